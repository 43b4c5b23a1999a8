package com.android.oleksandrpriadko.recycler_decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [margin] between the items along [orientation] (RecyclerView.HORIZONTAL or VERTICAL),
 * also before the first item when [firstItemMargin] and after the last one when [lastItemMargin].
 */
class ItemDecorationMargin(
    private val margin: Int,
    private val firstItemMargin: Boolean,
    private val lastItemMargin: Boolean,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view without an adapter position (NO_POSITION) matches neither end, so it gets the
        // leading margin only.
        val position = parent.getChildAdapterPosition(view)
        // With margin 8 and both flags false, the first item gets 0 and 0, the middle ones 8
        // before, and the last 8 before and 0 after.
        val before = if (position == 0 && !firstItemMargin) 0 else margin
        val after = if (position == state.itemCount - 1 && lastItemMargin) margin else 0
        // Any value other than HORIZONTAL is laid out as vertical.
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
