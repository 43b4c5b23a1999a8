/*
 * Shows a flat list of ingredient entries, each pairing an IngredientItem with a Boolean, as
 * parent category headers, subcategory headers or ingredient rows. getItemViewType picks a view
 * type from the class of each entry's key, and onGetHolder turns that type into a layout. Every
 * row, whatever its layout, is bound by SavedHolder with the same listener.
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

class SavedIngredientsListAdapter(itemListener: SavedIngredientsListAdapter.Listener) :
    BaseAdapterRecyclerView<Map.Entry<IngredientItem, Boolean>, SavedHolder, SavedIngredientsListAdapter.Listener>(itemListener) {

    /**
     * View type codes shared by getItemViewType and onGetHolder; they must stay distinct, since
     * onGetHolder tells layouts apart only by these values.
     */
    companion object {
        private const val ITEM_CATEGORY = 0
        private const val ITEM_SUB_CATEGORY = 1
        private const val ITEM_INGREDIENT = 2
    }

    interface Listener : BaseItemListener<Map.Entry<IngredientItem, Boolean>> {
        fun onAddRemoveToMyBar(ingredientItem: Map.Entry<IngredientItem, Boolean>, position: Int)
    }

    override fun isItemViewClickable() = true

    override fun onBindHolder(holder: SavedHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): SavedHolder {
        // The ingredient layout is the default, so ITEM_INGREDIENT and any unknown type fall
        // through the empty else branch and keep it.
        var layoutRes = R.layout.item_ingredient_saved_list_my_bar

        when (viewType) {
            ITEM_CATEGORY -> layoutRes = R.layout.item_parent_category_search_by_ingredients
            ITEM_SUB_CATEGORY -> layoutRes = R.layout.item_sub_category_search_by_ingredients
            else -> {
            }
        }

        val view = inflater.inflate(layoutRes, parent, false)
        return SavedHolder(view, itemListener)
    }

    override fun getItemViewType(position: Int): Int {
        val ingredientItem: IngredientItem = items[position].key

        // Any other key class becomes an ingredient row, so a new header subclass needs a branch
        // both here and in onGetHolder.
        return when (ingredientItem) {
            is ParentCategoryHeaderIngredientItem -> ITEM_CATEGORY
            is SubcategoryHeaderIngredientItem -> ITEM_SUB_CATEGORY
            is ItemIngredientItem -> ITEM_INGREDIENT
            else -> ITEM_INGREDIENT
        }
    }

}
