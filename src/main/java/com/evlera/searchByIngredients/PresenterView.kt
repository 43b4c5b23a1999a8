/*
 * Declares what a lifecycle-aware search-by-ingredients screen must offer: showing ingredient
 * entries with selection flags, managing input, keyboard, loading and a premium overlay.
 */
package com.evlera.searchByIngredients

import androidx.lifecycle.LifecycleOwner
import com.evlera.model.IngredientItem

interface PresenterView : LifecycleOwner {

    fun showIngredients(ingredientItems: List<Map.Entry<IngredientItem, Boolean>>)

    fun showClearText(show: Boolean)

    fun hideKeyboard()

    fun getCurrentInputText(): CharSequence?

    fun clearInput(notifyListener: Boolean)

    fun showLoading(show: Boolean)

    fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
}
