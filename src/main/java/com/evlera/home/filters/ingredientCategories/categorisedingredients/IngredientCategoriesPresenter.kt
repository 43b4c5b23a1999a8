/*
 * Builds the ingredient filter screen's data from ingredients loaded by a CocktailSearchRepo and
 * records which ingredients the user has saved. Fetches and searches report back through
 * cocktailRepoListener, which stores the result in allIngredients and queues refreshIngredients
 * via saveOnPendingActionRunnable, which onResume drains with consumeOnPendingActionRunnable.
 * Refreshing runs two mapping passes: ingredients become a flat list of subcategory headers and
 * items, and then items grouped under parent CategoryItems. The view's viewMode decides whether
 * the grouped list or a flattened list of saved entries is shown. Save and remove calls write
 * ingredient ids to cocktailSearchRepo.prefs, and the mapping passes read them back to mark items
 * as selected.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.CategoryItem
import com.evlera.model.Ingredient
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.model.ParentCategoryHeaderIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem
import com.evlera.model.repo.cocktails.CocktailSearchRepo
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener
import com.evlera.model.repo.cocktails.SearchTerms
import com.evlera.util.AnalyticsHelper

import java.util.AbstractMap

class IngredientCategoriesPresenter(context: Context, view: PresenterView, cocktailsUrl: String) : BasePresenter<PresenterView>(view) {

    /**
     * The repo gets the view as well as the listener, so it can reach the view directly besides
     * calling the listener.
     */
    private val cocktailSearchRepo: CocktailSearchRepo = CocktailSearchRepo(context, view, cocktailsUrl)
    /**
     * Replaced as a whole on every load or search result and read only when refreshIngredients
     * runs, so a refresh always shows the most recent response.
     */
    internal var allIngredients: List<Ingredient> = emptyList()
    private val cocktailRepoListener = object : CocktailsSearchRepoListener {
        override fun onAllIngredientsLoaded(ingredients: List<Ingredient>) {
            allIngredients = ingredients
            // The refresh is not run here but handed to the same pending-action hook that onResume
            // consumes.
            saveOnPendingActionRunnable(Runnable { refreshIngredients() })
        }

        override fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>) = TODO("not implemented")
        override fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) = TODO("not implemented")
        override fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>) = TODO("Not yet implemented")
        override fun onCocktailByIdLoaded(cocktail: Cocktail) = TODO("not implemented")
        override fun onCocktailsLoaded(searchTerms: SearchTerms, cocktails: List<Cocktail>) = TODO("not implemented")
        // Search results take the same path as a full load, so a search replaces allIngredients
        // rather than adding to it.
        override fun onIngredientsLoaded(ingredients: List<Ingredient>) = onAllIngredientsLoaded(ingredients)
        override fun onLoadingDone() {
            view?.showLoading(false)
        }

        // The empty state is hidden first so that a stale "no ingredients" message does not show
        // together with the spinner.
        override fun onLoadingStarted() {
            view?.showEmptyState(false)
            view?.showLoading(true)
        }

        override fun onNoCategories() = TODO("not implemented")
        override fun onNoCocktailById() = TODO("not implemented")
        override fun onNoCocktails(searchTerms: SearchTerms) = TODO("not implemented")
        override fun onNoFavouriteCocktails() = TODO("not implemented")
        override fun onNoIngredients() {
            view?.showEmptyState(true)
        }

        override fun onNoRatedCocktails() = TODO("Not yet implemented")
    }

    /**
     * A header is inserted at the first place a category id appears, so order does not need to be
     * grouped. For example, A(c1), B(c2), C(c1) gives [header c1, A, header c2, B, C]. The header
     * name is the category's own name when canUseName is true, otherwise the parent category's
     * name, and blank when neither exists.
     */
    private fun mapIngredientsToIngredientItems(ingredients: List<Ingredient>): List<IngredientItem> {
        val result = mutableListOf<IngredientItem>()
        ingredients.forEach { ingredient ->
            if (result.firstOrNull { ingredient.category?.objectId == it.objectId } as? SubcategoryHeaderIngredientItem == null) {
                result.add(SubcategoryHeaderIngredientItem(ingredient.category?.objectId ?: "").apply {
                    name = if (ingredient.category?.canUseName == true) ingredient.category?.name ?: "" else ingredient.category?.parentCategory?.name
                            ?: ""
                    parentCategory = ingredient.category?.parentCategory
                })
            }
            result.add(ItemIngredientItem(ingredient.category?.objectId ?: "").apply {
                this.ingredient = ingredient
            })
        }
        return result
    }

    /**
     * Groups entries by parent category id, creating a CategoryItem the first time that id is
     * seen. Headers are always paired with false. Items are paired with whether their ingredient
     * id is in the saved list, so the Boolean acts as the selected flag.
     */
    private fun mapIngredientItemsToCategoryItems(ingredientItems: List<IngredientItem>): List<CategoryItem> {
        val result = mutableListOf<CategoryItem>()
        ingredientItems.forEach {
            when (it) {
                is SubcategoryHeaderIngredientItem -> {
                    result
                            .firstOrNull { categoryItem -> categoryItem.objectId == it.parentCategory?.objectId }
                            .apply {
                                if (this == null) {
                                    result.add(CategoryItem(it.parentCategory?.name
                                            ?: "", it.parentCategory?.objectId
                                            ?: "").apply {
                                        ingredientPairs.add(AbstractMap.SimpleEntry<IngredientItem, Boolean>(it, false))
                                    })
                                } else {
                                    ingredientPairs.add(AbstractMap.SimpleEntry<IngredientItem, Boolean>(it, false))
                                }
                            }
                }
                is ItemIngredientItem -> result.firstOrNull { categoryItem ->
                    categoryItem.objectId == it.ingredient?.category?.parentCategory?.objectId
                }.apply {
                    if (this == null) {
                        result.add(CategoryItem(it.ingredient?.category?.parentCategory?.name
                                ?: "",
                                it.ingredient?.category?.parentCategory?.objectId ?: "").apply {
                            // The saved-id list is read from prefs once for every item, not once
                            // per call.
                            ingredientPairs.add(AbstractMap.SimpleEntry<IngredientItem, Boolean>(it, it.ingredient?.objectId in cocktailSearchRepo.prefs.getSavedIngredientsIdsList()))
                        })
                    } else {
                        ingredientPairs.add(AbstractMap.SimpleEntry<IngredientItem, Boolean>(it, it.ingredient?.objectId in cocktailSearchRepo.prefs.getSavedIngredientsIdsList()))
                    }
                }
            }
        }

        // Sorting is applied only after all entries have been added, so the order of insertion
        // above does not matter.
        result.forEach {
            it.sortIngredientsAlphabetically()
        }

        return result
    }

    /**
     * Only saved ingredients are mapped. Each category with a non-empty
     * filterSelectedIngredientsItemsEntries() contributes a parent header followed by its pairs.
     * The last filter then drops every entry whose value is false, except entries for either kind
     * of header.
     */
    private fun flattenCategoryItemsToEntries(allIngredients: List<Ingredient>): MutableList<MutableMap.MutableEntry<IngredientItem, Boolean>> {
        return mapIngredientItemsToCategoryItems(
                mapIngredientsToIngredientItems(allIngredients.filter { it.objectId in cocktailSearchRepo.prefs.getSavedIngredientsIdsList() }))
                .fold(mutableListOf<MutableMap.MutableEntry<IngredientItem, Boolean>>()) { result, item ->
            if (item.filterSelectedIngredientsItemsEntries().isNotEmpty()) {
                // The parent header is paired with false and survives the later filter only
                // because of its type.
                result.add(AbstractMap.SimpleEntry(ParentCategoryHeaderIngredientItem(item.objectId).apply { name = item.name }, false))
                result.addAll(item.ingredientPairs)
            }
            return@fold result
                }.filter { it.value == true || it.key is ParentCategoryHeaderIngredientItem || it.key is SubcategoryHeaderIngredientItem }
                .toMutableList()
    }

    /**
     * No-op, so app usage time is not tracked by this presenter.
     */
    override fun amendAppUsageTimeMs(milliSeconds: Long) {

    }

    fun fetchAllIngredients() {
        // Deferred through the pending-action hook, whereas onInputChanged calls the repo right
        // away.
        saveOnPendingActionRunnable(Runnable { cocktailSearchRepo.algoliaFetchAllIngredients(cocktailRepoListener) })
    }

    fun onInputChanged(input: String) {
        // Blank or whitespace-only input falls back to loading the full ingredient list and hides
        // the clear-text control.
        if (input.isNotBlank()) {
            view?.showClearText(true)
            cocktailSearchRepo.algoliaSearchIngredients(input, cocktailRepoListener)
        } else {
            view?.showClearText(false)
            cocktailSearchRepo.algoliaFetchAllIngredients(cocktailRepoListener)
        }

    }

    /**
     * When isPremium is true, the action is handed to the view's overlay to run. Otherwise it runs
     * at once.
     */
    fun onRequestPremiumAction(isPremium: Boolean, premiumAction: Runnable) {
        if (isPremium) {
            view?.onShowPremiumOverlay(premiumAction)
        } else {
            premiumAction.run()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        consumeOnPendingActionRunnable()
        consumeOnNewIntentRunnable()
        consumeOnActivityResultRunnable()
    }

    fun refreshIngredients() {
        // The grouped list is built on every call, even in ONLY_SAVED mode, where it is not used.
        val ingredientsToShow = mapIngredientItemsToCategoryItems(mapIngredientsToIngredientItems(allIngredients))
        // With a null view or any other mode, nothing is shown.
        when (view?.viewMode) {
            IngredientCategoriesLayout.Mode.ALL_CATEGORISED -> view?.showAllIngredientCategories(ingredientsToShow)
            IngredientCategoriesLayout.Mode.ONLY_SAVED -> view?.showSavedIngredients(flattenCategoryItemsToEntries(allIngredients))
            else -> { }
        }
    }

    fun reportEvent(context: Context, eventAsString: String) {
        AnalyticsHelper.event(context, eventAsString)
    }

    /**
     * Only keys of type ItemIngredientItem are persisted: a true value saves the ingredient, a
     * false value removes it. Other keys are ignored.
     */
    fun saveRemoveIngredient(item: MutableMap.MutableEntry<IngredientItem, Boolean>) {
        when (item.key) {
            is ItemIngredientItem -> {
                if (item.value == true) {
                    // A missing ingredient is replaced by a default Ingredient(), so prefs always
                    // receives a non-null value.
                    cocktailSearchRepo.prefs.saveIngredientId((item.key as ItemIngredientItem).ingredient ?: Ingredient())
                } else {
                    cocktailSearchRepo.prefs.removeIngredientId((item.key as ItemIngredientItem).ingredient ?: Ingredient())
                }
            }
        }
    }

    fun saveRemoveIngredients(items: List<IngredientItem>, doSave: Boolean) {
        // Any non-item entry, such as a header, is mapped to a default Ingredient() rather than
        // dropped, so the list passed to prefs has the same length as items.
        if (doSave) cocktailSearchRepo.prefs.saveIngredientsIds(items.map { (it as? ItemIngredientItem)?.ingredient ?: Ingredient() })
        else cocktailSearchRepo.prefs.removeIngredientsIds(items.map { (it as? ItemIngredientItem)?.ingredient ?: Ingredient() })
    }


}
