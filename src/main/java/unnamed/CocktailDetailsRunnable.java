/*
 * Packs one of seven CocktailDetailsActivity actions into a Runnable that can be queued and run
 * later with the stored activity. Kinds 0 through 5 each select a named action, and every other
 * kind opens the add-hashtag overlay.
 */
package unnamed;

import com.evlera.details.CocktailDetailsActivity;

public final class CocktailDetailsRunnable implements Runnable {

    public final int kind;
    /**
     * This is a strong reference, so the activity stays reachable for as long as the runnable is
     * queued.
     */
    public final CocktailDetailsActivity activity;

    public CocktailDetailsRunnable(CocktailDetailsActivity activity, int kind) {

        this.kind     = kind;
        this.activity  = activity;
    }

    @Override
    public final void run() {

        switch(kind) {
            case 0: {
                CocktailDetailsActivity.searchIngredients(activity);
                break;
            }
            case 1: {
                CocktailDetailsActivity.toggleShoppingList(activity);
                break;
            }
            case 2: {
                CocktailDetailsActivity.reloadFromIntent(activity);
                break;
            }
            case 3: {
                CocktailDetailsActivity.openShoppingList(activity);
                break;
            }
            case 4: {
                CocktailDetailsActivity.openAddNotesOverlay(activity);
                break;
            }
            case 5: {
                CocktailDetailsActivity.hideNotesOverlay(activity);
                break;
            }
            // This branch is reached by kind 6 and by any value outside 0 to 5.
            default: {
                CocktailDetailsActivity.openAddHashTagOverlay(activity);
            }
        }
    }
}
