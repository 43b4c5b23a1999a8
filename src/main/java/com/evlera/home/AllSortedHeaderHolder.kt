/*
 * Header row whose text view shows a chevron at its bottom edge: down while the list is collapsed,
 * up while expanded, with the state fixed when the holder is built.
 */
package com.evlera.home

import android.view.View
import android.widget.TextView
import com.evlera.R
import com.evlera.model.Cocktail

class AllSortedHeaderHolder(view: View, private val isCollapsed: Boolean): Holder(view) {

    override fun bind(cocktail: Cocktail) {
        itemView.findViewById<TextView>(R.id.allSortedTextView)
            .setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0,
                if (isCollapsed) R.drawable.ic_chevron_down_48px else R.drawable.ic_chevron_up_48px
            )
    }
}
