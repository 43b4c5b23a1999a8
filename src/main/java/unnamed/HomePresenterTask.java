/*
 * Runnable that runs one of nine static home-screen actions on the stored presenter, chosen by a
 * case number fixed at construction.
 */
package unnamed;

import com.evlera.home.HomePresenter;
import com.evlera.home.HomePresenter$cocktailRepoListener$1;

public final class HomePresenterTask implements Runnable {
    public final int caseIndex;
    public final HomePresenter presenter;

    public HomePresenterTask(HomePresenter homePresenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = homePresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 to 4 call HomePresenter itself, for the cocktail-id search and for showing or
        // deferring the hash-tag and shopping-list views. Cases 5 to 7 and the default call the
        // repository-listener class. The default covers 8 and any other value, so an unexpected
        // number runs deferLoadingStarted rather than doing nothing.
        switch (this.caseIndex) {
            case 0:
                HomePresenter.searchReceivedCocktailId(this.presenter);
                return;
            case 1:
                HomePresenter.showHashTagsView(this.presenter);
                return;
            case 2:
                HomePresenter.deferHashTagsOpen(this.presenter);
                return;
            case 3:
                HomePresenter.deferShoppingListOpen(this.presenter);
                return;
            case 4:
                HomePresenter.showShoppingListView(this.presenter);
                return;
            case 5:
                HomePresenter$cocktailRepoListener$1.deferNoCocktailById(this.presenter);
                return;
            case 6:
                HomePresenter$cocktailRepoListener$1.deferNoFavouriteCocktails(this.presenter);
                return;
            case 7:
                HomePresenter$cocktailRepoListener$1.showLoadingView(this.presenter);
                return;
            default:
                HomePresenter$cocktailRepoListener$1.deferLoadingStarted(this.presenter);
                return;
        }
    }
}
