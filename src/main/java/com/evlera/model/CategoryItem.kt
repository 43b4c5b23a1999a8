/*
 * Holds one named category's rows as entries pairing an item with a selected flag. Selection
 * helpers filter those entries. The sort reorders rows by ingredient name within each subcategory
 * header's section, in place, leaving headers where they are.
 */
package com.evlera.model

class CategoryItem(val name: String, var objectId: String) {

    /**
     * Entry value is the selection flag; keys may be subcategory headers or ingredient items.
     */
    var ingredientPairs: MutableList<MutableMap.MutableEntry<IngredientItem, Boolean>> = mutableListOf()

    /**
     * Keeps selected entries whose key is an ingredient item and unwraps their ingredient, so
     * selected headers are dropped.
     */
    fun filterSelectedIngredients(): List<Ingredient> = ingredientPairs.filter { it.value && it.key is ItemIngredientItem }.mapNotNull {
        return@mapNotNull (it.key as? ItemIngredientItem)?.ingredient
    }

    /**
     * Unlike the method above, returns selected entries of any item type, still as entries.
     */
    fun filterSelectedIngredientsItemsEntries() = ingredientPairs.filter { it.value }

    fun sortIngredientsAlphabetically() {
        val headersPositions = mutableListOf<Int>()

        // Header indices split the list into sections; rows before the first header are never
        // sorted, and with no headers nothing changes.
        for (i in 0 until ingredientPairs.size) {
            if (ingredientPairs[i].key is SubcategoryHeaderIngredientItem) {
                headersPositions.add(i)
            }
        }

        for (i in 0 until headersPositions.size) {
            val sublist: MutableList<MutableMap.MutableEntry<IngredientItem, Boolean>>
            val comparator: Comparator<Map.Entry<IngredientItem, Boolean>>
            if (i + 1 < headersPositions.size) {
                // subList is a view, so sorting it reorders ingredientPairs itself; e.g. headers
                // at 0 and 4 in seven rows sort indices 1–3 here and 5–6 below.
                sublist = ingredientPairs.subList(headersPositions[i] + 1, headersPositions[i + 1])
                comparator = Comparator { lhs, rhs ->
                    when {
                        lhs.key is SubcategoryHeaderIngredientItem -> 1
                        rhs.key is SubcategoryHeaderIngredientItem -> -1
                        lhs.key is SubcategoryHeaderIngredientItem && rhs.key is SubcategoryHeaderIngredientItem -> 0
                        else -> Ingredient.comparatorByName()
                                .compare((lhs.key as? ItemIngredientItem)?.ingredient, (rhs.key as? ItemIngredientItem)?.ingredient)
                    }
                }
            } else {
                // The last section runs from its header to the end of the list.
                sublist = ingredientPairs.subList(headersPositions[i] + 1, ingredientPairs.size)
                comparator = Comparator { lhs, rhs ->
                    when {
                        lhs.key is SubcategoryHeaderIngredientItem -> 1
                        rhs.key is SubcategoryHeaderIngredientItem -> -1
                        lhs.key is SubcategoryHeaderIngredientItem && rhs.key is SubcategoryHeaderIngredientItem -> 0
                        else -> Ingredient.comparatorByName()
                                .compare((lhs.key as? ItemIngredientItem)?.ingredient, (rhs.key as? ItemIngredientItem)?.ingredient)
                    }
                }
            }
            sublist.sortWith(comparator)
        }
    }
}
