/*
 * Carries a search repo, search terms and a listener, and serves both as a Realm transaction and
 * as an Algolia completion handler. The same caseId drives both methods but with different
 * mappings, so one instance reaches one Realm step and one search-hit helper. The three
 * constructors differ in argument order, and the last one fixes caseId at 3.
 */
package unnamed;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;
import com.evlera.model.repo.cocktails.SearchTerms;

import io.realm.Realm;

import org.json.JSONObject;

public final class SearchRepoTransaction implements Realm.Transaction, CompletionHandler {
    public final int caseId;
    public final CocktailSearchRepo repo;
    public final SearchTerms terms;
    public final CocktailsSearchRepoListener listener;

    public SearchRepoTransaction(SearchTerms searchTerms, CocktailsSearchRepoListener cocktailsSearchRepoListener, CocktailSearchRepo cocktailSearchRepo, int caseId) {
        this.caseId = caseId;
        this.terms = searchTerms;
        this.listener = cocktailsSearchRepoListener;
        this.repo = cocktailSearchRepo;
    }

    public SearchRepoTransaction(CocktailSearchRepo cocktailSearchRepo, SearchTerms searchTerms, CocktailsSearchRepoListener cocktailsSearchRepoListener, int caseId) {
        this.caseId = caseId;
        this.repo = cocktailSearchRepo;
        this.terms = searchTerms;
        this.listener = cocktailsSearchRepoListener;
    }

    /**
     * Always yields caseId 3, which runs onAllCocktailsRealmTransaction as a transaction but falls
     * to onCategorySearchHit as a completion handler.
     */
    public SearchRepoTransaction(CocktailsSearchRepoListener cocktailsSearchRepoListener, SearchTerms searchTerms, CocktailSearchRepo cocktailSearchRepo) {
        this.caseId = 3;
        this.listener = cocktailsSearchRepoListener;
        this.terms = searchTerms;
        this.repo = cocktailSearchRepo;
    }

    @Override
    public final void execute(Realm realm) {
        // 0 runs the cocktail-name step and 3 the all-cocktails step; 1, 2, 4 and every other
        // value run the category step. Example: caseId 2 runs the category transaction here but
        // onCocktailNameSearchHit on completion.
        int i = this.caseId;
        if (i == 0) {
            CocktailSearchRepo.onCocktailNameRealmTransaction(this.listener, this.terms, this.repo, realm);
        } else if (i == 3) {
            CocktailSearchRepo.onAllCocktailsRealmTransaction(this.listener, this.terms, this.repo, realm);
        } else {
            CocktailSearchRepo.onCategoryRealmTransaction(this.listener, this.terms, this.repo, realm);
        }
    }

    @Override
    public final void requestCompleted(JSONObject response, AlgoliaException algoliaException) {
        // 1 goes to hashtag, 2 to cocktail name and 4 to all cocktails; 0, 3 and any other value
        // fall to category. The response and exception reach the helper untouched.
        switch (this.caseId) {
            case 1:
                CocktailSearchRepo.onHashTagSearchHit(this.repo, this.terms, this.listener, response, algoliaException);
                return;
            case 2:
                CocktailSearchRepo.onCocktailNameSearchHit(this.repo, this.terms, this.listener, response, algoliaException);
                return;
            case 4:
                CocktailSearchRepo.onAllCocktailsSearchHit(this.repo, this.terms, this.listener, response, algoliaException);
                return;
            default:
                CocktailSearchRepo.onCategorySearchHit(this.repo, this.terms, this.listener, response, algoliaException);
                return;
        }
    }
}
