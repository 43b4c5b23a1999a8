/*
 * Callback contract for cocktail search results. Most kinds of result, such as cocktail by id,
 * categories, searched cocktails, ingredients, favourites and rated cocktails, have a loaded
 * callback paired with a no-result one, framed by loading start and done. No method has a default
 * body, so implementers must override all of them.
 */
package com.evlera.model.repo.cocktails

import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient

interface CocktailsSearchRepoListener {

    fun onCocktailByIdLoaded(cocktail: Cocktail)

    fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>)

    /**
     * Results and the empty case both carry the SearchTerms that produced them, letting a listener
     * match an answer to its query.
     */
    fun onCocktailsLoaded(searchTerms: SearchTerms, cocktails: List<Cocktail>)

    fun onIngredientsLoaded(ingredients: List<Ingredient>)

    fun onAllIngredientsLoaded(ingredients: List<Ingredient>)

    fun onLoadingStarted()

    fun onLoadingDone()

    fun onNoCocktails(searchTerms: SearchTerms)

    /**
     * Category, favourite and rated lists arrive as mutable lists, unlike the other results.
     */
    fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>)

    fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>)

    fun onNoFavouriteCocktails()

    fun onNoRatedCocktails()

    fun onNoIngredients()

    fun onNoCocktailById()

    fun onNoCategories()
}
