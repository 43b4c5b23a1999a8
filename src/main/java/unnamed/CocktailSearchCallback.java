/*
 * Serves as both an Algolia search completion handler and a Realm transaction for
 * CocktailSearchRepo, carrying the result list, listener, search terms and repository so the
 * repo's static callbacks receive them. The case number only affects execute(), where it chooses
 * between the ingredients and hash-tag transactions; requestCompleted always forwards to the
 * ingredients search-hit handler.
 */
package unnamed;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;
import com.evlera.model.repo.cocktails.SearchTerms;

import io.realm.Realm;

import java.util.List;

import org.json.JSONObject;

public final class CocktailSearchCallback implements CompletionHandler, Realm.Transaction {
    public final int caseIndex;
    public final List items;
    public final CocktailsSearchRepoListener listener;
    public final CocktailSearchRepo repo;
    public final SearchTerms searchTerms;

    public CocktailSearchCallback(List list, CocktailsSearchRepoListener cocktailsSearchRepoListener, SearchTerms searchTerms, CocktailSearchRepo cocktailSearchRepo, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = list;
        this.listener = cocktailsSearchRepoListener;
        this.searchTerms = searchTerms;
        this.repo = cocktailSearchRepo;
    }

    /**
     * Shorter form that always sets case 0, so execute() on an instance built this way runs the
     * hash-tag transaction.
     */
    public CocktailSearchCallback(CocktailSearchRepo cocktailSearchRepo, SearchTerms searchTerms, CocktailsSearchRepoListener cocktailsSearchRepoListener, List list) {
        this.caseIndex = 0;
        this.repo = cocktailSearchRepo;
        this.searchTerms = searchTerms;
        this.listener = cocktailsSearchRepoListener;
        this.items = list;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        // Only 1 selects the ingredients transaction; 0 and any other value fall through to the
        // hash-tag one.
        switch (this.caseIndex) {
            case 1:
                CocktailSearchRepo.onIngredientsRealmTransaction(this.items, this.listener, this.searchTerms, this.repo, realm);
                return;
            default:
                CocktailSearchRepo.onHashTagRealmTransaction(this.items, this.listener, this.searchTerms, this.repo, realm);
                return;
        }
    }

    @Override // com.algolia.search.saas.CompletionHandler
    public final void requestCompleted(JSONObject response, AlgoliaException algoliaException) {
        // Ignores caseIndex, so the same handler runs whichever constructor built this object.
        CocktailSearchRepo.onIngredientsSearchHit(this.repo, this.searchTerms, this.listener, this.items, response, algoliaException);
    }
}
