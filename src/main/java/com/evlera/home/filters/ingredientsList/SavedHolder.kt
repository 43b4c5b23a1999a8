/*
 * Binds one row of the saved ingredients list from an entry pairing an ingredient item with its
 * selected flag. Header rows only show a name. Ingredient rows show the flag on a checkbox and
 * report name taps and checkbox taps to SavedIngredientsListAdapter.Listener.
 */
package com.evlera.home.filters.ingredientsList

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.model.ParentCategoryHeaderIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem

/**
 * The holder keeps the entry itself, so the listener receives the same object whose flag it may
 * change.
 */
class SavedHolder(view: View, private val itemListener: SavedIngredientsListAdapter.Listener?) : RecyclerView.ViewHolder(view) {

    fun bind(ingredientItemEntry: Map.Entry<IngredientItem, Boolean>) {
        val ingredientItem = ingredientItemEntry.key
        itemView.apply {
            when (ingredientItem) {
                is ParentCategoryHeaderIngredientItem -> {
                    findViewById<TextView>(R.id.nameTextView).text = ingredientItem.name
                }

                is SubcategoryHeaderIngredientItem -> {
                    findViewById<TextView>(R.id.nameTextView).text = ingredientItem.name
                }

                is ItemIngredientItem -> {
                    val ingredient = ingredientItem.ingredient
                    // Ingredient rows use ingredientNameTextView and header rows use nameTextView,
                    // so each view type needs its own layout holding the matching id.
                    findViewById<TextView>(R.id.ingredientNameTextView).text = ingredient?.name
                    findViewById<TextView>(R.id.ingredientNameTextView).setOnClickListener { itemListener?.itemClicked(adapterPosition, ingredientItemEntry) }
                    findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked = ingredientItemEntry.value
                    // Unlike the categorised ItemHolder, this click flips neither the checkbox nor
                    // the entry; the checkbox changes only when the row is bound again.
                    findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).setOnClickListener { itemListener?.onAddRemoveToMyBar(ingredientItemEntry, adapterPosition) }
                }
            }
        }
    }
}
