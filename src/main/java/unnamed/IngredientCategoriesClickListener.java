/*
 * Sends a click on a view to one of two static handlers on the IngredientCategoriesLayout it was
 * built with. Even types 0, 2, 4 and 6 call onPrimaryClick. Odd types 1, 3 and 5, and any value
 * outside 0 to 6, call onSecondaryClick. For example, type 4 reaches onPrimaryClick, and type 9
 * falls to the default and reaches onSecondaryClick.
 */
package unnamed;

import android.view.View;

import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout;

public final class IngredientCategoriesClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held for the listener's lifetime, so a view holding this listener keeps the layout
     * reachable.
     */
    public final IngredientCategoriesLayout layout;

    public IngredientCategoriesClickListener(IngredientCategoriesLayout ingredientCategoriesLayout, int type) {
        this.type = type;
        this.layout = ingredientCategoriesLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                IngredientCategoriesLayout.onPrimaryClick(this.layout, view);
                return;
            case 1:
                IngredientCategoriesLayout.onSecondaryClick(this.layout, view);
                return;
            case 2:
                IngredientCategoriesLayout.onPrimaryClick(this.layout, view);
                return;
            case 3:
                IngredientCategoriesLayout.onSecondaryClick(this.layout, view);
                return;
            case 4:
                IngredientCategoriesLayout.onPrimaryClick(this.layout, view);
                return;
            case 5:
                IngredientCategoriesLayout.onSecondaryClick(this.layout, view);
                return;
            case 6:
                IngredientCategoriesLayout.onPrimaryClick(this.layout, view);
                return;
            default:
                IngredientCategoriesLayout.onSecondaryClick(this.layout, view);
                return;
        }
    }
}
