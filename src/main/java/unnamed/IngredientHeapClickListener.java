/*
 * Click listener that pairs one IngredientHeap with a details activity and on click forwards them,
 * with the clicked view, to one of two static CocktailDetailsActivity handlers.
 */
package unnamed;

import android.view.View;

import com.evlera.details.CocktailDetailsActivity;
import com.evlera.model.IngredientHeap;

// Handles clicks on an ingredient; mode selects the action.
public final class IngredientHeapClickListener implements View.OnClickListener {

    public final int mode;
    public final IngredientHeap heap;
    public final CocktailDetailsActivity activity;

    public IngredientHeapClickListener(IngredientHeap ingredientHeap, CocktailDetailsActivity cocktailDetailsActivity, int mode) {
        this.mode = mode;
        this.heap = ingredientHeap;
        this.activity = cocktailDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only mode 0 reaches onIngredientChipTapped; every other value, for example 1, goes to
        // onIngredientInfoClicked, with the heap passed before the activity in both.
        switch (this.mode) {
            case 0:
                CocktailDetailsActivity.onIngredientChipTapped(this.heap, this.activity, view);
                break;
            default:
                CocktailDetailsActivity.onIngredientInfoClicked(this.heap, this.activity, view);
                break;
        }
    }
}
