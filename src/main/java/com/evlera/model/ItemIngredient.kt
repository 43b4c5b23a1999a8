/*
 * Marker interface with no members, implemented by ItemIngredientItem.
 */
package com.evlera.model

interface ItemIngredient {

}
