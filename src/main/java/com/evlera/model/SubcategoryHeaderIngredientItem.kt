/*
 * Ingredient list header for a subcategory, holding its name and optional parent category.
 */
package com.evlera.model

class SubcategoryHeaderIngredientItem(objectId: String) : IngredientItem(objectId), HeaderIngredient {

    var name: String = ""
    var parentCategory: IngredientParentCategory? = null
}
