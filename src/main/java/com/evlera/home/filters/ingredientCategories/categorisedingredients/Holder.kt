/*
 * Base view holder for the categorised ingredient rows; each row type subclasses it and implements
 * onBind for its layout.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evlera.model.IngredientItem

abstract class Holder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Gets one entry with its flag plus the list-wide all-selected flag.
     */
    abstract fun onBind(ingredientPair: Map.Entry<IngredientItem, Boolean>, areAllSelected: Boolean)
}
