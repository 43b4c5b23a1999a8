/*
 * The cocktail details screen implements this contract for its presenter. It provides show and
 * hide toggles for each section, the loading state and overlays. Its setters display the name,
 * rating, text, categories, hashtags, ingredients and image. Its callbacks hand a category or
 * hashtag over to search. As a LifecycleOwner it also exposes a lifecycle, and it supplies a
 * Context.
 */
package com.evlera.details

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.HashTag
import com.evlera.model.Ingredient
import com.evlera.model.IngredientHeap
import com.evlera.model.MeasureUnitType
import com.evlera.model.Tool

interface PresenterView : LifecycleOwner {

    fun showRating(rating: Int)

    fun showName(name: String)

    fun showDescriptionSection(show: Boolean)

    fun showNotesSection(show: Boolean)

    fun showInstructionSection(show: Boolean)

    fun showCategoriesSection(show: Boolean)

    fun showIngredientsSection(show: Boolean)

    fun showLoading(show: Boolean)

    fun showYoutubeVideoView(show: Boolean)

    fun showToolsLabel(show: Boolean)

    fun showToolsOverlay(tools: List<Tool>)

    /**
     * The first flag controls whether the control is shown. The second says whether all items are
     * already in the shopping list.
     */
    fun showManageAllInShoppingList(show: Boolean, areAllInShoppingList: Boolean)

    fun displayDescription(description: String)

    fun closeOverlay(): Boolean

    fun onCloseScreen(force: Boolean)

    fun alphaImage(makeSemiTransparent: Boolean)

    fun displayNotes(notes: String)

    fun displayInstruction(instruction: String)

    val context: Context

    fun setIsFavourite(isFavourite: Boolean)

    fun showCategories(cocktailCategories: List<CocktailCategory>)

    fun showHashTags(hashTags: List<HashTag>)

    /**
     * Takes the ingredient heaps together with the search ingredients, the bar ingredient ids and
     * the unit type in a single call.
     */
    fun showIngredients(ingredients: List<IngredientHeap>, inSearchIngredients: List<Ingredient>, myBarIngredientsIds: List<String>, measureUnitType: MeasureUnitType)

    fun sendCategoryToSearch(itemCocktailCategory: CocktailCategory)

    fun sendHashTagToSearch(hashTag: HashTag)

    fun selectMeasureUnitType(measureUnitType: MeasureUnitType)

    fun loadCocktailImage(cocktail: Cocktail)

    fun onFailedLoadCocktailDetails()

    /**
     * Receives the pending action as a Runnable instead of the action being run here.
     */
    fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
}
