/*
 * Callbacks the home rows use: clicks from the base listener, the favourite ids that decide which
 * rows are checked, and favourite and rating changes.
 */
package com.evlera.home

import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.model.Cocktail

interface ItemListener: BaseItemListener<Cocktail> {

    val favouriteCocktailsIds: List<String>

    fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail, position: Int)

    fun onRatingChanged(newRating: Int, cocktail: Cocktail, position: Int)
}
