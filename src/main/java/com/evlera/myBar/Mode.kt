/*
 * The two states of the My Bar screen: picking ingredients or listing cocktails.
 */
package com.evlera.myBar

enum class Mode {
    INGREDIENTS,
    COCKTAILS,
}
