package com.android.oleksandrpriadko.recycler_adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over [items]. Subclasses make and bind holders in [onGetHolder] and [onBindHolder];
 * when [isItemViewClickable], a tap on an item view is reported to [itemListener] (set before
 * onBindHolder, so a listener the subclass sets there wins).
 */
abstract class BaseAdapterRecyclerView<D, H : RecyclerView.ViewHolder, I : BaseItemListener<D>?>(
    protected val itemListener: I?
) : RecyclerView.Adapter<H>() {

    /**
     * setData and clearData(true) replace this list, so a reference held from before no longer
     * reaches the adapter.
     */
    var items: MutableList<D> = mutableListOf()
        private set

    abstract fun isItemViewClickable(): Boolean

    abstract fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): H

    abstract fun onBindHolder(holder: H, position: Int)

    /** Replaces the items with a copy of [list]. */
    fun setData(list: List<D>, notify: Boolean = true) {
        // After this copy, changes to the caller's list don't reach the adapter, and the adapter's
        // changes don't reach the caller.
        items = list.toMutableList()
        if (notify) {
            // With notify false the caller has to notify, or the rows stay as they were.
            notifyDataSetChanged()
        }
        // The empty state is reported even when notify is false.
        itemListener?.isEmpty(items.isEmpty())
    }

    /** Empties the list; with [clearMemory] its storage is dropped too. */
    fun clearData(clearMemory: Boolean) {
        if (clearMemory) {
            items = mutableListOf()
        } else {
            items.clear()
        }
        // clearData never reports the empty state to the listener.
        notifyDataSetChanged()
    }

    fun removeItemAnimate(position: Int) {
        // The position has to be within items, or removeAt throws.
        items.removeAt(position)
        notifyItemRemoved(position)
        // Only the change to empty is reported, never a change back.
        if (items.isEmpty()) {
            itemListener?.isEmpty(true)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H =
        onGetHolder(LayoutInflater.from(parent.context), parent, viewType)

    override fun onBindViewHolder(holder: H, position: Int) {
        if (isItemViewClickable()) {
            holder.itemView.setOnClickListener { itemListener?.itemClicked(position, items[position]) }
        }
        onBindHolder(holder, position)
    }
}
