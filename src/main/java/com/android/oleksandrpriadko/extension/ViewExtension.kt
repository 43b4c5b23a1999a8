package com.android.oleksandrpriadko.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** VISIBLE when [show], else GONE. */
fun View.show(show: Boolean = true) {
    // Hiding uses GONE, not INVISIBLE, so the view also gives up its layout space.
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Inflates [layoutId] with this group as parent (for its layout params) and returns the inflated
 * view. The callers add it themselves, so it is added here only when [attachToRoot].
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.inflateOn(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): T {
    // Passing false keeps inflate from returning this group instead of the inflated view.
    val view = LayoutInflater.from(context).inflate(layoutId, this, false)
    if (attachToRoot) addView(view)
    // The cast is unchecked, so a wrong T fails where the result is used.
    return view as T
}
