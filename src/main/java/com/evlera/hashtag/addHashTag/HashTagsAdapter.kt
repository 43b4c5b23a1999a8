/*
 * Lists HashTag items in a RecyclerView. The base adapter holds the items and the listener. This
 * class inflates item_hash_tag rows into Holder objects and binds each row with the allowDeletion
 * flag and the listener. Delete clicks on a row then reach ItemListener.onDeleteHashTag.
 */
package com.evlera.hashtag.addHashTag

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.HashTag

class HashTagsAdapter internal constructor(
    itemListener: ItemListener,
    private val allowDeletion: Boolean
) : BaseAdapterRecyclerView<HashTag, Holder, HashTagsAdapter.ItemListener>(itemListener) {

    override fun isItemViewClickable(): Boolean = true

    override fun onGetHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.item_hash_tag, parent, false))

    override fun onBindHolder(holder: Holder, position: Int) {
        holder.onBind(items[position], allowDeletion, itemListener)
    }

    interface ItemListener : BaseItemListener<HashTag> {
        fun onDeleteHashTag(hashTag: HashTag)
    }
}
