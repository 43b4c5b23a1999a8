/*
 * Binds a subcategory header row, showing the entry key's name when that key is a
 * SubcategoryHeaderIngredientItem; the Boolean value and areAllSelected are unused.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.view.View
import android.widget.TextView
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem

internal class HeaderHolder(view: View) : Holder(view) {
    override fun onBind(ingredientPair: Map.Entry<IngredientItem, Boolean>, areAllSelected: Boolean) {
        // The safe cast turns any other IngredientItem into null instead of throwing.
        val ingredientItem: SubcategoryHeaderIngredientItem? =
            ingredientPair.key as? SubcategoryHeaderIngredientItem
        // When the cast gives null the label is emptied, so a recycled row keeps no earlier header
        // text.
        itemView.findViewById<TextView>(R.id.categoryNameTextView).text =
            ingredientItem?.name ?: ""
    }

}
