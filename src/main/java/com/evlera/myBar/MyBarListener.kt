/*
 * Callbacks from the My Bar overlay to whatever hosts it.
 */
package com.evlera.myBar

import com.evlera.model.Cocktail

interface MyBarListener {

    fun requestClose()

    fun redirectToCocktailDetailsPage(cocktail: Cocktail)
}
