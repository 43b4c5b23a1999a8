/*
 * Runnable that runs one SearchByIngredientsPresenter step chosen by caseId:
 * runFetchAllIngredients for 0, runRefreshIngredients for 1, and runOnAllIngredientsLoaded for any
 * other value.
 */
package unnamed;

import com.evlera.searchByIngredients.SearchByIngredientsPresenter;
import com.evlera.searchByIngredients.SearchByIngredientsPresenter$cocktailRepoListener$1;

public final class PresenterTask implements Runnable {
    public final int caseId;
    public final SearchByIngredientsPresenter presenter;

    public PresenterTask(SearchByIngredientsPresenter searchByIngredientsPresenter, int caseId) {
        this.caseId = caseId;
        this.presenter = searchByIngredientsPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        // 0 and 1 are tested first, so 2, every larger value and every negative value go to
        // runOnAllIngredientsLoaded.
        if (i == 0) {
            SearchByIngredientsPresenter.runFetchAllIngredients(this.presenter);
        } else if (i != 1) {
            SearchByIngredientsPresenter$cocktailRepoListener$1.runOnAllIngredientsLoaded(this.presenter);
        } else {
            SearchByIngredientsPresenter.runRefreshIngredients(this.presenter);
        }
    }
}
