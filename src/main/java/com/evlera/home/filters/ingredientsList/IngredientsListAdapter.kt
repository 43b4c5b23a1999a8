/*
 * Turns a flat list of ingredient items into a search list with three row kinds: parent category
 * headers, subcategory headers and ingredients. getItemViewType maps each item's subtype to a
 * constant. onGetHolder inflates the matching layout into the single Holder class. onBindHolder
 * hands the item and listener to Holder.bind, which decides the click wiring.
 */
package com.evlera.home.filters.ingredientsList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.model.ParentCategoryHeaderIngredientItem
import com.evlera.model.SubcategoryHeaderIngredientItem

class IngredientsListAdapter(itemListener: Listener) :
        BaseAdapterRecyclerView<IngredientItem, Holder, IngredientsListAdapter.Listener>(
                itemListener) {

    /**
     * Any subtype other than the two headers is treated as an ingredient row, so every item gets a
     * layout.
     */
    override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is ParentCategoryHeaderIngredientItem -> ITEM_CATEGORY
                is SubcategoryHeaderIngredientItem -> ITEM_SUB_CATEGORY
                is ItemIngredientItem -> ITEM_INGREDIENT
                else -> ITEM_INGREDIENT
            }

    override fun isItemViewClickable(): Boolean = false

    override fun onBindHolder(holder: Holder, position: Int) =
            holder.bind(items[position], itemListener)


    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder =
            Holder(
                    inflater.inflate(when (viewType) {
                        ITEM_CATEGORY ->
                            R.layout.item_parent_category_search_by_ingredients
                        ITEM_SUB_CATEGORY ->
                            R.layout.item_sub_category_search_by_ingredients
                        else ->
                            R.layout.item_ingredient_search_by_ingredients
                    }, parent, false))


    /**
     * Adds onAddToSearch to the base item listener. Holder calls it for taps on ingredient rows,
     * and calls itemClicked for headers and the info icon.
     */
    interface Listener : BaseItemListener<IngredientItem> {
        fun onAddToSearch(ingredientItem: IngredientItem)
    }

    companion object {
        private const val ITEM_CATEGORY: Int = 0
        private const val ITEM_SUB_CATEGORY: Int = 1
        private const val ITEM_INGREDIENT: Int = 2
    }
}
