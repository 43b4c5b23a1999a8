/*
 * Binds one row of the ingredient search list, whose layout depends on the item subtype. Header
 * rows report taps on the whole row as itemClicked. Ingredient rows add the ingredient to the
 * search from the row, its name or its details area, and open details only from the info icon.
 */
package com.evlera.home.filters.ingredientsList

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.model.ParentCategoryHeaderIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem

class Holder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(ingredientItem: IngredientItem, itemListener: IngredientsListAdapter.Listener?) {
        itemView.apply {
            when (ingredientItem) {
                is ParentCategoryHeaderIngredientItem -> {
                    findViewById<TextView>(R.id.nameTextView).text = ingredientItem.name
                    // adapterPosition is read when the tap happens, not at bind time.
                    setOnClickListener { itemListener?.itemClicked(adapterPosition, ingredientItem) }
                }
                is SubcategoryHeaderIngredientItem -> {
                    findViewById<TextView>(R.id.nameTextView).text = ingredientItem.name
                    setOnClickListener { itemListener?.itemClicked(adapterPosition, ingredientItem) }
                }
                is ItemIngredientItem -> {
                    // These views are looked up by id, so nameTextView, layoutItemDetails and
                    // infoImageView must all exist in the ingredient layout that
                    // IngredientsListAdapter inflates for this type.
                    val ingredient = ingredientItem.ingredient
                    findViewById<TextView>(R.id.nameTextView).text = ingredient?.name
                    findViewById<TextView>(R.id.nameTextView).setOnClickListener { itemListener?.onAddToSearch(ingredientItem) }
                    setOnClickListener { itemListener?.onAddToSearch(ingredientItem) }

                    findViewById<LinearLayout>(R.id.layoutItemDetails).setOnClickListener { itemListener?.onAddToSearch(ingredientItem) }
                    findViewById<ImageView>(R.id.infoImageView).setOnClickListener { itemListener?.itemClicked(adapterPosition, ingredientItem) }
                }
            }
        }
    }
}
