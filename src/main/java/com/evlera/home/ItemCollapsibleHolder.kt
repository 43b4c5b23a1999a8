/*
 * Cocktail row that binds normally when expanded and does nothing when collapsed, when the adapter
 * has inflated an empty layout.
 */
package com.evlera.home

import android.view.View
import com.evlera.model.Cocktail

class ItemCollapsibleHolder(
    view: View, itemListener: ItemListener?, isSimplified: Boolean, private val isCollapsed: Boolean
): ItemHolder(view, itemListener, isSimplified) {

    override fun bind(cocktail: Cocktail) {
        if (!isCollapsed) super.bind(cocktail)
    }
}
