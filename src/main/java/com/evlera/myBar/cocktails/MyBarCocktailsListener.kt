/*
 * Callback the My Bar layout uses to ask its host to open a cocktail's details.
 */
package com.evlera.myBar.cocktails

import com.evlera.model.Cocktail

interface MyBarCocktailsListener {
    fun redirectToCocktailDetailsPage(cocktail: Cocktail)
}
