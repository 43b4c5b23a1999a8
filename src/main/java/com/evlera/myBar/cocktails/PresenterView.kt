/*
 * Display operations that MyBarCocktailPresenter calls on the My Bar layout. Every implementation
 * must also be a LifecycleOwner.
 */
package com.evlera.myBar.cocktails

import androidx.lifecycle.LifecycleOwner

import com.evlera.model.Cocktail

interface PresenterView : LifecycleOwner {
    fun showNoCocktails(show: Boolean)

    fun showLoading(show: Boolean)

    fun showCocktails(cocktails: MutableList<Cocktail>)

    fun refreshCocktail(position: Int)
}
