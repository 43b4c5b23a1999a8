/*
 * Multipurpose callback that implements four library interfaces and keeps three untyped slots,
 * first, second and third. Each interface method casts the slots to the types its target helper
 * expects. The synchronization critical section, the search completion and the task continuation
 * ignore caseId and call one fixed helper each; only the Realm transaction branches on caseId. A
 * caller must fill the slots in the order the method that will be invoked casts them.
 */
package unnamed;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evlera.model.Cocktail;
import com.evlera.model.repo.cocktails.CocktailDetailsRepo;
import com.evlera.model.repo.cocktails.CocktailRepo;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;

import io.realm.Realm;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class RepoActionHandler implements SynchronizationGuard.CriticalSection, Continuation, Realm.Transaction, CompletionHandler {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public RepoActionHandler(Object first, int caseId, Object second, Object third) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object execute() {
        // Runs inside the synchronization guard with first as the scheduler, second as the
        // transport context and third as the event, and returns whatever DefaultScheduler.b
        // returns.
        return DefaultScheduler.b((DefaultScheduler) this.first, (TransportContext) this.second, (EventInternal) this.third);
    }

    @Override
    public final void execute(Realm realm) {
        // caseId 2 calls loadCocktailFromRealm with an id string and two callbacks, and 3 calls
        // onCocktailRealmTransaction with a Cocktail and its CocktailRepo. Every other value,
        // including 0 and 1, calls onRatedCocktailsRealmTransaction with two lists.
        int i = this.caseId;
        if (i == 2) {
            CocktailDetailsRepo.loadCocktailFromRealm((String) this.first, (Function1) this.second, (Function0) this.third, realm);
        } else if (i != 3) {
            CocktailSearchRepo.onRatedCocktailsRealmTransaction((List) this.first, (CocktailsSearchRepoListener) this.second, (List) this.third, realm);
        } else {
            CocktailRepo.onCocktailRealmTransaction((String) this.first, (Cocktail) this.second, (CocktailRepo) this.third, realm);
        }
    }

    @Override
    public final void requestCompleted(JSONObject response, AlgoliaException algoliaException) {
        // The response and exception from the search client reach the helper unchanged, so the
        // helper decides how to treat a null response or a non-null error.
        CocktailSearchRepo.onFavouriteIdsSearchHit((CocktailSearchRepo) this.first, (List) this.second, (CocktailsSearchRepoListener) this.third, response, algoliaException);
    }

    @Override
    public final Object then(Task task) {
        // The finished task is passed after the two tasks held in second and third, and the
        // helper's return value becomes the continuation's result.
        return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.first, (Task) this.second, (Task) this.third, task);
    }
}
