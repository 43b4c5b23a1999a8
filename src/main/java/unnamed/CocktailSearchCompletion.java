/*
 * Carries a target and three captured arguments into one of two unrelated callbacks. As an Algolia
 * CompletionHandler it hands the response and any AlgoliaException to
 * CocktailSearchRepo.onRatedCocktailsSearchHit. As a Tasks Continuation it passes the finished
 * task to a static helper on ConfigFetchHandler. Only the way the instance is registered picks the
 * path, and the fields' runtime types must suit that path.
 */
package unnamed;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class CocktailSearchCompletion implements Continuation, CompletionHandler {
    /**
     * Must be a CocktailSearchRepo when used as a CompletionHandler and a ConfigFetchHandler when
     * used as a Continuation; calling the other interface's method fails its cast.
     */
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public CocktailSearchCompletion(Object target, Object firstArg, Object secondArg, Object thirdArg) {
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void requestCompleted(JSONObject response, AlgoliaException exception) {
        // Response and exception are passed through without inspection, so the repo method sees
        // both the success case and the failure case.
        CocktailSearchRepo.onRatedCocktailsSearchHit((CocktailSearchRepo) this.target, (List) this.firstArg, (CocktailsSearchRepoListener) this.secondArg, (RealmResults) this.thirdArg, response, exception);
    }

    @Override
    public final Object then(Task task) {
        return ConfigFetchHandler.a((ConfigFetchHandler) this.target, (Task) this.firstArg, (Task) this.secondArg, (Date) this.thirdArg, task);
    }
}
