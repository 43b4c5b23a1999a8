/*
 * Provides a Comparator whose ordering is picked by type from comparison helpers on the CREATOR
 * objects of three model classes, each called with the same captured boolean. Types 0 and 1
 * compare Ingredient values, and types 2 and 3 compare IngredientCategory values. Any other type
 * compares IngredientParentCategory values, so the collection being sorted must hold the matching
 * class.
 */
package unnamed;

import com.evlera.model.Ingredient;
import com.evlera.model.IngredientCategory;
import com.evlera.model.IngredientParentCategory;

import java.util.Comparator;

public final class IngredientComparator implements Comparator {
    public final int type;
    /**
     * Passed first to every helper; its effect on ordering is decided inside those helpers.
     */
    public final boolean flag;

    public IngredientComparator(boolean flag, int type) {
        this.type = type;
        this.flag = flag;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 0:
                return Ingredient.CREATOR.comparePrimary(this.flag, (Ingredient) first, (Ingredient) second);
            case 1:
                return Ingredient.CREATOR.compareSecondary(this.flag, (Ingredient) first, (Ingredient) second);
            case 2:
                return IngredientCategory.CREATOR.comparePrimary(this.flag, (IngredientCategory) first, (IngredientCategory) second);
            case 3:
                return IngredientCategory.CREATOR.compareSecondary(this.flag, (IngredientCategory) first, (IngredientCategory) second);
            default:
                return IngredientParentCategory.CREATOR.comparePrimary(this.flag, (IngredientParentCategory) first, (IngredientParentCategory) second);
        }
    }
}
