/*
 * Shows one category's ingredients as header rows, ingredient rows and, for three named
 * categories, a select-all row on top. Each entry pairs an ingredient item with its selected flag.
 * The view type picks the holder, and every holder is bound with its entry plus a shared
 * all-selected flag.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem

class IngredientsAdapter(listener: IngredientCategoriesAdapter.Listener,
                         private val categoryName: String) :
        BaseAdapterRecyclerView<Map.Entry<IngredientItem, Boolean>, Holder, IngredientCategoriesAdapter.Listener>(listener) {

    override fun isItemViewClickable(): Boolean = false

    companion object {
        const val selectAllType: Int = 2
        private const val itemType: Int = 1
        const val headerType: Int = 0
    }

    private fun canShowAddAll(category: String): Boolean =
            (category == "Mixers" ||
                    category == "Syrup" ||
                    category == "Fridge/Pantry")

    /**
     * For those three categories, position 0 is always the select-all row, so the entry at index 0
     * is bound to that row instead of its own type; for example "Syrup" at 0 gives 2. Keys that
     * are not ItemIngredientItem count as headers.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && canShowAddAll(categoryName) -> {
                selectAllType
            }
            else -> {
                when (items[position].key) {
                    is SubcategoryHeaderIngredientItem -> headerType
                    is ItemIngredientItem -> itemType
                    else -> headerType
                }
            }
        }
    }

    override fun onBindHolder(holder: Holder, position: Int) {
        // Read from the first ingredient entry's flag alone: [header, (A,true), (B,false)] gives
        // true, and a list with no ingredient entries gives false. The select-all click sends the
        // whole list with the opposite flag.
        val areAllItemsSelected = items.firstOrNull { it.key is ItemIngredientItem }?.value ?: false
        if (holder is AddAllHolder) {
            holder.itemView.setOnClickListener {
                itemListener?.onAddRemoveToMyBar(items, !areAllItemsSelected)
            }
        }
        holder.onBind(items[position], areAllItemsSelected)
    }

    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder =
            when (viewType) {
                headerType -> {
                    HeaderHolder(inflater.inflate(R.layout.item_category_categorised, parent, false))
                }
                selectAllType -> {
                    AddAllHolder(inflater.inflate(R.layout.item_add_all_ingredients_categorised, parent, false))
                }
                else -> {
                    ItemHolder(inflater.inflate(R.layout.item_ingredient_categorised, parent, false), itemListener)
                }
            }
}
