/*
 * Header for the matched-only section; bind leaves the inflated layout as it is.
 */
package com.evlera.home

import android.view.View
import com.evlera.model.Cocktail

class MatchedOnlyHeaderHolder(view: View): Holder(view) {

    override fun bind(cocktail: Cocktail) {
        // nothing to bind
    }
}
