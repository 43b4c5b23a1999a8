/*
 * Click listener that captures five values from the details screen at construction and, on click,
 * passes them unchanged plus the clicked view to CocktailDetailsActivity.onIngredientCheckClicked.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.chip.Chip;
import com.evlera.details.CocktailDetailsActivity;
import com.evlera.model.IngredientHeap;

public final class IngredientChipClickListener implements View.OnClickListener {

    public final CocktailDetailsActivity activity;
    public final RelativeLayout layout;
    public final String text;
    public final IngredientHeap heap;
    public final Chip chip;

    public IngredientChipClickListener(CocktailDetailsActivity cocktailDetailsActivity, RelativeLayout relativeLayout, String text, IngredientHeap ingredientHeap, Chip chip) {
        this.activity = cocktailDetailsActivity;
        this.layout = relativeLayout;
        this.text = text;
        this.heap = ingredientHeap;
        this.chip = chip;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Argument order must match the handler's parameters: activity, layout, text, heap, chip,
        // then the view; the fields are final, so every click sees the same captured values.
        CocktailDetailsActivity.onIngredientCheckClicked(this.activity, this.layout, this.text, this.heap, this.chip, view);
    }
}
