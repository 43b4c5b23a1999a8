/*
 * Holds a flattened copy of a shopping entry that keeps only the ingredient's id and name plus the
 * bought flag. Equality uses the id and name alone, ignoring objectId and isBought.
 */
package com.evlera.model

class ShoppingItemSharedPrefs(
    objectId: String,
    val ingredientId: String?,
    val ingredientName: String?,
    var isBought: Boolean
) : IngredientItem (objectId) {

    /**
     * A ShoppingItem without an ingredient yields null for both ingredientId and ingredientName.
     */
    constructor(shoppingItem: ShoppingItem) : this(
        shoppingItem.objectId,
        shoppingItem.ingredient?.objectId,
        shoppingItem.ingredient?.name,
        shoppingItem.isBought
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShoppingItemSharedPrefs

        if (ingredientId != other.ingredientId) return false
        if (ingredientName != other.ingredientName) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses ingredientId and ingredientName, like equals.
        var result = ingredientId.hashCode()
        result = 31 * result + ingredientName.hashCode()
        return result
    }
}
