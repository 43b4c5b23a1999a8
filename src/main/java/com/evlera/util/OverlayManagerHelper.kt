/*
 * Builds overlays for a root view group and registers them with an OverlayManager. Both private
 * builders use the same content and background view ids and the same background fade. They differ
 * only in the content's show and hide animations: the overlay module slide up/down pair or the
 * banner slide pair. Each public method pairs one builder with the manager's add call.
 */
package com.evlera.util

import android.view.ViewGroup

import com.android.oleksandrpriadko.overlay.Overlay
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.evlera.R

class OverlayManagerHelper {
    companion object {

        private fun createDefaultOverlay(
            rootViewGroup: ViewGroup,
            overlayListener: Overlay.OverlayListener?
        ): Overlay {
            return Overlay.Builder(rootViewGroup)
                .contentView(R.id.contentOverlayLayout)
                .animationShowContent(R.anim.overlay_module_slide_up)
                .animationHideContent(R.anim.overlay_module_slide_down)
                .backgroundView(R.id.backgroundOverlayLayout)
                .animationShowBackground(R.anim.overlay_module_fade_in)
                .animationHideBackground(R.anim.overlay_module_fade_out)
                .apply {
                    // The listener is registered on the builder only when one is given, so a null
                    // skips that builder call entirely.
                    overlayListener?.let { overlayListener(it) }
                }
                .build()
        }

        private fun createOverlaySlideDown(
            rootViewGroup: ViewGroup,
            overlayListener: Overlay.OverlayListener? = null
        ): Overlay {
            return Overlay.Builder(rootViewGroup)
                .contentView(R.id.contentOverlayLayout)
                .animationShowContent(R.anim.banner_slide_down)
                .animationHideContent(R.anim.banner_slide_up)
                .backgroundView(R.id.backgroundOverlayLayout)
                .animationShowBackground(R.anim.overlay_module_fade_in)
                .animationHideBackground(R.anim.overlay_module_fade_out)
                .apply {
                    overlayListener?.let { overlayListener(it) }
                }
                .build()
        }

        fun createAddDefaultOverlay(
            overlayManager: OverlayManager?,
            rootViewGroup: ViewGroup,
            overlayListener: Overlay.OverlayListener? = null
        ) {
            // The safe call skips both building and adding when overlayManager is null, so no
            // overlay is created in that case.
            overlayManager?.add(createDefaultOverlay(rootViewGroup, overlayListener))
        }

        fun createAddOverlaySlideDown(
            overlayManager: OverlayManager?,
            rootViewGroup: ViewGroup,
            overlayListener: Overlay.OverlayListener? = null
        ) {
            // Same null rule as createAddDefaultOverlay, here with the banner slide animations.
            overlayManager?.add(createOverlaySlideDown(rootViewGroup, overlayListener))
        }
    }
}
