/*
 * String keys used for Intent extras, held as compile-time constants in a companion object so
 * callers can use IntentConst.NAME without creating an instance. Each value equals its own name,
 * so no two keys collide.
 */
package com.evlera

class IntentConst {
    companion object {
        const val HASH_TAG_NAME = "HASH_TAG_NAME"


        const val COCKTAIL_ID = "COCKTAIL_ID"
        const val COCKTAIL_CATEGORY_NAME = "COCKTAIL_CATEGORY_NAME"
        const val COCKTAIL_CATEGORY_IS_PREMIUM = "COCKTAIL_CATEGORY_IS_PREMIUM"

        const val CATEGORY_PARCELABLE = "CATEGORY_PARCELABLE"

        const val TO_MY_BAR = "TO_MY_BAR"
        const val TO_SHOPPING_LIST = "TO_SHOPPING_LIST"

        const val IN_SEARCH_INGREDIENTS = "IN_SEARCH_INGREDIENTS"
        const val IN_SEARCH_INGREDIENTS_DO_REMOVE = "IN_SEARCH_INGREDIENTS_DO_REMOVE"

        const val URL = "URL"
    }
}
