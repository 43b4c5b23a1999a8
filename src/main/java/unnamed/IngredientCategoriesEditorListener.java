/*
 * Forwards every editor action from a TextView to IngredientCategoriesLayout.onSearchEditorAction
 * and returns its result; the switch has only a default branch, so the stored type never changes
 * the outcome.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout;

public final class IngredientCategoriesEditorListener implements TextView.OnEditorActionListener {
    public final int type;
    public final IngredientCategoriesLayout layout;

    public IngredientCategoriesEditorListener(IngredientCategoriesLayout ingredientCategoriesLayout, int type) {
        this.type = type;
        this.layout = ingredientCategoriesLayout;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            default:
                // A true result marks the action as consumed, so the TextView's own handling of it
                // is skipped.
                return IngredientCategoriesLayout.onSearchEditorAction(this.layout, textView, actionId, keyEvent);
        }
    }
}
