package com.evlera.model.repo.cocktails

import com.evlera.model.Cocktail

/**
 * Callbacks a caller implements to receive cocktail details and loading state; the four ad-related
 * methods have empty default bodies, so implementers may leave them out.
 */
interface CocktailDetailsRepoListener {
    fun onCocktailDetailsLoaded(cocktail: Cocktail)

    fun onLoadingStarted()

    fun onLoadingDone()

    fun onNoCocktailDetailsLoaded()

    fun onAdDetailsLoaded(adDetails: AdDetails) {}

    fun onAdDetailsLoadingStarted() {}

    fun onAdDetailsLoadingDone() {}

    fun onAdDetailsLoadingError() {}
}
