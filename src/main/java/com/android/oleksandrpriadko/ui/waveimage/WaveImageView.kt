/*
 * An ImageView subclass whose four constructors each call the matching superclass constructor and
 * then init with the given attributes, or null for the context-only one. Because init is empty and
 * onDraw only calls the base drawing, the view currently draws exactly as a plain ImageView.
 */
package com.android.oleksandrpriadko.ui.waveimage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

class WaveImageView : ImageView {

    private val path = Path().apply { isConvex }

    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
    }

    override fun onDraw(canvas: Canvas){
        super.onDraw(canvas)
    }


}
