/*
 * Provides an overlay view that lists tools and closes itself through an OverlayManager. Whichever
 * constructor runs, it inflates the layout into this view, attaches the shared ToolsAdapter with a
 * vertical margin decoration and wires the close button. populate must be called to fill the list
 * and hand over the OverlayManager; until then the close button has nothing to hide.
 */
package com.evlera.details.tools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.dimenPixelSize
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.android.oleksandrpriadko.recycler_decoration.ItemDecorationMargin
import com.evlera.R
import com.evlera.model.Tool

class ToolsLayout : RelativeLayout {

    /**
     * Created by the property initializer, which runs before every constructor body, so the
     * adapter already exists when the constructors attach it.
     */
    private val toolsAdapter: ToolsAdapter = ToolsAdapter()
    private var overlayManager: OverlayManager? = null

    constructor(context: Context?) : super(context) {
        // Uses this.context, the non-null context set by super, rather than the nullable
        // parameter; the same four steps repeat in every constructor below.
        View.inflate(this.context, R.layout.overlay_details_tools, this)
        findViewById<RecyclerView>(R.id.toolsRecView).adapter = toolsAdapter
        // Spacing is padding_default resolved to pixels, for a vertical list.
        findViewById<RecyclerView>(R.id.toolsRecView).addItemDecoration(
            ItemDecorationMargin(
                this.context.dimenPixelSize(R.dimen.padding_default), false, true, RecyclerView.VERTICAL
            )
        )
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(this::onCloseClick)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(this.context, R.layout.overlay_details_tools, this)
        findViewById<RecyclerView>(R.id.toolsRecView).adapter = toolsAdapter
        findViewById<RecyclerView>(R.id.toolsRecView).addItemDecoration(
            ItemDecorationMargin(
                this.context.dimenPixelSize(R.dimen.padding_default), false, true, RecyclerView.VERTICAL
            )
        )
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(this::onCloseClick)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        View.inflate(this.context, R.layout.overlay_details_tools, this)
        findViewById<RecyclerView>(R.id.toolsRecView).adapter = toolsAdapter
        findViewById<RecyclerView>(R.id.toolsRecView).addItemDecoration(
            ItemDecorationMargin(
                this.context.dimenPixelSize(R.dimen.padding_default), false, true, RecyclerView.VERTICAL
            )
        )
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(this::onCloseClick)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
    ) {
        View.inflate(this.context, R.layout.overlay_details_tools, this)
        findViewById<RecyclerView>(R.id.toolsRecView).adapter = toolsAdapter
        findViewById<RecyclerView>(R.id.toolsRecView).addItemDecoration(
            ItemDecorationMargin(
                this.context.dimenPixelSize(R.dimen.padding_default), false, true, RecyclerView.VERTICAL
            )
        )
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(this::onCloseClick)
    }

    /**
     * Keeps the manager for the close button, then replaces the rows with a fresh mutable copy of
     * tools and tells the RecyclerView that all data changed; calling it again swaps in the new
     * list and manager.
     */
    fun populate(tools: List<Tool>, overlayManager: OverlayManager) {
        this.overlayManager = overlayManager
        toolsAdapter.setData(tools.toMutableList(), true)
        toolsAdapter.notifyDataSetChanged()
    }

    private fun onCloseClick(view: View) {
        // Before populate has stored a manager, a tap on close does nothing; otherwise the manager
        // is asked to hide its last overlay with HideMethod.DEFAULT.
        overlayManager?.hideLast(hideMethod = HideMethod.DEFAULT)
    }
}
