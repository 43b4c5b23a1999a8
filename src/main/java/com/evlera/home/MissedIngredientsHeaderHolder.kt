/*
 * Header for a group of cocktails that are missing ingredients. It shows the missing count with a
 * plural label, or a you-can-make message when none are missing. When collapsed it binds nothing.
 */
package com.evlera.home

import android.view.View
import android.widget.TextView
import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.show
import com.evlera.R
import com.evlera.model.Cocktail

class MissedIngredientsHeaderHolder(
    private val view: View, private val isCollapsed: Boolean
): Holder(view) {

    override fun bind(cocktail: Cocktail) {
        // Collapsed holders sit on an empty layout, so there are no views to fill.
        if (!isCollapsed) {
            // A null count is treated as zero and falls into the you-can-make branch.
            val numberMissedIngredients: Int = cocktail.numberOfMissedIngredients ?: 0
            // For example, a count of 2 shows the number 2 and the ingredients_missed plural for
            // quantity 2, and hides the you-can-make text.
            if (numberMissedIngredients > 0) {
                view.findViewById<TextView>(R.id.numberMissedIngredientsTextView).show()
                view.findViewById<TextView>(R.id.pluralsMissedIngredientsTextView).show()
                view.findViewById<TextView>(R.id.youCanMakeTextView).hide()
                view.findViewById<TextView>(R.id.numberMissedIngredientsTextView).text = "$numberMissedIngredients"
                view.findViewById<TextView>(R.id.pluralsMissedIngredientsTextView).text =
                    view.context.resources.getQuantityString(R.plurals.ingredients_missed,
                        numberMissedIngredients)
            } else {
                view.findViewById<TextView>(R.id.youCanMakeTextView).show()
                view.findViewById<TextView>(R.id.numberMissedIngredientsTextView).hide()
                view.findViewById<TextView>(R.id.pluralsMissedIngredientsTextView).hide()
                // The plural is looked up with quantity 0.
                view.findViewById<TextView>(R.id.youCanMakeTextView).text =
                    view.resources.getQuantityString(R.plurals.cocktails_you_can_make,
                        numberMissedIngredients)
            }
        }
    }
}
