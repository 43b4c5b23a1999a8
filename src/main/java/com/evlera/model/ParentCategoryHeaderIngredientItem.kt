/*
 * Ingredient list item marking a parent-category header, holding only its name.
 */
package com.evlera.model

class ParentCategoryHeaderIngredientItem(objectId: String) : IngredientItem(objectId), HeaderIngredient {

    var name: String = ""
}
