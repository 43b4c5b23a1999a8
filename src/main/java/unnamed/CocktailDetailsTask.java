/*
 * Runnable that, when run, calls one of three static methods of the presenter's
 * repository-listener class with the stored presenter, picked by a case number fixed at
 * construction.
 */
package unnamed;

import com.evlera.details.CocktailDetailsPresenter;
import com.evlera.details.CocktailDetailsPresenter$cocktailDetailsRepoListener$1;

public final class CocktailDetailsTask implements Runnable {
    public final int caseIndex;
    public final CocktailDetailsPresenter presenter;

    public CocktailDetailsTask(CocktailDetailsPresenter cocktailDetailsPresenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = cocktailDetailsPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 hides the loading indicator and 1 reports a failed details load. Every other value,
        // including negative ones, shows the loading indicator.
        switch (this.caseIndex) {
            case 0:
                CocktailDetailsPresenter$cocktailDetailsRepoListener$1.hideLoadingIndicator(this.presenter);
                return;
            case 1:
                CocktailDetailsPresenter$cocktailDetailsRepoListener$1.notifyFailedLoadCocktailDetails(this.presenter);
                return;
            default:
                CocktailDetailsPresenter$cocktailDetailsRepoListener$1.showLoadingIndicator(this.presenter);
                return;
        }
    }
}
