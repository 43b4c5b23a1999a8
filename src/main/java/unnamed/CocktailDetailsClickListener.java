/*
 * Forwards clicks on the cocktail details screen to static handlers on CocktailDetailsActivity, so
 * one listener class can serve thirteen numbered buttons plus a fallback. The kind is fixed in the
 * constructor. The stored activity and the clicked view are passed straight through, and the
 * listener keeps no other state.
 */
package unnamed;

import android.view.View;

import com.evlera.details.CocktailDetailsActivity;

public final class CocktailDetailsClickListener implements View.OnClickListener {

    /**
     * Values 0 to 12 each map to one handler; any other value, including negatives or 13 and
     * above, reaches openMyBar through the default branch.
     */
    public final int kind;
    public final CocktailDetailsActivity activity;

    public CocktailDetailsClickListener(CocktailDetailsActivity activity, int kind) {

        this.kind = kind;
        this.activity  = activity;
    }

    @Override
    public final void onClick(View view) {

        // Each case ends in break, so exactly one handler runs per click; for example, kind 4
        // calls only onShareClicked.
        switch(kind) {
            case 0: {
                CocktailDetailsActivity.onBackClicked(activity, view);
                break;
            }
            case 1: {
                CocktailDetailsActivity.onToolsClicked(activity,       view);
                break;
            }
            case 2: {
                CocktailDetailsActivity.onMlSelected(activity,         view);
                break;
            }
            case 3: {
                CocktailDetailsActivity.onOzSelected(activity,         view);
                break;
            }
            case 4: {
                CocktailDetailsActivity.onShareClicked(activity,       view);
                break;
            }
            case 5: {
                CocktailDetailsActivity.onYoutubeVideoClicked(activity, view);
                break;
            }
            case 6: {
                CocktailDetailsActivity.onAddIngredientsClicked(activity,  view);
                break;
            }
            case 7: {
                CocktailDetailsActivity.onShoppingListClicked(activity,   view);
                break;
            }
            case 8: {
                CocktailDetailsActivity.onNotesClicked(activity,           view);
                break;
            }
            case 9: {
                CocktailDetailsActivity.onFavouriteClicked(activity,       view);
                break;
            }
            case 10: {
                CocktailDetailsActivity.onShoppingListPopupClicked(activity, view);
                break;
            }
            case 11: {
                CocktailDetailsActivity.onAddHashTagClicked(activity, view);
                break;
            }
            case 12: {
                CocktailDetailsActivity.onAddHashTagFromChipClicked(activity, view);
                break;
            }
            // Every kind outside 0 to 12 lands here, so a new button given kind 13 would call
            // openMyBar unless a case is added above this branch.
            default: {
                CocktailDetailsActivity.openMyBar(activity, view);
            }
        }
    }
}
