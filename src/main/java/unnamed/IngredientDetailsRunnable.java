/*
 * Packs a toggle of one ingredient's state on the ingredient details overlay into a Runnable. Kind
 * 0 toggles the shopping list, kind 1 my bar, and any other kind the search state. The overlay and
 * the ingredient are both fixed at construction and passed unchanged to the static method when run
 * executes.
 */
package unnamed;

import com.evlera.ingredientDetails.IngredientDetailsOverlay;
import com.evlera.model.Ingredient;

public final class IngredientDetailsRunnable implements Runnable {

    public final int kind;
    public final IngredientDetailsOverlay overlay;
    public final Ingredient ingredient;

    public IngredientDetailsRunnable(IngredientDetailsOverlay overlay, Ingredient ingredient, int kind) {

        this.kind = kind;
        this.overlay = overlay;
        this.ingredient  = ingredient;
    }

    @Override
    public final void run() {

        // Only kinds 0 and 1 are matched explicitly, so kind 2, any larger value and any negative
        // value all toggle the search state.
        switch(kind) {
            case 0: {
                IngredientDetailsOverlay.toggleShoppingList(overlay, ingredient);
                break;
            }
            case 1: {
                IngredientDetailsOverlay.toggleMyBar(overlay, ingredient);
                break;
            }
            default: {
                IngredientDetailsOverlay.toggleSearchState(overlay, ingredient);
            }
        }
    }
}
