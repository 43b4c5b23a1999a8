/*
 * Lets one captured list serve two roles: a Realm write transaction and a TabLayoutMediator tab
 * strategy. As a transaction it inserts the list through one of four repository helpers chosen by
 * type. Types 1 to 3 go to writeList, onAllIngredientsRealmInsert and onCategoriesRealmInsert, and
 * any other type, including 0, inserts cocktails. As a tab strategy it hands each tab and the list
 * to IngredientCategoriesLayout.configureTab.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout;
import com.evlera.model.repo.cocktails.CocktailRepo;
import com.evlera.model.repo.cocktails.CocktailSearchRepo;

import io.realm.Realm;

import java.util.List;

public final class RealmTransactionStrategy implements TabLayoutMediator.TabConfigurationStrategy, Realm.Transaction {
    public final int type;
    /**
     * Raw List, so its element type is checked only inside the helper that consumes it.
     */
    public final List list;

    public RealmTransactionStrategy(List list, int type) {
        this.type = type;
        this.list = list;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.type) {
            case 1:
                CocktailRepo.writeList(this.list, realm);
                return;
            case 2:
                CocktailSearchRepo.onAllIngredientsRealmInsert(this.list, realm);
                return;
            case 3:
                CocktailSearchRepo.onCategoriesRealmInsert(this.list, realm);
                return;
            default:
                CocktailSearchRepo.onAllCocktailsRealmInsert(this.list, realm);
                return;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        IngredientCategoriesLayout.configureTab(this.list, tab, position);
    }
}
