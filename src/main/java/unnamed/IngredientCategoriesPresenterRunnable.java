/*
 * Wraps one of two presenter steps in a Runnable, both called with the stored presenter. Kind 0
 * calls IngredientCategoriesPresenter.fetchAllIngredientsNow. Any other kind calls the static
 * refreshOnAllIngredientsLoaded on the presenter's nested listener class.
 */
package unnamed;

import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesPresenter;
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesPresenter$cocktailRepoListener$1;

public final class IngredientCategoriesPresenterRunnable implements Runnable {

    public final int kind;
    public final IngredientCategoriesPresenter presenter;

    public IngredientCategoriesPresenterRunnable(IngredientCategoriesPresenter presenter,
                                                 int kind) {

        this.kind   = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {

        switch(kind) {
            case 0: {
                IngredientCategoriesPresenter.
                        fetchAllIngredientsNow(presenter);
                break;
            }
            default: {
                // This method lives on the nested listener class rather than on the presenter, but
                // it takes the same presenter instance as its argument.
                IngredientCategoriesPresenter$cocktailRepoListener$1.
                        refreshOnAllIngredientsLoaded(presenter);
            }
        }
    }
}
