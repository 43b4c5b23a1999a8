/*
 * Backs the ingredient details screen by checking and changing whether an ingredient is in the
 * user's bar or shopping list. One CocktailDetailsRepo, built from the constructor arguments,
 * serves every call. Bar and shopping-list reads and writes go through its prefs store, while
 * shopping-list removal and id lookup go through the repo itself.
 */
package com.evlera.ingredientDetails

import android.content.Context
import com.evlera.BasePresenter
import com.evlera.model.Ingredient
import com.evlera.model.ShoppingItem
import com.evlera.model.ShoppingItemSharedPrefs
import com.evlera.model.repo.cocktails.CocktailDetailsRepo

class IngredientDetailsPresenter(
        context: Context,
        view: PresenterView,
        baseUrl: String
) : BasePresenter<PresenterView>(view) {

    private val cocktailDetailsRepo: CocktailDetailsRepo

    init {
        // The repo also receives the view, so it is built once here and shared by every method
        // below.
        cocktailDetailsRepo = CocktailDetailsRepo(context, view, baseUrl)
    }

    fun isInMyBar(ingredient: Ingredient): Boolean {
        // Linear search of the saved ids; true when any stored id equals the ingredient's
        // objectId.
        return cocktailDetailsRepo.prefs.getSavedIngredientsIdsList()
                .find { it == ingredient.objectId } != null
    }

    fun isInShoppingList(ingredient: Ingredient): Boolean {
        // Matches on each shopping entry's ingredientId rather than comparing whole items.
        return cocktailDetailsRepo.prefs.shoppingList
                .find { it.ingredientId == ingredient.objectId } != null
    }

    fun addToMyBar(ingredient: Ingredient) {
        cocktailDetailsRepo.prefs.saveIngredientId(ingredient)
    }

    fun addToShoppingList(ingredient: Ingredient) {
        // Shopping items are keyed by the grandparent category's id; a missing category or parent
        // gives an empty id instead of failing.
        val categoryId = ingredient.category?.parentCategory?.objectId ?: ""

        val shoppingItem = ShoppingItem(categoryId, ingredient, false)

        cocktailDetailsRepo.prefs.addToShoppingList(ShoppingItemSharedPrefs(shoppingItem))
    }

    fun removeFromMyBar(ingredient: Ingredient) {
        cocktailDetailsRepo.prefs.removeIngredientId(ingredient)
    }

    fun removeFromShoppingList(ingredient: Ingredient) {
        // Repo removal takes a list, so the single ingredient is wrapped.
        cocktailDetailsRepo.removeFromShoppingList(listOf(ingredient))
    }

    fun onRequestPremiumAction(isPremium: Boolean, premiumAction: Runnable) {
        // A true flag hands the Runnable to the view's overlay instead of running it; with no view
        // attached nothing happens.
        if (isPremium) {
            view?.onShowPremiumOverlay(premiumAction)
        } else {
            premiumAction.run()
        }
    }

    fun findIngredientById(ingredientId: String): Ingredient? {
        return cocktailDetailsRepo.findIngredient(ingredientId)
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
    }
}
