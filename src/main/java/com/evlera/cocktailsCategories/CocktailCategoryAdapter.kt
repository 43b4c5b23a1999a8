/*
 * Shows cocktail categories in a RecyclerView that mixes header rows and regular rows, chosen by
 * each item's isHeader flag. getItemViewType picks the row type, onGetHolder inflates the matching
 * layout for it, and onBindHolder attaches a click listener to regular rows only before the holder
 * fills in its text.
 */
package com.evlera.cocktailsCategories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.CocktailCategory

internal class CocktailCategoryAdapter(
    itemListener: BaseItemListener<CocktailCategory>
) : BaseAdapterRecyclerView<CocktailCategory, CocktailCategoryAdapter.Holder, BaseItemListener<CocktailCategory>>(itemListener) {

    private var headerType = 0
    private val itemType = 1

    /**
     * isHeader is nullable, so only an explicit true makes a header; both null and false produce a
     * regular row.
     */
    override fun getItemViewType(position: Int) =
            if (items[position].isHeader == true)
                headerType
            else
                itemType

    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder =
            when (viewType) {
                headerType -> HeaderHolder(inflater.inflate(R.layout.item_category_categorised, parent, false))
                itemType -> ItemHolder(inflater.inflate(R.layout.item_category_filter, parent, false))
                else -> ItemHolder(inflater.inflate(R.layout.item_category_filter, parent, false))
            }

    override fun onBindHolder(holder: Holder, position: Int) {
        // Only regular items react to clicks; headers stay passive
        if (holder is ItemHolder) {
            holder.itemView.setOnClickListener {
                // Reports the position and item from bind time. If itemListener is null, nothing
                // happens.
                itemListener?.itemClicked(position, items[position])
            }
        }
        holder.onBind(items[position])
    }

    /**
     * Each subclass fills its own view from a single category in onBind.
     */
    internal abstract class Holder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun onBind(cocktailCategory: CocktailCategory)
    }

    internal class ItemHolder(view: View) : Holder(view) {

        override fun onBind(cocktailCategory: CocktailCategory) {
            itemView.findViewById<TextView>(R.id.categoryNameTextView).text = cocktailCategory.name
        }
    }

    /**
     * Finds the same text view id as ItemHolder, but inside the header layout.
     */
    internal class HeaderHolder(view: View) : Holder(view) {

        override fun onBind(cocktailCategory: CocktailCategory) {
            itemView.findViewById<TextView>(R.id.categoryNameTextView).text = cocktailCategory.name
        }
    }

    /**
     * Uses getItemViewType, so it follows the same isHeader rule.
     */
    fun isHeaderItem(position: Int) = getItemViewType(position) == headerType

    override fun isItemViewClickable(): Boolean = false
}
