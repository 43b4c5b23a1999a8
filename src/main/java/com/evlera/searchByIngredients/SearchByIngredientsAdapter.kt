/*
 * Renders a flat list of ingredient entries, each paired with a selection flag, as three row
 * kinds: parent category headers, subcategory headers and selectable ingredients. getItemViewType
 * picks the kind from the entry's key, onGetHolder inflates the matching layout, and onBindHolder
 * passes the entry and listener to Holder.bind. Holder.bind fills the row and wires its clicks to
 * the Listener. The adapter never changes a selection flag itself; a tap only reports a request.
 */
package com.evlera.searchByIngredients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.model.ParentCategoryHeaderIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem

class SearchByIngredientsAdapter(
    itemListener: Listener
) : BaseAdapterRecyclerView<Map.Entry<IngredientItem, Boolean>, SearchByIngredientsAdapter.Holder, SearchByIngredientsAdapter.Listener>(itemListener) {

    companion object {
        private const val ITEM_CATEGORY = 0
        private const val ITEM_SUB_CATEGORY = 1
        private const val ITEM_INGREDIENT = 2
    }

    /**
     * A key that is none of the three known subtypes falls back to the ingredient row type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].key) {
        is ParentCategoryHeaderIngredientItem -> ITEM_CATEGORY
        is SubcategoryHeaderIngredientItem -> ITEM_SUB_CATEGORY
        is ItemIngredientItem -> ITEM_INGREDIENT
        else -> ITEM_INGREDIENT
    }

    override fun isItemViewClickable(): Boolean {
        return false
    }

    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder {
        val layout = when (viewType) {
            ITEM_CATEGORY -> R.layout.item_parent_category_search_by_ingredients
            ITEM_SUB_CATEGORY -> R.layout.item_sub_category_search_by_ingredients
            else -> R.layout.item_ingredient_search_by_ingredients
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return Holder(inflater.inflate(layout, parent, false))
    }

    override fun onBindHolder(holder: Holder, position: Int) {
        holder.bind(items[position], itemListener)
    }

    class Holder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        fun bind(
            ingredientItemEntry: Map.Entry<IngredientItem, Boolean>,
            itemListener: Listener?
        ) {
            // Holders are reused only within one view type, so listeners set here are replaced on
            // each bind; subcategory rows get no click listener here.
            itemView.apply {
                when (val ingredientItem = ingredientItemEntry.key) {
                    is ParentCategoryHeaderIngredientItem -> {
                        findViewById<TextView>(R.id.nameTextView).text = ingredientItem.name
                        setOnClickListener {
                            // adapterPosition is read when the click happens, not at bind time, so
                            // it reflects any moves since binding.
                            itemListener?.itemClicked(adapterPosition, ingredientItemEntry)
                        }
                    }
                    is SubcategoryHeaderIngredientItem -> {
                        findViewById<TextView>(R.id.nameTextView).text = ingredientItem.name
                    }
                    is ItemIngredientItem -> {
                        findViewById<TextView>(R.id.nameTextView).text = ingredientItem.ingredient?.name
                        // The check mark mirrors the entry's Boolean; nothing here flips it.
                        findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked =
                            ingredientItemEntry.value

                        // Tapping the row or its details area only asks the listener to change the
                        // selection.
                        setOnClickListener {
                            itemListener?.onRequestToChangeSelection(ingredientItemEntry, adapterPosition)
                        }
                        findViewById<LinearLayout>(R.id.layoutItemDetails).setOnClickListener {
                            itemListener?.onRequestToChangeSelection(ingredientItemEntry, adapterPosition)
                        }
                        // The info icon reports a plain item click, the same callback a parent
                        // category header uses.
                        findViewById<ImageView>(R.id.infoImageView).setOnClickListener {
                            itemListener?.itemClicked(adapterPosition, ingredientItemEntry)
                        }
                    }
                }
            }
        }
    }

    interface Listener : BaseItemListener<Map.Entry<IngredientItem, Boolean>> {
        /**
         * Receives the entry with its current flag and the row position; updating the flag and the
         * list is left to the implementer.
         */
        fun onRequestToChangeSelection(ingredientItemEntry: Map.Entry<IngredientItem, Boolean>, position: Int)
    }
}
