package com.evlera.model

class ShoppingItem(
    objectId: String,
    val ingredient: Ingredient?,
    var isBought: Boolean
) : IngredientItem(objectId) {

    /**
     * Equality ignores objectId and isBought, so the same ingredient bought or not compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShoppingItem

        if (ingredient != other.ingredient) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash mixes in isBought while equals does not, so equal items can hash differently in
        // sets and maps.
        var result = ingredient.hashCode()
        result = 31 * result + isBought.hashCode()
        return result
    }
}
