/*
 * Runnable that holds a presenter and a cocktail until run, then hands both to one static handler,
 * so the call can go wherever a Runnable is accepted and execute later.
 */
package unnamed;

import com.evlera.home.HomePresenter;
import com.evlera.home.HomePresenter$cocktailRepoListener$1;
import com.evlera.model.Cocktail;

// Runs one of several deferred presenter actions for a cocktail, chosen by mode.
public final class HomePresenterCocktailTask implements Runnable {

    public final int mode;
    public final HomePresenter presenter;
    public final Cocktail cocktail;

    public HomePresenterCocktailTask(HomePresenter homePresenter, Cocktail cocktail, int mode) {
        this.mode = mode;
        this.presenter = homePresenter;
        this.cocktail = cocktail;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls deferCocktailDetailsOpen and 1 calls showCocktailDetailsView; any other
        // value, such as 2, falls to the repository listener's deferCocktailByIdLoaded.
        switch (this.mode) {
            case 0:
                HomePresenter.deferCocktailDetailsOpen(this.presenter, this.cocktail);
                break;
            case 1:
                HomePresenter.showCocktailDetailsView(this.presenter, this.cocktail);
                break;
            default:
                HomePresenter$cocktailRepoListener$1.deferCocktailByIdLoaded(this.presenter, this.cocktail);
                break;
        }
    }
}
