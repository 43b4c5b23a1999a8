/*
 * Keeps the app's settings and the user's lists in one private SharedPreferences file. This covers
 * one-shot popup flags, accumulated usage time, the preferred measurement unit, a string set of
 * saved ingredient ids and a shopping list. The shopping list is stored as a string set of Gson
 * JSON objects, one per item. Every shopping-list change follows the same cycle: read the set,
 * decode it, change the items in memory, then rewrite the whole set through saveShoppingList.
 * Entries that fail to decode are silently dropped and vanish at the next rewrite. All writes use
 * commit(), so they complete synchronously before the method returns.
 */
package com.evlera.model.repo.cocktails

import android.content.Context
import android.content.SharedPreferences
import com.android.oleksandrpriadko.mvp.repo_extension.RepoExtension
import com.google.gson.Gson
import com.evlera.model.Ingredient
import com.evlera.model.MeasureUnit
import com.evlera.model.MeasureUnitType
import com.evlera.model.ShoppingItemSharedPrefs
import timber.log.Timber

class SharedPrefRepoExtension(context: Context) : RepoExtension {

    private val prefName = "ShakeAndStrain"

    /**
     * These strings are the keys already written on devices; renaming one makes its stored value
     * unreachable.
     */
    private val favouritesKey = "FavouritesCocktails"
    private val measurementUnitKey = "MeasurementUnitCocktails"
    private val firstLoadKey = "firstLoadKey"
    private val appUsageTimeMsKey = "appUsageTimeMsKey"
    private val surveyPopupReminded = "surveyPopupReminded"
    private val ratePopupReminded = "ratePopupReminded"
    private val welcomeShown = "welcomeShown"
    private val savedIngredientsIdsSet = "ingredientsIdsSet"
    private val shoppingListItems = "shoppingListItems"
    private val shownUpdatePlan = "shownUpdatePlan"

    private val preferences: SharedPreferences =
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * Read-modify-write on a stored total that starts at 0. For example, 1000 stored plus 500
     * gives 1500.
     */
    fun amendAppUsageTimeMs(milliSeconds: Long) {
        val amended = getAppUsageTimeMs() + milliSeconds
        Timber.d("app usage time $amended")
        preferences.edit().putLong(appUsageTimeMsKey, amended).commit()
    }

    /**
     * The ?: fallback guards against getStringSet returning null, as its platform signature
     * allows.
     */
    private fun getSavedIngredientsAsStringsSet():
            Set<String> = preferences.getStringSet(savedIngredientsIdsSet, mutableSetOf()) ?: mutableSetOf()

    private fun getShoppingListAsStringsSet():
            Set<String> = preferences.getStringSet(shoppingListItems, mutableSetOf()) ?: mutableSetOf()

    /**
     * Removing the key first and then putting a new set replaces the list wholesale. toSet also
     * collapses items whose JSON is identical into one entry.
     */
    private fun saveShoppingList(shoppingList: List<ShoppingItemSharedPrefs>) {
        clearShoppingList()
        val shoppingListJson = shoppingList.mapNotNull {
            try {
                Gson().toJson(it)
            } catch (e: Exception) {
                null
            }
        }.toSet()
        preferences.edit().putStringSet(shoppingListItems, shoppingListJson).commit()
    }

    /**
     * Deduplicates by ingredientId. If an item with the same id is already stored, the stored one
     * is kept and the argument is ignored, so this cannot update an item.
     */
    fun addToShoppingList(shoppingItem: ShoppingItemSharedPrefs) {
        val shoppingItems = getShoppingListAsStringsSet().mapNotNull {
            try {
                Gson().fromJson(it, ShoppingItemSharedPrefs::class.java)
            } catch (e: Exception) {
                null
            }
        }.toMutableSet()
        val same = shoppingItems.firstOrNull {
            it.ingredientId == shoppingItem.ingredientId
        }
        if (same == null) {
            shoppingItems += shoppingItem
        }

        saveShoppingList(shoppingItems.toList())
    }

    /**
     * The saved set grows inside the loop. A later entry in newShoppingItems that repeats an
     * earlier one's ingredientId is therefore also skipped.
     */
    fun addToShoppingList(newShoppingItems: List<ShoppingItemSharedPrefs>) {
        val savedShoppingItems = getShoppingListAsStringsSet().mapNotNull {
            try {
                Gson().fromJson(it, ShoppingItemSharedPrefs::class.java)
            } catch (e: Exception) {
                null
            }
        }.toMutableSet()

        newShoppingItems.forEach {
            val saved = savedShoppingItems.firstOrNull {
                savedShoppingItem ->
                savedShoppingItem.ingredientId == it.ingredientId
            }
            if (saved == null) {
                savedShoppingItems += it
            }
        }

        saveShoppingList(savedShoppingItems.toList())
    }

    override fun cleanUp() {
    }

    @Deprecated("moved to realm")
    fun clearFavourites() {
        preferences.edit().putStringSet(favouritesKey, setOf()).commit()
    }

    fun clearShoppingList() {
        preferences.edit().remove(shoppingListItems).commit()
    }

    override fun enableLog(): Boolean {
        return super.enableLog()
    }

    fun eraseSavedIngredientsIds() {
        preferences.edit().remove(savedIngredientsIdsSet).commit()
    }

    fun feedbackPopupReminded() {
        preferences.edit().putBoolean(surveyPopupReminded, true).commit()
    }

    fun getAppUsageTimeMs(): Long = preferences.getLong(appUsageTimeMsKey, 0L)

    @Deprecated("moved to realm")
    fun getFavouriteCocktails(): List<String> {
        return (preferences.getStringSet(favouritesKey, mutableSetOf()) ?: mutableSetOf()).toList()
    }

    /**
     * A missing or blank stored key falls back to ML; any other value is resolved by
     * MeasureUnit.defineTypeByKey.
     */
    fun getPreferredMeasurementType(): MeasureUnitType {
        val measurementUnitKeyFromPrefs = preferences.getString(measurementUnitKey, null)
        return if (measurementUnitKeyFromPrefs.isNullOrBlank()) {
            MeasureUnitType.ML
        } else {
            MeasureUnit.defineTypeByKey(measurementUnitKeyFromPrefs)
        }
    }

    fun getSavedIngredientsIdsList(): List<String> {
        return getSavedIngredientsAsStringsSet().toList()
    }

    /**
     * Decoded fresh on every access. A string set has no defined order, so the items are sorted by
     * ingredientName to give a stable order.
     */
    val shoppingList: List<ShoppingItemSharedPrefs>
        get() = getShoppingListAsStringsSet().mapNotNull {
            try {
                Gson().fromJson(it, ShoppingItemSharedPrefs::class.java)
            } catch (e: Exception) {
                null
            }
        }.toMutableList()
                .also {
                    if (it.size > 1) {
                        it.sortBy { it.ingredientName }
                    }
                }

    fun isFeedbackReminded(): Boolean = preferences.getBoolean(surveyPopupReminded, false)

    /**
     * Defaults to true until saveOnFirstLoad stores false.
     */
    fun isOnFirstLoad(): Boolean = preferences.getBoolean(firstLoadKey, true)

    fun isRateReminded(): Boolean = preferences.getBoolean(ratePopupReminded, false)

    fun isShownUpdatePlan(): Boolean = preferences.getBoolean(shownUpdatePlan, false)

    fun isWelcomeShown(): Boolean = preferences.getBoolean(welcomeShown, false)

    override fun logState(msg: String) {
        super.logState(msg)
    }

    fun ratePopupReminded() {
        preferences.edit().putBoolean(ratePopupReminded, true).commit()
    }

    /**
     * An item without an ingredientId removes nothing.
     */
    fun removeFromShoppingList(shoppingItem: ShoppingItemSharedPrefs) {
        shoppingItem.ingredientId?.let {
            removeFromShoppingList(listOf(it))
        }
    }

    /**
     * Every stored item with a matching id is removed. Ids that are not present are ignored, and
     * the list is rewritten even when nothing changed.
     */
    fun removeFromShoppingList(ingredientsIds: List<String>) {
        val shoppingItems = getShoppingListAsStringsSet().mapNotNull {
            try {
                Gson().fromJson(it, ShoppingItemSharedPrefs::class.java)
            } catch (e: Exception) {
                null
            }
        }.toMutableList()
        ingredientsIds.forEach { id ->
            shoppingItems.removeIf { it.ingredientId == id }
        }
        saveShoppingList(shoppingItems)
    }

    fun removeIngredientId(ingredient: Ingredient) {
        // A null objectId is passed on as an empty string.
        removeIngredientId(ingredient.objectId.orEmpty())
    }

    fun removeIngredientId(ingredientObjectId: String) {
        // A copy is edited rather than the set returned by getStringSet, which the platform says
        // must not be modified.
        val savedIngredientsIdsSet = getSavedIngredientsAsStringsSet().toMutableSet()
        savedIngredientsIdsSet -= ingredientObjectId
        preferences.edit().putStringSet(this.savedIngredientsIdsSet, savedIngredientsIdsSet).commit()
    }

    fun removeIngredientsIds(ingredients: List<Ingredient>) {
        val savedIngredientsIdsSet = getSavedIngredientsAsStringsSet().toMutableSet()
        // Ingredients with a null objectId are skipped here, unlike the single-ingredient
        // overload.
        savedIngredientsIdsSet -= ingredients.mapNotNull {
            it.objectId
        }.toSet()
        preferences.edit().putStringSet(this.savedIngredientsIdsSet, savedIngredientsIdsSet).commit()
    }

    fun resetShownUpdatePlan() {
        preferences.edit().remove(shownUpdatePlan).commit()
    }

    fun saveIngredientId(ingredient: Ingredient) {
        saveIngredientId(ingredient.objectId.orEmpty())
    }

    fun saveIngredientId(ingredientObjectId: String) {
        val savedIngredientsIdsSet = getSavedIngredientsAsStringsSet().toMutableSet()
        // Adding an id that is already saved leaves the set unchanged, because it is a set.
        savedIngredientsIdsSet.add(ingredientObjectId)
        preferences.edit().putStringSet(this.savedIngredientsIdsSet, savedIngredientsIdsSet).commit()
    }

    fun saveIngredientsIds(ingredients: List<Ingredient>) {
        val savedIngredientsIdsSet = getSavedIngredientsAsStringsSet().toMutableSet()
        savedIngredientsIdsSet.addAll(ingredients.mapNotNull {
            it.objectId
        })
        preferences.edit().putStringSet(this.savedIngredientsIdsSet, savedIngredientsIdsSet).commit()
    }

    fun saveOnFirstLoad() {
        preferences.edit().putBoolean(firstLoadKey, false).commit()
    }

    fun savePreferredMeasurementType(measureUnitType: MeasureUnitType) {
        preferences.edit().putString(measurementUnitKey, measureUnitType.key).commit()
    }

    fun shownUpdatePlan() {
        preferences.edit().putBoolean(shownUpdatePlan, true).commit()
    }

    /**
     * The stored item is found by equality with the argument, not by ingredientId. If none
     * matches, the list is rewritten unchanged.
     */
    fun updateBoughtShoppingItem(shoppingItemSharedPrefs: ShoppingItemSharedPrefs) {
        val shoppingItems = getShoppingListAsStringsSet().mapNotNull {
            try {
                Gson().fromJson(it, ShoppingItemSharedPrefs::class.java)
            } catch (e: Exception) {
                null
            }
        }.toMutableList()
        val itemToBeUpdated = shoppingItems.find {
            it == shoppingItemSharedPrefs
        }
        itemToBeUpdated?.isBought = shoppingItemSharedPrefs.isBought
        saveShoppingList(shoppingItems)
    }

    fun welcomeShown() {
        preferences.edit().putBoolean(welcomeShown, true).commit()
    }
}
