/*
 * Builds the shopping list from CocktailRepo's stored entries and sends it to the view as mutable
 * entries that map each item to its bought flag. Buy toggles, removals and clearing write straight
 * to the same storage. Fetching is deferred through the pending-action runnable that onResume
 * consumes.
 */
package com.evlera.shoppingList

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.BasePresenter
import com.evlera.model.ShoppingItem
import com.evlera.model.ShoppingItemSharedPrefs
import com.evlera.model.repo.cocktails.CocktailRepo

import java.util.AbstractMap
import java.util.ArrayList

class ShoppingListPresenter(
    view: PresenterView,
    context: Context,
    cocktailsUrl: String
) : BasePresenter<PresenterView>(view) {
    private val cocktailRepo: CocktailRepo = CocktailRepo(context, view, cocktailsUrl)

    private fun runFetchShoppingEntries() {
        // Each stored entry keeps its objectId and bought flag, and its ingredient is looked up
        // again by id on every fetch.
        val shoppingItems = cocktailRepo.prefs.shoppingList.map { item ->
            ShoppingItem(item.objectId, cocktailRepo.findIngredient(item.ingredientId ?: ""), item.isBought)
        }

        // SimpleEntry values are mutable; each one starts with the item's stored bought flag.
        view?.onDisplayShoppingList(shoppingItems.map { item ->
            AbstractMap.SimpleEntry<ShoppingItem, Boolean>(item, item.isBought)
        }.toMutableList())
    }

    fun clearShoppingList() {
        cocktailRepo.prefs.clearShoppingList()

        // Sends an empty list at once, so the view updates without a fetch.
        view?.onDisplayShoppingList(ArrayList())
    }

    fun fetchShoppingEntries() {
        saveOnPendingActionRunnable(Runnable { runFetchShoppingEntries() })
    }

    fun onBuyChanged(shoppingItem: ShoppingItem) {
        // Only a storage copy of the item is passed to the repository.
        cocktailRepo.prefs.updateBoughtShoppingItem(ShoppingItemSharedPrefs(shoppingItem))
    }

    fun onRemoveFromShoppingList(shoppingItem: ShoppingItem) {
        cocktailRepo.prefs.removeFromShoppingList(ShoppingItemSharedPrefs(shoppingItem))
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Pending actions are consumed before the new-intent and activity-result runnables.
        consumeOnPendingActionRunnable()
        consumeOnNewIntentRunnable()
        consumeOnActivityResultRunnable()
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) {}
}
