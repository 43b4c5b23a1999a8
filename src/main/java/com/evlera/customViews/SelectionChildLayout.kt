/*
 * A frame layout that becomes selected as soon as a touch passes through it. It copies its
 * selected state onto its direct children and reports each change to the owning SelectionGroup.
 */
package com.evlera.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SelectionChildLayout : FrameLayout {

    internal var parentSelectionListener: SelectionGroup.ParentSelectionListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Selection happens during interception, before any child handles the touch. The event is
        // then passed on unchanged.
        if (!isSelected) isSelected = true
        return super.onInterceptTouchEvent(ev)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = selected
        }
        // The listener is null outside a SelectionGroup and while setSelectedInternal runs.
        parentSelectionListener?.onSelected(this, selected)
    }

    // Changes the selection without notifying the parent group
    internal fun setSelectedInternal(selected: Boolean) {
        val parentSelectionListener = this.parentSelectionListener
        // The saved listener is restored afterwards, so later selections made by the user still
        // reach the group.
        this.parentSelectionListener = null
        setSelected(selected)
        this.parentSelectionListener = parentSelectionListener
    }
}
