/*
 * Fills one tool row: loads the tool's image URL into the row's image view and puts the tool's
 * name in its text view.
 */
package com.evlera.details.tools

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.recycler_adapter.PicassoHolderExtension
import com.evlera.R
import com.evlera.model.Tool

class Holder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * One extension per holder, reused each time this row is bound again.
     */
    private val picassoHolderExtension = PicassoHolderExtension()

    fun bind(tool: Tool) {
        picassoHolderExtension.loadImage(tool.imageUrl, itemView.findViewById(R.id.toolImageView))
        itemView.findViewById<TextView>(R.id.toolNameTextView).text = tool.name
    }
}
