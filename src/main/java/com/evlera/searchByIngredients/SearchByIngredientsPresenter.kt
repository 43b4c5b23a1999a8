/*
 * Builds the ingredient picker for searching cocktails by ingredients, turning a flat ingredient
 * list from CocktailSearchRepo into grouped rows of parent category headers, subcategory headers
 * and ingredient rows, each paired with a selected flag. Loaded ingredients arrive on the repo
 * listener and are cached in allIngredients. Every refresh then filters the cache by the view's
 * current input text and, optionally, by the selection in inSearchIngredients. The filtered list
 * is regrouped twice, first by subcategory and then by parent category, and flattened for
 * showIngredients. Fetches and refreshes are passed to saveOnPendingActionRunnable, and onResume
 * calls consumeOnPendingActionRunnable.
 */
package com.evlera.searchByIngredients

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

class SearchByIngredientsPresenter(
    view: PresenterView,
    context: Context,
    cocktailsUrl: String
) : BasePresenter<PresenterView>(view) {

    /**
     * Every assignment triggers a refresh, even one that sets the value it already has.
     */
    var showSelectedOnlyIngredients = false
        set(value) {
            field = value
            refreshIngredients()
        }

    /**
     * Ingredients are matched against this list by objectId only, so a different instance with the
     * same id counts as selected.
     */
    var inSearchIngredients: MutableList<Ingredient> = mutableListOf()

    /**
     * Replaced as a whole on each load, and read by every later refresh.
     */
    private var allIngredients: List<Ingredient> = emptyList()

    private val cocktailSearchRepo = CocktailSearchRepo(
        context,
        view,
        cocktailsUrl
    )

    private val cocktailRepoListener = object : CocktailsSearchRepoListener {
        override fun onLoadingStarted() {
            this@SearchByIngredientsPresenter.view?.showLoading(true)
        }

        override fun onLoadingDone() {
            this@SearchByIngredientsPresenter.view?.showLoading(false)
        }

        // The cache is updated at once, but the redraw is queued, so the list is rebuilt from
        // whatever allIngredients holds when the queued refresh runs.
        override fun onAllIngredientsLoaded(ingredients: List<Ingredient>) {
            allIngredients = ingredients
            saveOnPendingActionRunnable(Runnable { refreshIngredients() })
        }

        // Clears the shown list but leaves allIngredients untouched, so a later refresh shows the
        // previous cache again.
        override fun onNoIngredients() {
            this@SearchByIngredientsPresenter.view?.showIngredients(mutableListOf())
        }

        override fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>) {
            TODO("not implemented")
        }

        override fun onNoCategories() {
            TODO("not implemented")
        }

        override fun onCocktailsLoaded(
            searchTerms: SearchTerms,
            cocktails: List<Cocktail>
        ) {
            TODO("not implemented")
        }

        override fun onNoCocktails(searchTerms: SearchTerms) {
            TODO("not implemented")
        }

        override fun onCocktailByIdLoaded(cocktail: Cocktail) {
            TODO("not implemented")
        }

        override fun onNoCocktailById() {
            TODO("not implemented")
        }

        override fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("Not yet implemented")
        }

        override fun onNoRatedCocktails() {
            TODO("Not yet implemented")
        }

        override fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("not implemented")
        }

        override fun onNoFavouriteCocktails() {
            TODO("not implemented")
        }

        // Delegates so that both ingredient callbacks share one cache-and-refresh path.
        override fun onIngredientsLoaded(ingredients: List<Ingredient>) {
            onAllIngredientsLoaded(ingredients = ingredients)
        }
    }

    /**
     * Only queues the fetch; the results come back through cocktailRepoListener.
     */
    fun fetchAllIngredients() {
        saveOnPendingActionRunnable(Runnable {
            cocktailSearchRepo.algoliaFetchAllIngredients(cocktailRepoListener)
        })
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs after super.onResume so the base lifecycle handling finishes before any saved fetch
        // or refresh runs.
        consumeOnPendingActionRunnable()
    }

    fun refreshIngredients() {
        saveOnPendingActionRunnable(Runnable {
            // The input text is read inside the runnable, so it is the text present when the
            // refresh runs, not when it was requested; null text is treated as empty.
            view?.let { v ->
                val input = v.getCurrentInputText()?.toString() ?: ""
                val ingredients = flattenCategoryItemsToEntries(
                    input = input,
                    allIngredients = allIngredients,
                    showOnlySelected = showSelectedOnlyIngredients,
                    alreadySelectedIngredients = inSearchIngredients
                )
                v.showIngredients(ingredients)
            }
        })
    }

    /**
     * Example: Lime in Citrus under Fruit, and Gin in Spirits under Alcohol, with Lime selected,
     * yields Fruit header false, Citrus header false, Lime true, Alcohol header false, Spirits
     * header false, Gin false, with any reordering done by sortIngredientsAlphabetically.
     */
    private fun flattenCategoryItemsToEntries(
        allIngredients: List<Ingredient>,
        alreadySelectedIngredients: MutableList<Ingredient>,
        showOnlySelected: Boolean,
        input: String
    ): MutableList<MutableMap.MutableEntry<IngredientItem, Boolean>> {
        // The match is a case-sensitive substring test, so "gin" does not match "Gin". An empty
        // input matches every ingredient with a non-null name, and ingredients with a null name
        // are always dropped.
        var filteredIngredients = allIngredients.filter { ingredient ->
            if (showOnlySelected) {
                //->search over select and has word
                val selectedIngredient = alreadySelectedIngredients.find {
                    // In selected-only mode an ingredient must be both in the selection and match
                    // the text.
                    it.objectId == ingredient.objectId
                }
                selectedIngredient != null && (ingredient.name?.contains(input) == true)
            } else {
                //->search all and has word
                ingredient.name?.contains(input) == true
            }
        }
        var ingredientCategoryItems: MutableList<CategoryItem> =
            mapIngredientItemsToCategoryItems(mapIngredientsToIngredientItems(filteredIngredients))

        val result = mutableListOf<MutableMap.MutableEntry<IngredientItem, Boolean>>()
        ingredientCategoryItems.forEach { categoryItem ->

            val headerItem = ParentCategoryHeaderIngredientItem(categoryItem.objectId)
            headerItem.name = categoryItem.name
            // The parent header always goes before its group's pairs and is always flagged false.
            result.add(AbstractMap.SimpleEntry(headerItem,
                false))
            result.addAll(categoryItem.ingredientPairs)
        }
        // Recomputes the flags of ingredient rows from the passed selection list; header rows keep
        // the false they were given.
        if (showOnlySelected) {
            result.forEach {
                when (val item = it.key) {
                    is ItemIngredientItem -> {
                        val selected = alreadySelectedIngredients.find { selectedIngredient ->
                            selectedIngredient.objectId == item.ingredient?.objectId
                        }
                        it.setValue(selected != null)
                    }
                }
            }
        }
        return result
    }

    /**
     * Groups are created in the order their parent id is first seen. Subcategory headers always
     * get a false flag, while ingredient rows get true when inSearchIngredients holds their
     * objectId.
     */
    private fun mapIngredientItemsToCategoryItems(ingredientItems: List<IngredientItem>): MutableList<CategoryItem> {
        var result: MutableList<CategoryItem> = mutableListOf()

        ingredientItems.forEach { ingredientItem ->
            when (ingredientItem) {
                is SubcategoryHeaderIngredientItem -> {
                    // A header with no parent category joins the group keyed by the empty id.
                    val subParentId = ingredientItem.parentCategory?.objectId ?: ""
                    // Grouping is by parent category id with a linear search, so building the list
                    // is quadratic in the number of items; a missing parent id matches the group
                    // with the empty id.
                    val existingCategory = result.find { categoryItem ->
                        categoryItem.objectId == subParentId
                    }
                    if (existingCategory == null) {
                        val categoryItem = CategoryItem(
                            ingredientItem.parentCategory?.name ?: "",
                            ingredientItem.parentCategory?.objectId ?: ""
                        )
                        categoryItem.ingredientPairs.add(
                            AbstractMap.SimpleEntry(
                                ingredientItem,
                                false
                            )
                        )
                        result.add(categoryItem)
                    } else {
                        existingCategory.ingredientPairs.add(
                            AbstractMap.SimpleEntry(
                                ingredientItem,
                                false
                            )
                        )
                    }
                }
                is ItemIngredientItem -> {
                    // Ingredients missing any link in the chain from ingredient to category to
                    // parent fall into the empty-id group, named by the empty string.
                    val parentId = ingredientItem.ingredient?.category?.parentCategory?.objectId ?: ""
                    val existingCategoryItem = result.find { categoryItem ->
                        categoryItem.objectId == parentId
                    }
                    val ingredientId = ingredientItem.ingredient?.objectId
                    // Reads the inSearchIngredients field directly rather than a parameter, so
                    // selection here always reflects the field.
                    val isSelected = inSearchIngredients.any { ingredient ->
                        ingredient.objectId == ingredientId
                    }
                    if (existingCategoryItem == null) {
                        val categoryItem = CategoryItem(
                            ingredientItem.ingredient?.category?.parentCategory?.name ?: "",
                            ingredientItem.ingredient?.category?.parentCategory?.objectId ?: ""
                        )
                        categoryItem.ingredientPairs.add(
                            AbstractMap.SimpleEntry(
                                ingredientItem,
                                isSelected
                            )
                        )
                        result.add(categoryItem)
                    } else {
                        existingCategoryItem.ingredientPairs.add(
                            AbstractMap.SimpleEntry(
                                ingredientItem,
                                isSelected
                            )
                        )
                    }
                }

            }

        }
        // Sorting runs only after every item has been added, so arrival order within a group does
        // not matter.
        result.forEach { categoryItem ->
            categoryItem.sortIngredientsAlphabetically()
        }
        return result
    }

    /**
     * A subcategory header is added when its category id is first seen, and each ingredient row is
     * appended at the end of the list. Example: Lime (Citrus), Gin (Spirits), Lemon (Citrus) gives
     * Citrus header, Lime, Spirits header, Gin, Lemon. Lemon is not placed next to its header; the
     * later grouping by parent id places it by id, not by position.
     */
    private fun mapIngredientsToIngredientItems(ingredients: List<Ingredient>): MutableList<IngredientItem> {

        var result = mutableListOf<IngredientItem>()
        ingredients.forEach { ingredient ->
            //If subcategory exists add item to it else create subcategory
            var subcategoryItem = result.find { item ->
                when (item) {
                    is SubcategoryHeaderIngredientItem -> {
                        (ingredient.category?.objectId) == item.objectId
                    }
                    else -> {
                        false
                    }
                }
            }
            if (subcategoryItem == null) {
                //create subcategory
                subcategoryItem = SubcategoryHeaderIngredientItem(
                    ingredient.category?.objectId ?: ""
                )
                subcategoryItem?.let { subcategoryHeader ->
                    subcategoryHeader.name =
                        if (ingredient.category?.canUseName == true) { ingredient.category?.name ?: "" } else { ingredient.category?.parentCategory?.name ?: "" }
                    subcategoryHeader.parentCategory = ingredient.category?.parentCategory
                    result.add(subcategoryHeader)
                }
            }
            //add ingredient to subcategory
            result.add(ItemIngredientItem(
                ingredient.category?.objectId ?: ""
            ).apply {
                this.ingredient = ingredient
            })
        }
        return result
    }

    fun onInputChanged(input: String) {
        // Input of only whitespace hides the clear button, yet the filter still uses that
        // whitespace as the search text.
        view?.showClearText(!input.isBlank())
        refreshIngredients()
    }

    fun reportEvent(
        context: Context,
        eventAsString: String
    ) {
        // Forwards the event string unchanged to AnalyticsHelper with the caller's context.
        AnalyticsHelper.event(context, eventAsString)
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
    }

    fun onRequestPremiumAction(isPremium: Boolean, premiumAction: Runnable) {
        // When isPremium is true, the action is handed to the view's premium overlay instead of
        // being run here; otherwise it runs at once on the calling thread.
        if (isPremium) {
            view?.onShowPremiumOverlay(premiumAction)
        } else {
            premiumAction.run()
        }
    }

}
