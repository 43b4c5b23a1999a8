/*
 * Common base for every home-list view holder; each subclass fills its views from one Cocktail.
 */
package com.evlera.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evlera.model.Cocktail

abstract class Holder(view: View): RecyclerView.ViewHolder(view) {

    abstract fun bind(cocktail: Cocktail)
}
