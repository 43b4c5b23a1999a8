/*
 * Packs twelve unrelated comparison rules into one Comparator, chosen by the kind given at
 * construction. It can sort files, in-app message campaign content, cocktail categories, map
 * entries, ingredients and ingredient categories. compare casts both arguments to the type its
 * kind expects and returns whatever the matching method returns.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.evlera.cocktailsCategories.CocktailCategoriesPresenter$cocktailRepoListener$1;
import com.evlera.model.CategoryItem;
import com.evlera.model.CocktailCategory;
import com.evlera.model.Ingredient;
import com.evlera.model.IngredientCategory;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class ModelComparator implements Comparator {

    /**
     * Kind fixes both the expected element type and the ordering; sorting elements of the wrong
     * type for the kind throws ClassCastException partway through the sort.
     */
    public final int kind;

    public ModelComparator(int kind) {

        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {

        switch(kind) {
            case 0: {
                // Kinds 0 and 1 both order File objects, each through a different
                // CrashlyticsReportPersistence method.
                return CrashlyticsReportPersistence.a((File) first, (File) second);
            }
            case 1: {
                return CrashlyticsReportPersistence.e((File) first, (File) second);
            }
            case 2: {
                // Kind 2 is the only rule for CampaignProto.ThickContent values.
                return InAppMessageStreamManager.q(
                        (CampaignProto.ThickContent) first, (CampaignProto.ThickContent) second);
            }
            case 3: {
                // Kinds 3 and 4 both compare CocktailCategory values through the presenter's
                // nested listener class and differ only in the method called.
                return CocktailCategoriesPresenter$cocktailRepoListener$1.compareSubCategoriesHeaderFirst(
                        (CocktailCategory) first, (CocktailCategory) second);
            }
            case 4: {
                return CocktailCategoriesPresenter$cocktailRepoListener$1.compareSubCategories(
                        (CocktailCategory) first, (CocktailCategory) second);
            }
            case 5: {
                // Kinds 5 and 6 compare Map.Entry values; the key and value types inside the
                // entries are not checked here.
                return CategoryItem.compareIngredientPairsByName((Map.Entry) first, (Map.Entry) second);
            }
            case 6: {
                return CategoryItem.compareIngredientPairs((Map.Entry) first, (Map.Entry) second);
            }
            case 7: {
                return ((CocktailCategory.CREATOR) null).compareByOwnPriority((CocktailCategory) first, (CocktailCategory) second);
            }
            case 8: {
                return ((CocktailCategory.CREATOR) null).compareByParentPriority(
                        (CocktailCategory) first, (CocktailCategory) second);
            }
            case 9: {
                return ((Ingredient.CREATOR) null).compareByOwnPriority((Ingredient) first, (Ingredient) second);
            }
            case 10: {
                return ((Ingredient.CREATOR) null).compareByName((Ingredient) first, (Ingredient) second);
            }
            // Kind 11, every larger value and every negative kind compare IngredientCategory
            // values.
            default: {
                return ((IngredientCategory.CREATOR) null).compareOwnPriority(
                        (IngredientCategory) first, (IngredientCategory) second);
            }
        }
    }
}
