/*
 * Realm transaction that forwards the open Realm, the query string and the listener to one of two
 * CocktailSearchRepo lookups chosen by the case number.
 */
package unnamed;

import com.evlera.model.repo.cocktails.CocktailSearchRepo;
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener;

import io.realm.Realm;

public final class CocktailSearchTransaction implements Realm.Transaction {
    public final int caseIndex;
    public final CocktailsSearchRepoListener listener;
    public final String query;

    public CocktailSearchTransaction(String query, CocktailsSearchRepoListener cocktailsSearchRepoListener, int caseIndex) {
        this.caseIndex = caseIndex;
        this.query = query;
        this.listener = cocktailsSearchRepoListener;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        // 0 treats the query as an ingredient name; any non-zero value, including negatives,
        // treats it as a cocktail id.
        if (this.caseIndex != 0) {
            CocktailSearchRepo.onCocktailByIdRealmTransaction(this.query, this.listener, realm);
        } else {
            CocktailSearchRepo.onRealmIngredientsByNameTransaction(this.query, this.listener, realm);
        }
    }
}
