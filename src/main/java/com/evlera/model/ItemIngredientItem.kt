/*
 * List item that carries an optional Ingredient under the id passed to IngredientItem.
 */
package com.evlera.model

class ItemIngredientItem(objectId: String) : IngredientItem(objectId), ItemIngredient {
    var ingredient: Ingredient? = null
}
