package com.android.oleksandrpriadko.overlay

import android.view.ViewGroup

/**
 * Shows overlays on top of each other in [container]. The last one added is on top; hiding
 * takes it out of the stack at once and out of the container when its hide animation ends.
 */
class OverlayManager(private val container: ViewGroup) {

    /**
     * A stack with the top overlay last, holding only overlays that are not yet being hidden.
     */
    private val overlays = mutableListOf<Overlay>()

    fun add(overlay: Overlay) {
        overlays.add(overlay)
        // Added after the container's other children, so it is drawn above them and above earlier
        // overlays.
        container.addView(
            overlay.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Taps on the content stay there; a tap on the background around it hides the overlay.
        overlay.contentView?.isClickable = true
        // This replaces any click listener the background view already had.
        overlay.backgroundView?.setOnClickListener {
            hide(overlay, OverlayState.DISMISSED_BACKGROUND_CLICK)
        }
        overlay.animateShow()
        // DISPLAYING is reported as the show animation starts, not when it ends.
        overlay.overlayListener?.stateChanged(OverlayState.DISPLAYING)
    }

    /** Hides the top overlay; false when none is showing. */
    fun hideLast(hideMethod: HideMethod): Boolean {
        val last = overlays.lastOrNull() ?: return false
        hide(last, OverlayState.DISMISSED)
        return true
    }

    /** Hides, from the top, the overlays showing now (not ones their listeners add meanwhile). */
    fun hideAll() {
        // The copy keeps hide's removals from disturbing this loop.
        overlays.asReversed().toList().forEach { hide(it, OverlayState.DISMISSED) }
    }

    fun isOverlayOnTop(viewGroup: ViewGroup?): Boolean =
        viewGroup != null && overlays.lastOrNull()?.root == viewGroup

    /**
     * The state is reported and the root leaves the container (and so reaches DESTROYED) only after
     * the hide animation, on a later pass of the main loop: what runs right after hideLast
     * (PremiumOverlay's waiting action, Home's choice of a hash tag) comes first.
     */
    private fun hide(overlay: Overlay, state: OverlayState) {
        // A second hide of the same overlay, such as a background tap during its hide animation,
        // does nothing, so the listener hears one dismissal only.
        if (!overlays.remove(overlay)) return
        overlay.animateHide {
            overlay.overlayListener?.stateChanged(state)
            // The view is taken out a pass later, after the listener has run.
            container.post { container.removeView(overlay.root) }
        }
    }
}
