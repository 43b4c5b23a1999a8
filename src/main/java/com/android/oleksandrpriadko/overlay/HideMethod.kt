package com.android.oleksandrpriadko.overlay

/** How a hide was asked for; either way the overlay reports DISMISSED. */
enum class HideMethod {
    /**
     * Used for an ordinary hide, as opposed to a hide from the back key.
     */
    DEFAULT,
    BACK_PRESSED
}
