/*
 * Holds an overlay's root view, the ids of its content and background views, and the animation
 * resources they play. The nested Builder creates it, and anything left unset stays View.NO_ID or
 * 0. Both views are looked up in the root on every access, so either can be null, and each step
 * then skips it. animateShow starts both show animations together. animateHide starts the
 * background's hide animation and posts the completion callback on the root, delayed by the
 * content animation's duration. An animation id of 0 means no animation.
 */
package com.android.oleksandrpriadko.overlay

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.IdRes

/**
 * A view group shown by [OverlayManager]: its content and background views (found by id in the
 * root) animate in when it is added and out when it is hidden.
 */
class Overlay private constructor(
    val root: ViewGroup,
    @IdRes private val contentViewId: Int,
    @IdRes private val backgroundViewId: Int,
    @AnimRes private val showContentAnimation: Int,
    @AnimRes private val hideContentAnimation: Int,
    @AnimRes private val showBackgroundAnimation: Int,
    @AnimRes private val hideBackgroundAnimation: Int,
    val overlayListener: OverlayListener?
) {

    interface OverlayListener {
        fun stateChanged(state: OverlayState)
    }

    /**
     * Found afresh on each read; it is null when the id is NO_ID or the root has no child with
     * that id.
     */
    val backgroundView: View?
        get() = root.findViewById(backgroundViewId)

    internal val contentView: View?
        get() = root.findViewById(contentViewId)

    internal fun animateShow() {
        contentView?.let { animate(it, showContentAnimation) }
        backgroundView?.let { animate(it, showBackgroundAnimation) }
    }

    /** Plays the hide animations and calls [onHidden] when the content's has ended (at once if none). */
    internal fun animateHide(onHidden: () -> Unit) {
        backgroundView?.let { animate(it, hideBackgroundAnimation) }
        val content = contentView
        // With no content view or no hide animation there is nothing to wait for, so onHidden runs
        // synchronously, inside this call.
        if (content == null || hideContentAnimation == 0) {
            onHidden()
            return
        }
        // Loaded here instead of through animate because its duration sets the delay of the
        // callback below.
        val animation = AnimationUtils.loadAnimation(root.context, hideContentAnimation)
        content.startAnimation(animation)
        // Hidden when the animation's time is up, whether or not its frames were drawn.
        root.postDelayed({ onHidden() }, animation.duration)
    }

    private fun animate(view: View, @AnimRes animationId: Int) {
        // Zero marks an animation that was never set, so the view is left unanimated.
        if (animationId != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(root.context, animationId))
        }
    }

    /**
     * Every setter returns the builder for chaining. Calling build with nothing set gives an
     * overlay that finds no views and plays no animations.
     */
    class Builder(private val root: ViewGroup) {
        @IdRes private var contentViewId = View.NO_ID
        @IdRes private var backgroundViewId = View.NO_ID
        @AnimRes private var showContentAnimation = 0
        @AnimRes private var hideContentAnimation = 0
        @AnimRes private var showBackgroundAnimation = 0
        @AnimRes private var hideBackgroundAnimation = 0
        private var listener: OverlayListener? = null

        fun contentView(@IdRes id: Int) = apply { contentViewId = id }

        fun backgroundView(@IdRes id: Int) = apply { backgroundViewId = id }

        fun animationShowContent(@AnimRes id: Int) = apply { showContentAnimation = id }

        fun animationHideContent(@AnimRes id: Int) = apply { hideContentAnimation = id }

        fun animationShowBackground(@AnimRes id: Int) = apply { showBackgroundAnimation = id }

        fun animationHideBackground(@AnimRes id: Int) = apply { hideBackgroundAnimation = id }

        fun overlayListener(overlayListener: OverlayListener) = apply { listener = overlayListener }

        fun build() = Overlay(
            root, contentViewId, backgroundViewId, showContentAnimation, hideContentAnimation,
            showBackgroundAnimation, hideBackgroundAnimation, listener
        )
    }
}
