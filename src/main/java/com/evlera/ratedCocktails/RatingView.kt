/*
 * Five-star rating widget. Tapping star n calls rate(n, true), which paints stars 1 to n with the
 * accent drawable and the rest semi-white, then reports n to the listener if one is set. setRating
 * runs the same path for callers and lets them skip the callback, and a rating of zero clears
 * every star.
 */
package com.evlera.ratedCocktails

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.IntRange

import com.evlera.R

class RatingView : RelativeLayout {

    /**
     * Receives tap-driven rating changes and those passed to setRating with notifyListener true;
     * when null, changes are only drawn.
     */
    private var listener: Listener? = null

    /**
     * Each constructor inflates view_rating into this layout before looking up the stars, and star
     * taps always notify.
     */
    constructor(context: Context?) : super(context) {
        inflate(this.context, R.layout.view_rating, this)
        findViewById<ImageView>(R.id.star1ImageView).setOnClickListener { rate(1, true) }
        findViewById<ImageView>(R.id.star2ImageView).setOnClickListener { rate(2, true) }
        findViewById<ImageView>(R.id.star3ImageView).setOnClickListener { rate(3, true) }
        findViewById<ImageView>(R.id.star4ImageView).setOnClickListener { rate(4, true) }
        findViewById<ImageView>(R.id.star5ImageView).setOnClickListener { rate(5, true) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(this.context, R.layout.view_rating, this)
        findViewById<ImageView>(R.id.star1ImageView).setOnClickListener { rate(1, true) }
        findViewById<ImageView>(R.id.star2ImageView).setOnClickListener { rate(2, true) }
        findViewById<ImageView>(R.id.star3ImageView).setOnClickListener { rate(3, true) }
        findViewById<ImageView>(R.id.star4ImageView).setOnClickListener { rate(4, true) }
        findViewById<ImageView>(R.id.star5ImageView).setOnClickListener { rate(5, true) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.view_rating, this)
        findViewById<ImageView>(R.id.star1ImageView).setOnClickListener { rate(1, true) }
        findViewById<ImageView>(R.id.star2ImageView).setOnClickListener { rate(2, true) }
        findViewById<ImageView>(R.id.star3ImageView).setOnClickListener { rate(3, true) }
        findViewById<ImageView>(R.id.star4ImageView).setOnClickListener { rate(4, true) }
        findViewById<ImageView>(R.id.star5ImageView).setOnClickListener { rate(5, true) }
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(this.context, R.layout.view_rating, this)
        findViewById<ImageView>(R.id.star1ImageView).setOnClickListener { rate(1, true) }
        findViewById<ImageView>(R.id.star2ImageView).setOnClickListener { rate(2, true) }
        findViewById<ImageView>(R.id.star3ImageView).setOnClickListener { rate(3, true) }
        findViewById<ImageView>(R.id.star4ImageView).setOnClickListener { rate(4, true) }
        findViewById<ImageView>(R.id.star5ImageView).setOnClickListener { rate(5, true) }
    }

    private fun rate(@IntRange(from = 0, to = 5) rating: Int, notifyListener: Boolean) {
        // Stars are looked up again on every call rather than cached.
        val stars = listOf<ImageView>(
            findViewById(R.id.star1ImageView),
            findViewById(R.id.star2ImageView),
            findViewById(R.id.star3ImageView),
            findViewById(R.id.star4ImageView),
            findViewById(R.id.star5ImageView)
        )
        // Zero skips the loop: every star goes semi-white, and the listener gets 0 if notification
        // was asked for and a listener is set.
        if (rating == 0) {
            stars.forEach { it.setImageResource(R.drawable.ic_round_star_rate_36_semi_white) }
            if (notifyListener) {
                // With no listener there is nothing more to do, since drawing is already finished.
                listener ?: return
                listener!!.onRateChanged(0)
            }
            return
        }

        stars.forEachIndexed { index, imageView ->
            if (index + 1 <= rating) {
                imageView.setImageResource(R.drawable.ic_round_star_rate_36_accent)
            } else {
                imageView.setImageResource(R.drawable.ic_round_star_rate_36_semi_white)
            }
        }
        if (notifyListener) {
            listener ?: return
            listener!!.onRateChanged(rating)
        }
    }

    fun getListener(): Listener? {
        return listener
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Pass false to show a stored rating without firing onRateChanged.
     */
    fun setRating(rating: Int, notifyListener: Boolean) {
        rate(rating, notifyListener)
    }

    interface Listener {
        /**
         * Receives the same value that was just drawn.
         */
        fun onRateChanged(newRating: Int)
    }
}
