package com.android.oleksandrpriadko.recycler_adapter

interface BaseItemListener<T> {
    /** Told whether the list is empty after its data was set, and when its last item is removed. */
    fun isEmpty(isEmpty: Boolean)

    /**
     * The position is the one the item had when it was bound.
     */
    fun itemClicked(position: Int, item: T)
}
