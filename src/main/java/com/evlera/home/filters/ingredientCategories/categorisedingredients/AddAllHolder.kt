/*
 * Binds the select-all row of a categorised ingredient list, ignoring the entry it receives and
 * reflecting only the caller's areAllSelected flag.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.evlera.R
import com.evlera.model.IngredientItem

internal class AddAllHolder(view: View) : Holder(view) {
    override fun onBind(ingredientPair: Map.Entry<IngredientItem, Boolean>, areAllSelected: Boolean) {
        // The checked state is reapplied on every bind, so a recycled row shows the current flag.
        itemView.findViewById<AppCompatCheckedTextView>(R.id.addAllCheckBox).setChecked(
            areAllSelected
        )
    }

}
