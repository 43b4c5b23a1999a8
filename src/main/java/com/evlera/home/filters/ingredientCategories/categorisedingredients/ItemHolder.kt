/*
 * Binds one ingredient row of a categorised list: a checkable name that toggles selection, and a
 * details area, with both clicks reported to IngredientCategoriesAdapter.Listener.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem

class ItemHolder(view: View, private val listener: IngredientCategoriesAdapter.Listener?) :
        Holder(view) {

    override fun onBind(ingredientPair: Map.Entry<IngredientItem, Boolean>, areAllSelected: Boolean) {
        val ingredientItem = ingredientPair.key as? ItemIngredientItem

        itemView.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked = ingredientPair.value
        itemView.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).setOnClickListener {
            // Only an ingredient whose isPremium is false is toggled here. A premium one, a null
            // ingredient or a non-ingredient key compares unequal to false, so it is sent as a
            // pending action and the entry is left unchanged.
            if (ingredientItem?.ingredient?.isPremium == false) {
                val selection = ingredientPair.value
                itemView.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked = !selection
                (ingredientPair as MutableMap.MutableEntry<IngredientItem, Boolean>).setValue(!selection)
                listener?.onAddRemoveToMyBar(ingredientPair, adapterPosition, isPendingAction = false)
            } else {
                listener?.onAddRemoveToMyBar(ingredientPair, adapterPosition, isPendingAction = true)
            }
        }

        itemView.findViewById<TextView>(R.id.nameTextView).text = ingredientItem?.ingredient?.name.orEmpty()
        itemView.findViewById<LinearLayout>(R.id.layoutItemDetails).setOnClickListener { listener?.itemClicked(adapterPosition, ingredientPair) }
    }

}
