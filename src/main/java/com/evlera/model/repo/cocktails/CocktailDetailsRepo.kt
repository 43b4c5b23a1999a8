/*
 * Loads one cocktail's details over the network and falls back to the local Realm copy when the
 * request fails, returns a non-success status or has an empty body. loadCocktailDetails makes the
 * call with the retrofit and realmExt it inherits from CocktailRepo. A fetched cocktail is
 * normalised by prepareCocktailForDisplay, saved to Realm, given its matching hash tags and handed
 * to the listener. Each fallback path goes through realmGetCocktail. The listener always gets
 * onLoadingStarted first and onLoadingDone last, with the result callbacks invoked from inside
 * Realm transactions.
 */
package com.evlera.model.repo.cocktails

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.App
import com.evlera.model.Api
import com.evlera.model.Cocktail
import com.evlera.model.HashTag
import com.evlera.model.IngredientHeap
import io.realm.RealmList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CocktailDetailsRepo(context: Context, lifecycleOwner: LifecycleOwner, baseUrl: String) : CocktailRepo(context, lifecycleOwner, baseUrl) {

    /**
     * Swaps the ingredient list for a new RealmList holding the same items, or an empty one when
     * ingredients is null, and returns the same instance it was given.
     */
    internal fun prepareCocktailForDisplay(cocktail: Cocktail): Cocktail {
        val ingredients = RealmList<IngredientHeap>()
        ingredients.addAll(cocktail.ingredients?.toList() ?: emptyList())
        cocktail.ingredients = ingredients
        return cocktail
    }

    /**
     * Runs inside a write transaction so that hash tags whose cocktailsIds contain this cocktail
     * can be added when its own tag list is empty. Exactly one of loaded or notLoaded is then
     * called, still within that transaction.
     */
    internal fun realmGetCocktail(objectId: String, loaded: (Cocktail) -> Unit, notLoaded: () -> Unit) {
        realmExt.realm.executeTransaction { realm ->
            val cocktail = realm.where(Cocktail::class.java).equalTo("objectId", objectId).findFirst()
            // Loads every HashTag and filters in memory rather than through a Realm query.
            val matchingHashTags = realm.where(HashTag::class.java).findAll().filter { it.cocktailsIds?.contains(cocktail?.objectId ?: "") == true }
            if (cocktail != null && matchingHashTags.isNotEmpty()) {
                // only attach hash tags when the stored cocktail has none yet
                cocktail.hashTags?.run {
                    if (isEmpty()) {
                        addAll(matchingHashTags)
                    }
                }
            }
            if (cocktail != null) {
                loaded(cocktail)
            } else {
                notLoaded()
            }
        }
    }

    fun loadCocktailDetails(listener: CocktailDetailsRepoListener, objectId: String) {
        listener.onLoadingStarted()
        retrofit
                .getApi(Api::class.java)
                .loadCocktailDetails(App.b, objectId)
                .enqueue(object : Callback<Cocktail> {
                    override fun onResponse(call: Call<Cocktail>, response: Response<Cocktail>) {
                        if (!response.isSuccessful) {
                            // A non-success HTTP status is treated as a miss and served from the
                            // stored copy.
                            realmGetCocktail(objectId, { listener.onCocktailDetailsLoaded(it) }, { listener.onNoCocktailDetailsLoaded() })
                        } else {
                            val cocktail = response.body()
                            if (cocktail != null) {
                                val preparedCocktail = prepareCocktailForDisplay(cocktail)
                                // The save, the tag lookup and the listener call all happen in one
                                // transaction; copyToRealmOrUpdate replaces any stored row with
                                // the same objectId.
                                realmExt.realm.executeTransaction { realm ->
                                    realm.copyToRealmOrUpdate(preparedCocktail)
                                    val hashTags: Collection<HashTag> = realm.where(HashTag::class.java).findAll()
                                    val matchingHashTags = hashTags.filter { it.cocktailsIds?.contains(preparedCocktail.objectId ?: "") == true }
                                    if (matchingHashTags.isNotEmpty()) {
                                        // Unlike realmGetCocktail, tags are added here even if the
                                        // cocktail already carries some.
                                        preparedCocktail.hashTags?.addAll(matchingHashTags)
                                    }
                                    listener.onCocktailDetailsLoaded(preparedCocktail)
                                }
                            } else {
                                // A successful status with no body falls back to the stored copy
                                // as well.
                                realmGetCocktail(objectId, { listener.onCocktailDetailsLoaded(it) }, { listener.onNoCocktailDetailsLoaded() })
                            }
                        }
                        // Runs after whichever branch was taken, so it follows the loaded or
                        // no-details callback.
                        listener.onLoadingDone()
                    }

                    override fun onFailure(call: Call<Cocktail>, t: Throwable) {
                        // Network errors such as a missing connection also fall back to the stored
                        // copy.
                        realmGetCocktail(objectId, { listener.onCocktailDetailsLoaded(it) }, { listener.onNoCocktailDetailsLoaded() })
                        listener.onLoadingDone()
                    }
                })
    }
}
