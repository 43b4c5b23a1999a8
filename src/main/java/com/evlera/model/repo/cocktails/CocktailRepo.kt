/*
 * Puts one Realm instance, shared preferences, a Retrofit backend and three search indices behind
 * methods that the presenters call directly. Realm writes run inside executeTransaction on
 * realmExt.realm; reads run without a transaction, and the findAll results they return are live.
 * The prepare helpers build OR-joined filter strings for the indices. loadOwnAd reports through
 * listener callbacks. An observer on the given lifecycle owner calls cleanUp on the Realm
 * extension when the owner is destroyed.
 */
package com.evlera.model.repo.cocktails

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import com.android.oleksandrpriadko.mvp.repo_extension.RetrofitRepoExtension
import com.evlera.App
import com.evlera.model.Api
import com.evlera.model.Cocktail
import com.evlera.model.FavouriteCocktail
import com.evlera.model.HashTag
import com.evlera.model.Ingredient
import com.evlera.model.Note
import com.evlera.model.Rating

import io.realm.Case

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory

import java.util.UUID

/**
 * Shared data access for the presenters: preferences, the local Realm store, the backend and the
 * search indices. The Realm instance is released when the lifecycle owner is destroyed.
 */
open class CocktailRepo(context: Context, lifecycleOwner: LifecycleOwner, baseUrl: String) {

    val prefs = SharedPrefRepoExtension(context)

    protected val realmExt = RealmRepoExtension(App.r)

    protected val retrofit = RetrofitRepoExtension(baseUrl, converterFactory = GsonConverterFactory.create())

    /**
     * The search client from which the three index fields below are taken by name.
     */
    private val client = Client(App.d, App.y)

    protected val indexCocktails: Index = client.getIndex(App.co)

    protected val indexIngredients: Index = client.getIndex(App.i)

    protected val indexCocktailCategories: Index = client.getIndex(App.coc)

    /**
     * Only the Realm extension is released on destroy; preferences, Retrofit and the indices are
     * left as they are.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                realmExt.cleanUp()
            }
        })
    }

    /**
     * Ids of the favourite cocktails, read from Realm on every access.
     */
    val favouriteCocktailsIds: List<String>
        get() = realmExt.realm.where(FavouriteCocktail::class.java).findAll().mapNotNull { it.objectId }

    /**
     * Filters are sent to the search as `attribute:"value"` clauses joined with OR, the attribute
     * being the field's name in the records.
     */
    protected fun prepareCocktailIds(cocktailIds: List<String>): String =
        cocktailIds.joinToString(" OR ") { prepareCocktailId(it) }

    /**
     * For example, prepareCocktailIds(listOf("a1", "b2")) gives objectid:"a1" OR objectid:"b2",
     * and an empty list gives an empty string.
     */
    protected fun prepareCocktailId(cocktailId: String): String = "objectid:\"$cocktailId\""

    /**
     * Builds a filter like categories.name:"Sour" that matches cocktails with a category of that
     * name.
     */
    protected fun prepareCocktailCategory(categoryName: String): String = "categories.name:\"$categoryName\""

    /**
     * For example, listOf("Gin", "Lime") gives ingredients.ingredient.name:"Gin" OR
     * ingredients.ingredient.name:"Lime".
     */
    protected fun prepareIngredientsNames(ingredientsNames: List<String>): String =
        ingredientsNames.joinToString(" OR ") { "ingredients.ingredient.name:\"$it\"" }

    fun addCocktailToFavourites(cocktail: Cocktail) {
        // A cocktail without an objectId is ignored and nothing is written.
        cocktail.objectId?.let { id ->
            realmExt.realm.executeTransaction { realm -> realm.insertOrUpdate(FavouriteCocktail(id)) }
        }
    }

    fun removeCocktailFromFavourites(cocktail: Cocktail) {
        // Deletes every record with this objectId, not only the first one.
        realmExt.realm.executeTransaction { realm ->
            realm.where(FavouriteCocktail::class.java).equalTo("objectId", cocktail.objectId).findAll().deleteAllFromRealm()
        }
    }

    /**
     * True if at least one record matches; the check runs without a transaction.
     */
    fun isCocktailFavourite(cocktail: Cocktail): Boolean =
        realmExt.realm.where(FavouriteCocktail::class.java).equalTo("objectId", cocktail.objectId).findFirst() != null

    /**
     * Favourites once kept in preferences are moved to Realm, then cleared from preferences.
     */
    @Suppress("DEPRECATION")
    fun transferFavouritesToRealm() {
        // Preferences are cleared only after the transaction returns. If it throws, the ids stay
        // in preferences for a later call.
        val ids = prefs.getFavouriteCocktails()
        if (ids.isNotEmpty()) {
            realmExt.realm.executeTransaction { realm -> realm.insertOrUpdate(ids.map { FavouriteCocktail(it) }) }
            prefs.clearFavourites()
        }
    }

    fun onResetUpdatePlanShown() {
        prefs.resetShownUpdatePlan()
    }

    fun findNotes(cocktailId: String): Note? =
        realmExt.realm.where(Note::class.java).equalTo("cocktailId", cocktailId).findFirst()

    fun saveNotes(note: Note) {
        realmExt.realm.executeTransaction { realm -> realm.insertOrUpdate(note) }
    }

    fun findRating(cocktailId: String): Rating? =
        realmExt.realm.where(Rating::class.java).equalTo("cocktailId", cocktailId).findFirst()

    fun updateRating(rating: Rating) {
        realmExt.realm.executeTransaction { realm -> realm.insertOrUpdate(rating) }
    }

    fun findIngredient(objectId: String): Ingredient? =
        realmExt.realm.where(Ingredient::class.java).equalTo("objectId", objectId).findFirst()

    fun removeFromShoppingList(ingredients: List<Ingredient>) {
        // Ingredients without an objectId are skipped.
        prefs.removeFromShoppingList(ingredients.mapNotNull { it.objectId })
    }

    /**
     * Only the listener's ad callbacks are used; a failed call or an empty answer is reported as a
     * loading error. onAdDetailsLoadingDone always comes last.
     */
    fun loadOwnAd(listener: CocktailDetailsRepoListener) {
        // Started is reported synchronously, before the request is queued. The rest arrives later
        // from Retrofit's callbacks, which on Android run on the main thread.
        listener.onAdDetailsLoadingStarted()
        retrofit
            .getApi(Api::class.java)
            .loadAdDetails(App.b)
            .enqueue(object : Callback<AdDetails> {
                override fun onResponse(call: Call<AdDetails>, response: Response<AdDetails>) {
                    val adDetails = response.body()
                    // A successful status with an empty body counts as an error too, so
                    // onAdDetailsLoaded only ever receives a non-null value.
                    if (response.isSuccessful && adDetails != null) {
                        listener.onAdDetailsLoaded(adDetails)
                    } else {
                        listener.onAdDetailsLoadingError()
                    }
                    listener.onAdDetailsLoadingDone()
                }

                // Network and conversion failures come here. Done still follows Error, as in
                // onResponse.
                override fun onFailure(call: Call<AdDetails>, t: Throwable) {
                    listener.onAdDetailsLoadingError()
                    listener.onAdDetailsLoadingDone()
                }
            })
    }

    fun findAllHashTags(): List<HashTag> = realmExt.realm.where(HashTag::class.java).findAll()

    /**
     * Case-insensitive substring match, so "gin" finds both "Gin Fizz" and "Ginger".
     */
    fun findHashTagsContains(text: String): List<HashTag> =
        realmExt.realm.where(HashTag::class.java).contains("name", text, Case.INSENSITIVE).findAll()

    /**
     * Exact, case-sensitive name match; returns the first hit.
     */
    fun findHashTag(name: String): HashTag? =
        realmExt.realm.where(HashTag::class.java).equalTo("name", name).findFirst()

    /**
     * A name that is already taken adds nothing.
     */
    fun addHashTag(name: String) {
        // The lookup and the insert share one transaction, so the check sees the same state the
        // insert writes into.
        realmExt.realm.executeTransaction { realm ->
            if (realm.where(HashTag::class.java).equalTo("name", name).findFirst() == null) {
                realm.insertOrUpdate(newHashTag(name))
            }
        }
    }

    /**
     * Deleting the stored tag also takes it off the hashTags of every stored cocktail.
     */
    fun removeHashTag(hashTag: HashTag) {
        realmExt.realm.executeTransaction { realm ->
            realm.where(HashTag::class.java).equalTo("objectId", hashTag.objectId).findAll().deleteAllFromRealm()
        }
    }

    /**
     * The tag of this name, made if there is none, gets the cocktail's id, and the cocktail gets
     * the tag.
     */
    fun addHashTagToCocktail(cocktail: Cocktail?, name: String) {
        // Without a cocktail or its objectId nothing is written.
        val cocktailId = cocktail?.objectId ?: return
        realmExt.realm.executeTransaction { realm ->
            val hashTag = realm.where(HashTag::class.java).equalTo("name", name).findFirst()
                ?: realm.copyToRealmOrUpdate(newHashTag(name))
            // The cocktail id is added at most once; a tag with a null cocktailsIds list is left
            // unchanged.
            if (hashTag.cocktailsIds?.contains(cocktailId) != true) {
                hashTag.cocktailsIds?.add(cocktailId)
            }
            cocktail.hashTags?.add(hashTag)
        }
    }

    fun removeHashTagFromCocktail(cocktail: Cocktail?, hashTag: HashTag) {
        val cocktailId = cocktail?.objectId ?: return
        val hashTagId = hashTag.objectId
        realmExt.realm.executeTransaction { realm ->
            realm.where(HashTag::class.java).equalTo("objectId", hashTagId).findFirst()?.cocktailsIds?.remove(cocktailId)
            // Matches on objectId, so every copy of the tag in the cocktail's list is removed.
            cocktail.hashTags?.removeAll { it.objectId == hashTagId }
        }
    }

    /**
     * Each new tag gets a random UUID as its objectId, so two tags with the same name still get
     * separate ids.
     */
    private fun newHashTag(name: String) = HashTag().apply {
        objectId = UUID.randomUUID().toString()
        this.name = name
    }
}
