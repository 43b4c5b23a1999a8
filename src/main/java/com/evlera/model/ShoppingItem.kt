/*
 * Holds a shopping-list entry that wraps an ingredient and a bought flag. Two entries are equal
 * when their ingredients are equal, whatever their objectId or isBought.
 */
package com.evlera.model

class ShoppingItem(
    objectId: String,
    val ingredient: Ingredient?,
    var isBought: Boolean
) : IngredientItem(objectId) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShoppingItem

        if (ingredient != other.ingredient) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the ingredient alone, as equals compares it alone.
        return ingredient.hashCode()
    }
}
