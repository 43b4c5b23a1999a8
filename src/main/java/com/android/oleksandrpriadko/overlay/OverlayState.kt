/*
 * These are the states an overlay reports: DISPLAYING when added, and a DISMISSED kind after it
 * hides.
 */
package com.android.oleksandrpriadko.overlay

enum class OverlayState {
    DISPLAYING,
    DISMISSED,
    DISMISSED_BACKGROUND_CLICK
}
