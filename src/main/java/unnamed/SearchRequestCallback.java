/*
 * Algolia completion handler that binds a search repo, a query string and a listener. It forwards
 * the response and any AlgoliaException, with them, to onCocktailByIdSearchHit when caseId is 0 or
 * to onIngredientNameSearchHit otherwise.
 */
package unnamed;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;

import org.json.JSONObject;

public final class SearchRequestCallback implements CompletionHandler {
    public final int caseId;
    public final CocktailSearchRepo repo;
    public final String query;
    public final CocktailsSearchRepoListener listener;

    public SearchRequestCallback(CocktailSearchRepo cocktailSearchRepo, String query, CocktailsSearchRepoListener cocktailsSearchRepoListener, int caseId) {
        this.caseId = caseId;
        this.repo = cocktailSearchRepo;
        this.query = query;
        this.listener = cocktailsSearchRepoListener;
    }

    @Override
    public final void requestCompleted(JSONObject response, AlgoliaException algoliaException) {
        // The query reaches either helper unchanged, and only the helper interprets the response
        // and the error, including a null on either side.
        if (this.caseId != 0) {
            CocktailSearchRepo.onIngredientNameSearchHit(this.repo, this.query, this.listener, response, algoliaException);
        } else {
            CocktailSearchRepo.onCocktailByIdSearchHit(this.repo, this.query, this.listener, response, algoliaException);
        }
    }
}
