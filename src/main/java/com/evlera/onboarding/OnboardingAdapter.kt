/*
 * Supplies three fixed onboarding pages to a pager, each inflated from its own layout with no data
 * bound.
 */
package com.evlera.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.inflateOn
import com.evlera.R

class OnboardingAdapter : RecyclerView.Adapter<OnboardingAdapter.Holder>() {
    override fun getItemViewType(position: Int): Int {
        // Using the position as the view type gives each page its own layout; any position past 2
        // falls back to the bar layout.
        return position
    }

    override fun getItemCount(): Int {
        // Must match positions 0 to 2 handled in onCreateViewHolder and by OnboardingPageCallback.
        return 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return when (viewType) {
            0 -> Holder(parent.inflateOn(R.layout.item_onboarding_favourites))
            1 -> Holder(parent.inflateOn(R.layout.item_onboarding_rating))
            2 -> Holder(parent.inflateOn(R.layout.item_onboarding_bar))
            else -> Holder(parent.inflateOn(R.layout.item_onboarding_bar))
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {}

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
