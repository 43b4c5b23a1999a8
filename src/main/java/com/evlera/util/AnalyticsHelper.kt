/*
 * Defines the analytics event names used across the app and sends them to Firebase Analytics.
 * Callers pass one of the companion constants to event, optionally with a single string value, and
 * each call logs one event straight away; nothing is batched or stored here.
 */
package com.evlera.util

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsHelper {
    /**
     * Constants are grouped by screen or feature, and Firebase records the string value, not the
     * constant name. Renaming a constant keeps reports intact, while changing a value starts a new
     * event name.
     */
    companion object {
        // click on menu item
        const val MENU_SHOW_ABOUT = "menu_show_about"
        const val MENU_SHOW_COCKTAIL_CATEGORIES = "menu_show_cocktail_categories"
        const val MENU_SHOW_FAVOURITES = "menu_show_favourites"
        const val MENU_SHOW_FEEDBACK = "menu_show_feedback"
        const val MENU_SHOW_PREMIUM = "menu_show_premium"
        const val MENU_SHOW_RATED_COCKTAILS = "menu_show_rated_cocktails"
        const val MENU_SHOW_RATE_THIS_APP = "menu_show_rate_this_app"
        const val MENU_SHOW_SETTINGS = "menu_show_settings"
        const val MENU_SHOW_SHARE_APP = "menu_show_share_app"
        const val MENU_SHOW_HASH_TAGS = "menu_show_hashtags"
        const val MENU_SHOW_MY_BAR = "menu_show_my_bar"
        // tools
        const val SHOW_TOOLS = "show_tools"
        const val SET_MEASURE = "set_measure"
        const val MENU_SHOW_SHOPPING_LIST = "menu_show_shopping_list"
        const val MENU_SHOW_SEARCH_BY_INGREDIENTS = "menu_show_search_by_ingredients"
        const val POPUP_ADD_REMOVE_SHOPPING_LIST = "popup_add_remove_shopping_list"
        const val REDIRECT_TO_TOOLS = "redirect_to_tool_details"

        // search
        const val SORT_COCKTAILS_BY_CREATED_TIME = "sort_cocktails_by_created_time"
        const val SORT_COCKTAILS_ALPHABETICALLY = "sort_cocktails_alphabetically"
        const val ADD_INGREDIENT_TO_SEARCH = "add_ingredient_to_search"
        const val ADD_CATEGORY_TO_SEARCH = "add_category_to_search"
        const val CREATE_HASH_TAG = "create_hash_tag"
        const val ADD_HASH_TAG_TO_SEARCH = "add_hash_tag_to_search"

        // cocktail list
        const val SHOW_COCKTAIL_CELLS_AS_TEXT = "show_cocktail_cells_as_text"
        const val SHOW_COCKTAIL_CELLS_AS_THUMBNAILS = "show_cocktail_cells_as_thumbnails"

        // cocktail details
        const val SHOW_COCKTAILS_DETAILS = "show_cocktails_details"
        const val SHARE_COCKTAIL_RECIPE = "share_cocktail_recipe"
        const val POPUP_CLICKED_SHOPPING_LIST = "popup_clicked_shopping_list"

        // myBar
        const val MY_BAR_SHOW_ONLY_SAVED_INGREDIENTS = "my_bar_show_only_saved_ingredients"
        const val MY_BAR_REMOVE_ALL_SAVED_INGREDIENTS = "my_bar_remove_all_saved_ingredients"

        // about
        const val ABOUT_YOUTUBE = "about_youtube"
        const val ABOUT_INSTAGRAM = "about_instagram"
        const val ABOUT_FACEBOOK = "about_facebook"
        const val ABOUT_PATREON = "about_patreon"

        // ads
        const val ADS_CLICK_THROUGH = "ads_test_click_through"
        /**
         * This group logs names with a test prefix; for example, ADS_IMPRESSION is recorded as
         * ads_test_impression.
         */
        const val ADS_IMPRESSION = "ads_test_impression"
        const val ADS_CLICK_CLOSE = "ads_test_click_close"

        // onboarding
        const val ONBOARDING_SHOWN = "onboarding_shown"
        const val ONBOARDING_NEXT = "onboarding_next"
        const val ONBOARDING_DONE = "onboarding_done"

        /**
         * Logs eventAsString with an optional parameter, fetching the Firebase instance from the
         * given context on each call.
         */
        fun event(context: Context, eventAsString: String, value: String? = null) {
            // A null value yields an empty bundle, so the event is still logged with no
            // parameters. Otherwise the bundle carries one entry under the key value; for example,
            // value = "mojito" gives {value=mojito}.
            val bundle = Bundle().apply { value?.let { putString("value", it) } }

            FirebaseAnalytics.getInstance(context).logEvent(eventAsString, bundle)
        }
    }
}
