/*
 * Feeds a list of Cocktail entries into a RecyclerView, where each entry is either a section
 * header or a cocktail row, told apart by its flags. getItemViewType maps an entry to one of eight
 * type constants. onGetHolder turns that type plus the two display flags into a layout and a
 * holder. onBindHolder fills the holder and wires clicks. The simplified and collapsed flags are
 * read when holders are created, and changing either one triggers a full rebind.
 */
package com.evlera.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.oleksandrpriadko.extension.inflateOn
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.evlera.R
import com.evlera.model.Cocktail

class HomeCocktailsAdapter(itemListener: ItemListener) :

    BaseAdapterRecyclerView<Cocktail, Holder, ItemListener>(itemListener) {

    /**
     * Selects the compact cocktail layouts; holders receive this value in their constructors.
     */
    var isSimplified = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * When true, collapsible rows inflate an empty layout and skip binding; the list starts
     * collapsed.
     */
    var isCollapsed = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Row clicks are attached per view type in onBindHolder.
     */
    override fun isItemViewClickable(): Boolean {
        return false
    }

    override fun onBindHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
        // Only cocktail rows and the all-sorted header get a click listener, and it reports the
        // position captured at bind time.
        if (getItemViewType(position) == ITEM_COCKTAIL || getItemViewType(position) == ITEM_COCKTAIL_COLLAPSIBLE
            || getItemViewType(position) == ITEM_COCKTAIL_RATED) {
            holder.itemView.setOnClickListener { itemListener?.itemClicked(position, items[position]) }
        } else if (getItemViewType(position) == ITEM_HEADER_ALL_SORTED) {
            holder.itemView.setOnClickListener { itemListener?.itemClicked(position, items[position]) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val cocktail = items[position]
        // The checks run in this order, so header flags win over isCollapsible and rating. An
        // entry with isCollapsible true and a rating becomes ITEM_COCKTAIL_COLLAPSIBLE, and a
        // collapsible missed-ingredients header becomes type 3, not 6. A null flag counts as
        // false.
        return if (cocktail.isHeader == true) {
            ITEM_HEADER
        } else if (cocktail.isMissedIngredientsHeader == true) {
            if (cocktail.isCollapsible == true) ITEM_HEADER_MISSED_INGREDIENTS_COLLAPSIBLE
            else ITEM_HEADER_MISSED_INGREDIENTS
        } else if (cocktail.isMatchedOnlyHeader == true) {
            ITEM_HEADER_MATCHED_INGREDIENTS_ONLY
        } else if (cocktail.isAllSortedHeader == true) {
            ITEM_HEADER_ALL_SORTED
        } else if (cocktail.isCollapsible == true) {
            ITEM_COCKTAIL_COLLAPSIBLE
        } else if (cocktail.rating != null) {
            ITEM_COCKTAIL_RATED
        } else {
            ITEM_COCKTAIL
        }
    }

    /**
     * True for the five header types 0, 2, 3, 4 and 5; cocktail rows of types 1, 6 and 7 give
     * false.
     */
    fun isHeaderItem(position: Int): Boolean {
        return getItemViewType(position) == ITEM_HEADER || getItemViewType(position) == ITEM_HEADER_MISSED_INGREDIENTS
                || getItemViewType(position) == ITEM_HEADER_MISSED_INGREDIENTS_COLLAPSIBLE
                || getItemViewType(position) == ITEM_HEADER_MATCHED_INGREDIENTS_ONLY
                || getItemViewType(position) == ITEM_HEADER_ALL_SORTED
    }


    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder {

        return when (viewType) {
            ITEM_HEADER -> MatchedIngredientsHeaderHolder(parent.inflateOn(
                R.layout.item_header_home_search, false))
            ITEM_HEADER_MISSED_INGREDIENTS -> MissedIngredientsHeaderHolder(parent.inflateOn(
                R.layout.item_header_my_bar, false), false)
            // While collapsed, this header inflates an empty layout and its holder skips binding.
            ITEM_HEADER_MISSED_INGREDIENTS_COLLAPSIBLE -> MissedIngredientsHeaderHolder(
                parent.inflateOn(
                    if (!isCollapsed) R.layout.item_header_my_bar else R.layout.item_empty,
                    false
                ),
                isCollapsed
            )
            ITEM_HEADER_MATCHED_INGREDIENTS_ONLY -> MatchedOnlyHeaderHolder(parent.inflateOn(
                R.layout.item_matched_only_header_my_bar, false))
            ITEM_HEADER_ALL_SORTED -> AllSortedHeaderHolder(parent.inflateOn(
                R.layout.item_all_sorted_header_my_bar, false), isCollapsed)
            // Simplified mode is checked first, so a collapsed simplified row still inflates the
            // simplified layout, but ItemCollapsibleHolder skips binding it.
            ITEM_COCKTAIL_COLLAPSIBLE -> ItemCollapsibleHolder(parent.inflateOn(
                when {
                    isSimplified -> R.layout.item_cocktail_home_simplified
                    isCollapsed -> R.layout.item_empty
                    else -> R.layout.item_cocktail_home
                },
                false
            ), itemListener, isSimplified, isCollapsed)
            ITEM_COCKTAIL_RATED -> RatedItemHolder(parent.inflateOn(R.layout.item_cocktail_rated, false), itemListener, isSimplified)
            ITEM_COCKTAIL -> ItemHolder(parent.inflateOn(when {
                isSimplified -> R.layout.item_cocktail_home_simplified
                else -> R.layout.item_cocktail_home
            }, false), itemListener, isSimplified)
            else -> ItemHolder(parent.inflateOn(R.layout.item_cocktail_home, false), itemListener, isSimplified)
        }
    }

    /**
     * View type codes returned by getItemViewType, which isHeaderItem and onGetHolder switch on.
     */
    companion object {

        const val ITEM_HEADER = 0
        const val ITEM_COCKTAIL = 1
        const val ITEM_HEADER_MISSED_INGREDIENTS = 2
        const val ITEM_HEADER_MISSED_INGREDIENTS_COLLAPSIBLE = 3
        const val ITEM_HEADER_MATCHED_INGREDIENTS_ONLY = 4
        const val ITEM_HEADER_ALL_SORTED = 5
        const val ITEM_COCKTAIL_COLLAPSIBLE = 6
        const val ITEM_COCKTAIL_RATED = 7
    }
}
