/*
 * The categories screen implements this so its presenter can toggle the loading state, show a list
 * of categories and clear it.
 */
package com.evlera.cocktailsCategories

import androidx.lifecycle.LifecycleOwner

import com.evlera.model.CocktailCategory

interface PresenterView : LifecycleOwner {

    fun showLoading(show: Boolean)

    fun displayCategories(cocktailCategories: MutableList<CocktailCategory>)

    fun removeCategories()
}
