/*
 * Deferred two-argument calls packed into one Runnable: the constructor stores two untyped objects
 * and an integer mode, and run() casts both to the types the selected static method expects and
 * invokes it. Because the fields are plain Object, nothing checks the pair when the task is built,
 * so a mismatch surfaces only when run() executes. Modes 0 through 11 each pick one target method,
 * and the default branch covers every remaining value.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.evlera.details.CocktailDetailsActivity;
import com.evlera.details.CocktailDetailsPresenter;
import com.evlera.details.CocktailDetailsPresenter$cocktailDetailsRepoListener$1;
import com.evlera.home.HomeActivity;
import com.evlera.home.HomePresenter;
import com.evlera.home.HomePresenter$cocktailRepoListener$1;
import com.evlera.model.Cocktail;
import com.evlera.model.CocktailCategory;
import com.evlera.model.HashTag;
import com.evlera.model.repo.cocktails.SearchTerms;
import com.evlera.myBar.IngredientsMyBarPresenter;
import com.evlera.notes.AddNotesOverlay;

import java.util.List;

// Runs one of several deferred two-argument actions, chosen by mode.
public final class MultiArgDispatchRunnable implements Runnable {

    /**
     * Selects the call in run(); values outside 0 to 11, including negatives, reach the default
     * branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public MultiArgDispatchRunnable(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts throw ClassCastException at run time if first or second does not fit the mode,
        // for example mode 4 with a HashTag as second.
        switch (this.mode) {
            case 0:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
                break;
            case 1:
                DeviceCacheManager.a((DeviceCacheManager) this.first, (Context) this.second);
                break;
            case 2:
                CocktailDetailsActivity.onNewIntentReceived((CocktailDetailsActivity) this.first, (Intent) this.second);
                break;
            case 3:
                CocktailDetailsActivity.showRemoveHashTagOverlay((CocktailDetailsActivity) this.first, (HashTag) this.second);
                break;
            case 4:
                CocktailDetailsPresenter.sendCategoryToSearchAndClose((CocktailDetailsPresenter) this.first, (CocktailCategory) this.second);
                break;
            case 5:
                CocktailDetailsPresenter.sendHashTagToSearchAndClose((CocktailDetailsPresenter) this.first, (HashTag) this.second);
                break;
            case 6:
                CocktailDetailsPresenter$cocktailDetailsRepoListener$1.showCocktailDetails((CocktailDetailsPresenter) this.first, (Cocktail) this.second);
                break;
            case 7:
                // Argument order is reversed here: first holds the Intent and second the activity.
                HomeActivity.handleIntentExtras((Intent) this.first, (HomeActivity) this.second);
                break;
            case 8:
                // The second value here is the repository listener object itself, not model data.
                HomePresenter$cocktailRepoListener$1.deferLoadingDone((HomePresenter) this.first, (HomePresenter$cocktailRepoListener$1) this.second);
                break;
            case 9:
                HomePresenter$cocktailRepoListener$1.deferNoCocktails((HomePresenter) this.first, (SearchTerms) this.second);
                break;
            case 10:
                HomePresenter$cocktailRepoListener$1.deferFavouriteCocktailsLoaded((HomePresenter) this.first, (List) this.second);
                break;
            case 11:
                IngredientsMyBarPresenter.invokeGoToCocktailDetails((IngredientsMyBarPresenter) this.first, (Cocktail) this.second);
                break;
            default:
                // Reached for mode 12 and for every other unlisted value, so a wrong mode runs
                // this call instead of doing nothing.
                AddNotesOverlay.setNotesText((AddNotesOverlay) this.first, (String) this.second);
                break;
        }
    }
}
