/*
 * Click listener for the shopping list overlay that calls either its clear-shopping handler or its
 * close handler, passing the overlay and the clicked view.
 */
package unnamed;

import android.view.View;

import com.evlera.shoppingList.ShoppingListOverlay;

public final class ShoppingListClickListener implements View.OnClickListener {
    public final int variant;
    public final ShoppingListOverlay overlay;

    public ShoppingListClickListener(ShoppingListOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Variants 0, 2, 4 and 6 clear the shopping list; every other value, including 1, 3, 5,
        // negatives and 7 or more, closes the overlay. For example, variant 4 clears and variant 9
        // closes.
        switch (this.variant) {
            case 0:
                ShoppingListOverlay.onClearShoppingClicked(this.overlay, view);
                return;
            case 1:
                ShoppingListOverlay.onCloseClicked(this.overlay, view);
                return;
            case 2:
                ShoppingListOverlay.onClearShoppingClicked(this.overlay, view);
                return;
            case 3:
                ShoppingListOverlay.onCloseClicked(this.overlay, view);
                return;
            case 4:
                ShoppingListOverlay.onClearShoppingClicked(this.overlay, view);
                return;
            case 5:
                ShoppingListOverlay.onCloseClicked(this.overlay, view);
                return;
            case 6:
                ShoppingListOverlay.onClearShoppingClicked(this.overlay, view);
                return;
            default:
                ShoppingListOverlay.onCloseClicked(this.overlay, view);
                return;
        }
    }
}
