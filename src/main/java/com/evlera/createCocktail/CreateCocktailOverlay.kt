/*
 * Overlay view whose only content is the empty-view layout, inflated when it is constructed; it
 * adds no behaviour beyond its LifecycleRelativeLayout base.
 */
package com.evlera.createCocktail

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.evlera.LifecycleRelativeLayout
import com.evlera.R

class CreateCocktailOverlay : LifecycleRelativeLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // Passing this as the root attaches the inflated layout's views as children of this
        // overlay.
        RelativeLayout.inflate(context, R.layout.layout_empty_view, this)
    }
}
