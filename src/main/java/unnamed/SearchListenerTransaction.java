/*
 * Holds a search repo and its listener, and serves either as a Realm transaction or as an Algolia
 * completion handler. As a transaction it always calls onAllIngredientsRealmTransaction. As a
 * completion handler it uses caseId to choose between the categories and all-ingredients
 * search-hit helpers.
 */
package unnamed;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;

import io.realm.Realm;

import org.json.JSONObject;

public final class SearchListenerTransaction implements CompletionHandler, Realm.Transaction {
    public final int caseId;
    public final CocktailSearchRepo repo;
    public final CocktailsSearchRepoListener listener;

    /**
     * The listener-first constructor fixes caseId at 1, so search completions from such an
     * instance go to onCategoriesSearchHit.
     */
    public SearchListenerTransaction(CocktailsSearchRepoListener cocktailsSearchRepoListener, CocktailSearchRepo cocktailSearchRepo) {
        this.caseId = 1;
        this.listener = cocktailsSearchRepoListener;
        this.repo = cocktailSearchRepo;
    }

    public SearchListenerTransaction(CocktailSearchRepo cocktailSearchRepo, CocktailsSearchRepoListener cocktailsSearchRepoListener, int caseId) {
        this.caseId = caseId;
        this.repo = cocktailSearchRepo;
        this.listener = cocktailsSearchRepoListener;
    }

    @Override
    public final void execute(Realm realm) {
        CocktailSearchRepo.onAllIngredientsRealmTransaction(this.listener, this.repo, realm);
    }

    @Override
    public final void requestCompleted(JSONObject response, AlgoliaException algoliaException) {
        // 0 selects onAllIngredientsSearchHit; any other value, including the 1 set by the
        // listener-first constructor, selects onCategoriesSearchHit.
        if (this.caseId != 0) {
            CocktailSearchRepo.onCategoriesSearchHit(this.repo, this.listener, response, algoliaException);
        } else {
            CocktailSearchRepo.onAllIngredientsSearchHit(this.repo, this.listener, response, algoliaException);
        }
    }

}
