/*
 * Header listing the matched ingredients: their count as text and one non-clickable chip each,
 * with an icon on premium ones.
 */
package com.evlera.home

import android.view.View
import android.widget.TextView
import com.android.oleksandrpriadko.extension.inflateOn
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evlera.R
import com.evlera.model.Cocktail

class MatchedIngredientsHeaderHolder(private val view: View): Holder(view) {

    override fun bind(cocktail: Cocktail) {
        view.findViewById<TextView>(R.id.numberMatchedIngredientsTextView).text =
            cocktail.matchedIngredientsForaHeader?.size.toString()
        // Chips are cleared first so a reused holder does not keep the previous cocktail's chips.
        view.findViewById<ChipGroup>(R.id.ingredientsChipGroup).removeAllViews()
        (cocktail.matchedIngredientsForaHeader?.toList() ?: emptyList()).forEach {
            val chip: Chip = view.findViewById<ChipGroup>(R.id.ingredientsChipGroup).inflateOn(R.layout.item_matched_ingredient)
            // Each chip gets a fresh generated id, so ids stay distinct inside the group.
            chip.id = View.generateViewId()
            chip.text = it.name
            chip.isClickable = false
            chip.isChipIconVisible = it.isPremium == true
            view.findViewById<ChipGroup>(R.id.ingredientsChipGroup)
                .addView(chip)
        }
    }
}
