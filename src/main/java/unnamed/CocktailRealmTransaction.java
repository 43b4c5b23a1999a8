/*
 * Binds one string key to two callback roles. As a Realm transaction it runs one of two keyed
 * CocktailRepo transactions, chosen by the variant. As an RxJava predicate it tests in-app
 * campaign content against the same key.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.evlera.model.repo.cocktails.CocktailRepo;

import io.reactivex.functions.Predicate;
import io.realm.Realm;

public final class CocktailRealmTransaction implements Predicate, Realm.Transaction {
    public final int variant;
    public final String key;

    public CocktailRealmTransaction(String key, int variant) {
        this.variant = variant;
        this.key = key;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        // Variant 1 selects the alternate transaction; 0 and any other value take the default one.
        switch (this.variant) {
            case 1:
                CocktailRepo.runAlternateKeyedTransaction(this.key, realm);
                return;
            default:
                CocktailRepo.runKeyedTransaction(this.key, realm);
                return;
        }
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return InAppMessageStreamManager.k(this.key, (CampaignProto.ThickContent) obj);
    }
}
