package com.evlera.home.filters.ingredientCategories.categorisedingredients

import androidx.lifecycle.LifecycleOwner
import com.evlera.model.CategoryItem
import com.evlera.model.IngredientItem

/**
 * Lets a presenter drive the ingredient categories screen: it reads the mode and typed text, and
 * pushes loading, keyboard, input, premium overlay and list states; as a LifecycleOwner it also
 * exposes a lifecycle.
 */
interface PresenterView : LifecycleOwner {
    val viewMode: IngredientCategoriesLayout.Mode
    val currentInputText: CharSequence?

    fun showLoading(show: Boolean)

    fun hideKeyboard()

    fun clearInput(notifyListener: Boolean)

    fun showClearText(show: Boolean)

    fun onShowPremiumOverlay(pendingPremiumAction: Runnable)

    fun showSavedIngredients(ingredientItems: List<Map.Entry<IngredientItem, Boolean>>)

    fun showAllIngredientCategories(categoryItems: List<CategoryItem>)

    fun showEmptyState(show: Boolean)
}
