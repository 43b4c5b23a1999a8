/*
 * Deferred single-argument calls packed into one Runnable: the constructor stores one untyped
 * target and a mode, and run() casts the target to the type the chosen static method expects and
 * calls it. Each run performs exactly one action, and running the same instance again repeats that
 * call. The target type is checked only by the cast inside run(), not at construction.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.firebase.inappmessaging.internal.ForegroundNotifier;
import com.google.firebase.installations.FirebaseInstallations;
import com.evlera.cocktailsCategories.CocktailCategoriesOverlay;
import com.evlera.cocktailsCategories.CocktailCategoriesPresenter;
import com.evlera.cocktailsCategories.CocktailCategoriesPresenter$cocktailRepoListener$1;
import com.evlera.home.HomeActivity;
import com.evlera.home.HomePresenter$cocktailRepoListener$1;
import com.evlera.ingredientDetails.IngredientDetailsOverlay;
import com.evlera.myBar.MyBarOverlay;
import com.evlera.myBar.cocktails.MyBarCocktailsLayout;
import com.evlera.ratedCocktails.RatedCocktailsOverlay;
import com.evlera.shoppingList.ShoppingListOverlay;
import com.evlera.shoppingList.ShoppingListPresenter;

// Runs one of several deferred actions on the target, chosen by mode.
public final class SingleArgDispatchRunnable implements Runnable {

    /**
     * Modes 0 to 11 select the listed calls; any other value, such as 12 or -3, runs the
     * ShoppingListPresenter fetch in the default branch.
     */
    public final int mode;
    /**
     * Receiver for the chosen static call; its class must match the mode.
     */
    public final Object target;

    public SingleArgDispatchRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A target of the wrong class for its mode throws ClassCastException here at run time, for
        // example mode 5 with a MyBarOverlay target.
        switch (this.mode) {
            case 0:
                WorkInitializer.b((WorkInitializer) this.target);
                break;
            case 1:
                ForegroundNotifier.a((ForegroundNotifier) this.target);
                break;
            case 2:
                FirebaseInstallations.b((FirebaseInstallations) this.target);
                break;
            case 3:
                CocktailCategoriesOverlay.runPopulate((CocktailCategoriesOverlay) this.target);
                break;
            case 4:
                CocktailCategoriesPresenter$cocktailRepoListener$1.removeCategoriesFromView((CocktailCategoriesPresenter) this.target);
                break;
            case 5:
                HomeActivity.loadCocktailsOnStart((HomeActivity) this.target);
                break;
            case 6:
                // Unlike mode 4, whose target is a presenter, this mode's target is the repository
                // listener object itself.
                HomePresenter$cocktailRepoListener$1.runLoadingDone((HomePresenter$cocktailRepoListener$1) this.target);
                break;
            case 7:
                IngredientDetailsOverlay.toggleShoppingList((IngredientDetailsOverlay) this.target);
                break;
            case 8:
                MyBarOverlay.applyCurrentMode((MyBarOverlay) this.target);
                break;
            case 9:
                MyBarCocktailsLayout.loadPossibleCocktailsAction((MyBarCocktailsLayout) this.target);
                break;
            case 10:
                RatedCocktailsOverlay.findRatedCocktailsOn((RatedCocktailsOverlay) this.target);
                break;
            case 11:
                ShoppingListOverlay.runPopulate((ShoppingListOverlay) this.target);
                break;
            default:
                ShoppingListPresenter.runFetchShoppingEntries((ShoppingListPresenter) this.target);
                break;
        }
    }
}
