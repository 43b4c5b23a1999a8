/*
 * Extends the base cocktail row holder with a rating widget. The base binding runs first, then the
 * stored rating is shown and any change the user makes is forwarded to the item listener.
 */
package com.evlera.home

import android.view.View
import com.evlera.R
import com.evlera.model.Cocktail
import com.evlera.ratedCocktails.RatingView

open class RatedItemHolder(view: View, itemListener: ItemListener?, isSimplified: Boolean) :
    ItemHolder(view, itemListener, isSimplified) {
    override fun bind(cocktail: Cocktail) {
        super.bind(cocktail)
        // A cocktail without a rating object is shown as 0.
        itemView.findViewById<RatingView>(R.id.ratingView).setRating(
            cocktail.rating?.rating ?: 0,
            false
        )
        itemView.findViewById<RatingView>(R.id.ratingView).setListener(object :
            RatingView.Listener {
            override fun onRateChanged(newRating: Int) {
                // adapterPosition is read when the rating changes, not at bind time, so the
                // reported position follows later moves; a null listener drops the change.
                itemListener?.onRatingChanged(newRating, cocktail, adapterPosition)
            }
        })
    }
}
