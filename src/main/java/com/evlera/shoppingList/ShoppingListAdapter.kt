/*
 * A RecyclerView adapter that shows shopping entries, each a mutable map entry whose key is the
 * item; the entry's Boolean value is not read here. Holders are inflated from item_shopping_item
 * and bound by position from the base adapter's items list. Remove and buy-toggle taps update the
 * row and are then passed to the ItemListener.
 */
package com.evlera.shoppingList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.ShoppingItem
import kotlinx.android.synthetic.main.item_shopping_item.view.*

class ShoppingListAdapter(
    private val listener: ItemListener
) : BaseAdapterRecyclerView<MutableMap.MutableEntry<ShoppingItem, Boolean>, ShoppingListAdapter.Holder, BaseItemListener<MutableMap.MutableEntry<ShoppingItem, Boolean>>>(listener) {

    // The listener given to the base class is also handed to every holder, so row-level callbacks
    // reach the same object.
    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder {
        return Holder(inflater.inflate(R.layout.item_shopping_item, parent, false), listener)
    }

    override fun onBindHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun isItemViewClickable(): Boolean = true

    class Holder(
        view: View,
        private val itemListener: ItemListener
    ) : RecyclerView.ViewHolder(view) {
        fun bind(shoppingEntry: MutableMap.MutableEntry<ShoppingItem, Boolean>) {
            val shoppingItem = shoppingEntry.key

            with(itemView) {

                // A null ingredient counts as not premium, and nameTextView then gets null text.
                premiumImageView.show(shoppingEntry.key.ingredient?.isPremium == true)
                nameTextView.text = shoppingItem.ingredient?.name

                removeFromShoppingListImageView.show()
                removeFromShoppingListImageView.setOnClickListener {
                    // adapterPosition is read at click time, so it reflects the row's current
                    // position rather than its position at bind; it can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    itemListener.onRemoveFromShoppingList(shoppingEntry, adapterPosition)
                }
                // bought items are shown dimmed
                alpha = if (shoppingItem.isBought) 0.3f else 1.0f
                // The checked state and alpha are reset on every bind because holders are recycled
                // between entries.
                buyCheckbox.isChecked = shoppingItem.isBought
                buyCheckbox.setOnClickListener {
                    // Toggles from the model rather than from the checkbox's own state, then
                    // forces the checkbox and alpha to match. For example, an unbought item
                    // becomes bought, checked and drawn at 0.3 alpha before onBuyChanged is
                    // called.
                    val isBought = shoppingItem.isBought
                    buyCheckbox.isChecked = !isBought
                    shoppingItem.isBought = !isBought
                    this@Holder.itemView.alpha = if (shoppingItem.isBought) 0.3f else 1.0f
                    itemListener.onBuyChanged(shoppingItem)
                }
            }
        }
    }

    // Extends the base listener so the same object can be passed both to the base adapter and to
    // each holder.
    interface ItemListener : BaseItemListener<MutableMap.MutableEntry<ShoppingItem, Boolean>> {
        fun onRemoveFromShoppingList(
            shoppingEntry: MutableMap.MutableEntry<ShoppingItem, Boolean>,
            position: Int
        )

        fun onBuyChanged(item: ShoppingItem)
    }

}
