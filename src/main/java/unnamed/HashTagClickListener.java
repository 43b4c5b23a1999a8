/*
 * Click listener that captures a details activity and one hash tag, then on click passes both,
 * with the clicked view, to one of three static CocktailDetailsActivity handlers.
 */
package unnamed;

import android.view.View;

import com.evlera.details.CocktailDetailsActivity;
import com.evlera.model.HashTag;

// Handles clicks on a hash tag; mode selects the action.
public final class HashTagClickListener implements View.OnClickListener {

    public final int mode;
    public final HashTag tag;
    public final CocktailDetailsActivity activity;

    public HashTagClickListener(CocktailDetailsActivity cocktailDetailsActivity, HashTag hashTag, int mode) {
        this.mode = mode;
        this.activity = cocktailDetailsActivity;
        this.tag = hashTag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 goes to the removal-confirmed handler and 1 to the removal-clicked handler; any
        // other value, such as 2 or -1, reaches the plain tag-click handler.
        switch (this.mode) {
            case 0:
                CocktailDetailsActivity.onRemoveHashTagConfirmed(this.activity, this.tag, view);
                break;
            case 1:
                CocktailDetailsActivity.onRemoveHashTagClicked(this.activity, this.tag, view);
                break;
            default:
                CocktailDetailsActivity.onHashTagClicked(this.activity, this.tag, view);
                break;
        }
    }
}
