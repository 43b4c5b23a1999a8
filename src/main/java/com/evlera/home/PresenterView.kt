/*
 * Declares what a home-screen view must provide so a caller can read the current search inputs
 * (text, category, hash tag, chosen ingredients, Context) and push back results as cocktail lists,
 * empty, loading and error states, overlays, popups and navigation. Because it extends
 * LifecycleOwner, every implementer also exposes a lifecycle the caller can observe. The view must
 * answer the state getters at any time, while the show, refresh and clear calls only change what
 * is displayed.
 */
package com.evlera.home

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.model.Cocktail
import com.evlera.model.Ingredient
import com.evlera.model.repo.cocktails.SearchTerms

interface PresenterView : LifecycleOwner {
    val currentInputText: CharSequence?
    val selectedCategory: String
    val selectedHashTag: String
    /**
     * Same list type that goToCocktailDetails takes, so the current ingredient selection can be
     * passed straight through when opening a cocktail.
     */
    val inSearchIngredients: List<Ingredient>
    val context: Context

    fun hideAllOverlays()

    fun clearSelectedCategoryLabel()
    fun clearSelectedHashTagLabel()

    fun requestRemoveAllSelectedIngredients()

    fun clearInput(notifyListener: Boolean)

    fun onShowPremiumOverlay(pendingPremiumAction: Runnable)

    fun onShowCocktails(cocktails: List<Cocktail>)
    fun onDisplayFavouriteCocktails(favouriteCocktails: List<Cocktail>)

    fun showEmptyState(show: Boolean, searchTerms: SearchTerms)
    fun showClearText(show: Boolean)
    fun onShowLoading(show: Boolean)

    fun onErrorOccurred()

    fun showErrorSnack(message: String)

    fun onShowNoFavourites()

    fun doSortAlphabetically(): Boolean
    fun superBackPressed()

    fun goToCocktailDetails(item: Cocktail, inSearchIngredients: List<Ingredient>)

    fun showSelectedCategoryLabel(cocktailCategoryName: String)
    fun showSelectedHashTagLabel(hashTagName: String)
    /**
     * Takes an adapter position, such as one from findFirstVisibleItemPosition, so a saved scroll
     * spot can be restored without animation.
     */
    fun immediateScrollToPosition(savedItemPosition: Int)

    fun findFirstVisibleItemPosition(): Int

    fun removeSelectedIngredient(ingredient: Ingredient)
    fun addSelectedIngredient(ingredient: Ingredient)

    fun onShowFavouriteCocktails()

    fun showWelcomeBanner()
    fun showSearchByIngredients()
    fun showHashTags()
    fun showCocktailCategoriesFilters()
    fun showSettingsOverlay()
    fun showMyBar()
    fun shareApp()
    fun showShoppingList()
    fun showAboutOverlay()
    fun showRatedCocktails()

    fun refreshRatedCocktails()

    fun refreshFavouritesCocktails()

    fun refreshSearchedCocktails()

    fun showSurveyRequestPopup()

    fun showRateRequestPopup()
    fun showSnackLimitedIngredientsAmount()

    /**
     * The position indexes the list currently displayed, not the cocktail data.
     */
    fun refreshCocktail(position: Int)
}
