/*
 * Lifecycle-aware view contract receiving shopping entries that pair an item with a Boolean.
 */
package com.evlera.shoppingList

import androidx.lifecycle.LifecycleOwner
import com.evlera.model.ShoppingItem

interface PresenterView : LifecycleOwner {
    fun onDisplayShoppingList(shoppingItems: MutableList<MutableMap.MutableEntry<ShoppingItem, Boolean>>)
}
