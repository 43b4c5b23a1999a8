/*
 * Holds a single-choice set of SelectionChildLayout children. After inflation it gives each child
 * the group's listener and selects one of them. When a child reports that it was selected, the
 * group stores that child's id and silently deselects every other child.
 */
package com.evlera.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class SelectionGroup : LinearLayout {

    /**
     * Holds NO_ID until a child reports selection.
     */
    private var idOfSelected: Int = NO_ID

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The other addView overloads route through this one, so any child that is not a
        // SelectionChildLayout throws here.
        if (child !is SelectionChildLayout) throw IllegalArgumentException("Only SelectionChildLayout allowed!")
        super.addView(child, index, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the children present at inflation get the listener. After that, the child with the
        // stored id is selected, or the first child if no id is stored. If that lookup finds no
        // view, nothing is selected.
        for (i in 0 until childCount) {
            (getChildAt(i) as SelectionChildLayout).parentSelectionListener = childSelectionListener
        }
        (if (idOfSelected != NO_ID) findViewById<View>(idOfSelected) ?: return else getChildAt(0)
                ?: return)
                .isSelected = true
    }

    private val childSelectionListener = object : ParentSelectionListener {

        override fun onSelected(selectionChildLayout: SelectionChildLayout, isSelected: Boolean) {
            // Deselection reports are ignored, so the stored id keeps the last selected child.
            if (isSelected) {
                this@SelectionGroup.idOfSelected = selectionChildLayout.id
                for (i in 0 until this@SelectionGroup.childCount) {
                    // setSelectedInternal keeps each of these deselections from calling back into
                    // this listener.
                    if (this@SelectionGroup.getChildAt(i).id != this@SelectionGroup.idOfSelected)
                        (this@SelectionGroup.getChildAt(i) as SelectionChildLayout).setSelectedInternal(false)
                }
            }
        }
    }

    interface ParentSelectionListener {

        fun onSelected(selectionChildLayout: SelectionChildLayout, isSelected: Boolean)
    }
}
