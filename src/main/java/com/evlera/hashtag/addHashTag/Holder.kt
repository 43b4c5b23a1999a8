/*
 * Binds one HashTag row: it puts the tag name in the text view and passes allowDeletion to the
 * delete icon's show extension.
 */
package com.evlera.hashtag.addHashTag

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.show
import com.evlera.R
import com.evlera.model.HashTag

class Holder internal constructor(view: View) : RecyclerView.ViewHolder(view) {

    fun onBind(hashTag: HashTag, allowDeletion: Boolean, itemListener: HashTagsAdapter.ItemListener?) {
        itemView.findViewById<TextView>(R.id.hashTagNameTextView).text = hashTag.name
        (itemView.findViewById<ImageView>(R.id.deleteHashTagTextView)).show(allowDeletion)
        // The click listener is replaced on each bind, so a recycled row reports its current tag.
        // With a null listener, clicks do nothing.
        itemView.findViewById<ImageView>(R.id.deleteHashTagTextView).setOnClickListener {
            itemListener?.onDeleteHashTag(hashTag)
        }
    }
}
