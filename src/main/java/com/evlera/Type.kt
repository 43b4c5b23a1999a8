/*
 * The four notification kinds; each carries a lowercase description, and MESSAGE's description
 * becomes the data string for plain messages.
 */
package com.evlera

enum class Type constructor(val description: String) {
    COCKTAIL("cocktail"),
    CATEGORY("category"),
    MESSAGE("message"),
    URL("url"),
}
