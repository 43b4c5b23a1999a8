/*
 * Callbacks a presenter uses to drive the rated-cocktails screen, which also supplies a lifecycle.
 */
package com.evlera.ratedCocktails

import androidx.lifecycle.LifecycleOwner

import com.evlera.model.Cocktail

interface PresenterView : LifecycleOwner {

    fun onLoading(show: Boolean)

    fun onShowRatedCocktails(cocktails: List<Cocktail>)

    fun onNoRatedCocktails()
}
