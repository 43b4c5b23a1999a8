/*
 * Forwards clicks on the ingredient details overlay to IngredientDetailsOverlay handlers, chosen
 * by kind and called with the stored overlay and the clicked view. Kinds 0 to 11 repeat a
 * four-step cycle of my bar, shopping list, search and close. Kind 12 opens the my bar screen, and
 * 13 to 16 run the cycle once more. Every other value runs the shopping premium handler.
 */
package unnamed;

import android.view.View;

import com.evlera.ingredientDetails.IngredientDetailsOverlay;

public final class IngredientDetailsClickListener implements View.OnClickListener {

    public final int kind;
    public final IngredientDetailsOverlay overlay;

    public IngredientDetailsClickListener(IngredientDetailsOverlay overlay, int kind) {

        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {

        // Within 0 to 11, kind mod 4 picks the handler, and 13 to 16 use kind minus 13. For
        // example, kind 6 gives 6 mod 4 = 2, search, and kind 15 gives 15 - 13 = 2, also search.
        switch(kind) {
            case 0: {
               IngredientDetailsOverlay.onMyBarClick(overlay, view);
               break;
            }
            case 1: {
                IngredientDetailsOverlay.onShoppingListClick(overlay, view);
                break;
            }
            case 2: {
                IngredientDetailsOverlay.onSearchClick(overlay, view);
                break;
            }
            case 3: {
                IngredientDetailsOverlay.onCloseClick(overlay, view);
                break;
            }
            case 4: {
                IngredientDetailsOverlay.onMyBarClick(overlay, view);
                break;
            }
            case 5: {
                IngredientDetailsOverlay.onShoppingListClick(overlay, view);
                break;
            }
            case 6: {
                IngredientDetailsOverlay.onSearchClick(overlay, view);
                break;
            }
            case 7: {
                IngredientDetailsOverlay.onCloseClick(overlay, view);
                break;
            }
            case 8: {
                IngredientDetailsOverlay.onMyBarClick(overlay, view);
                break;
            }
            case 9: {
                IngredientDetailsOverlay.onShoppingListClick(overlay, view);
                break;
            }
            case 10: {
                IngredientDetailsOverlay.onSearchClick(overlay, view);
                break;
            }
            case 11: {
                IngredientDetailsOverlay.onCloseClick(overlay, view);
                break;
            }
            // Kind 12 is the only case that calls openMyBarScreen rather than onMyBarClick, so it
            // cannot be swapped with a cycle kind.
            case 12: {
                IngredientDetailsOverlay.openMyBarScreen(overlay, view);
                break;
            }
            case 13: {
                IngredientDetailsOverlay.onMyBarClick(overlay, view);
                break;
            }
            case 14: {
                IngredientDetailsOverlay.onShoppingListClick(overlay, view);
                break;
            }
            case 15: {
                IngredientDetailsOverlay.onSearchClick(overlay, view);
                break;
            }
            case 16: {
                IngredientDetailsOverlay.onCloseClick(overlay, view);
                break;
            }
            // Kinds from 17 up and negative kinds reach this branch, so an out-of-range kind runs
            // onManageShoppingPremiumClick rather than failing.
            default: {
                IngredientDetailsOverlay.onManageShoppingPremiumClick(overlay, view);
            }
        }
    }
}
