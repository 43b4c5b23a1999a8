/*
 * Shows one row per CategoryItem, and each row hosts its own nested grid of ingredients built by
 * IngredientsAdapter. The outer adapter gets no item listener and turns off row clicks, so all
 * ingredient interaction runs through the Listener handed to every nested adapter.
 * collectSelectedIngredients walks the same items and joins each category's
 * filterSelectedIngredients result.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.CategoryItem
import com.evlera.model.Ingredient
import com.evlera.model.IngredientItem

class IngredientCategoriesAdapter(
    private val ingredientItemListener: IngredientCategoriesAdapter.Listener
) : BaseAdapterRecyclerView<CategoryItem, IngredientCategoriesAdapter.Holder, BaseItemListener<CategoryItem>>(null) {

    /**
     * Returning false keeps whole category rows from reacting to taps; the nested ingredient cells
     * take the input instead.
     */
    public override fun isItemViewClickable(): Boolean {
        return false
    }

    /**
     * Every row uses the same layout, so viewType is ignored; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    public override fun onGetHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        return Holder(
            inflater.inflate(R.layout.item_ingredients_categorised, parent, false),
            ingredientItemListener
        )
    }

    public override fun onBindHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Results are joined in item order; with no items the list is empty, duplicates across
     * categories are kept, and elements may be null.
     */
    fun collectSelectedIngredients(): List<Ingredient?> {
        val ingredients: MutableList<Ingredient?> = ArrayList()
        for (categoryItem in items) {
            ingredients.addAll(categoryItem.filterSelectedIngredients())
        }
        return ingredients
    }

    /**
     * One overload handles a batch of entries with a single add or remove flag, the other one
     * entry with its position and an isPendingAction flag.
     */
    interface Listener : BaseItemListener<Map.Entry<IngredientItem, Boolean>> {
        fun onAddRemoveToMyBar(ingredientItemEntries: List<Map.Entry<IngredientItem, Boolean>>, doAdd: Boolean)
        fun onAddRemoveToMyBar(
            ingredientItemEntry: Map.Entry<IngredientItem, Boolean>,
            position: Int, isPendingAction: Boolean
        )
    }

    class Holder(view: View, private val ingredientItemListener: Listener) :
        RecyclerView.ViewHolder(view) {

        /**
         * A fresh IngredientsAdapter is built on every bind, so nothing from a recycled row's
         * earlier category carries over.
         */
        fun bind(categoryItem: CategoryItem) {
            val adapter = IngredientsAdapter(ingredientItemListener, categoryItem.name)
            adapter.setData(categoryItem.ingredientPairs)

            val ingredientsView = itemView.findViewById<RecyclerView>(R.id.ingredientsRecView)
            ingredientsView.setAdapter(adapter)

            val layoutManager = ingredientsView.layoutManager as? GridLayoutManager
            // The lookup is set only when the nested layout manager is a GridLayoutManager;
            // otherwise the safe cast gives null and no row gets full width.
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // header and select-all rows take the whole row, every other item takes one cell
                override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
                    // Example: if the resource value is 3, a header fills all 3 cells of its line
                    // while ingredients sit three per line.
                    IngredientsAdapter.headerType, IngredientsAdapter.selectAllType -> ingredientsView.resources.getInteger(
                        R.integer.span_count_filter_ingredients
                    )
                    else -> 1
                }
            }
            // Redraws the nested grid once its data, adapter and span lookup are all in place.
            adapter.notifyDataSetChanged()
        }
    }
}
