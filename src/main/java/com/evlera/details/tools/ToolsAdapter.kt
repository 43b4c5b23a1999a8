/*
 * Lists tools in a RecyclerView using Holder rows, and turns a row tap into opening the tool's
 * sponsor link plus an analytics event.
 */
package com.evlera.details.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.oleksandrpriadko.recycler_adapter.BaseAdapterRecyclerView
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import com.evlera.R
import com.evlera.model.Tool
import com.evlera.util.AnalyticsHelper
import com.evlera.util.ShareUtil

class ToolsAdapter : BaseAdapterRecyclerView<Tool, Holder, BaseItemListener<Tool>>(null) {
    override fun isItemViewClickable() = true

    override fun onBindHolder(holder: Holder, position: Int) {
        // The listener is set anew on every bind and reads items[position] only when tapped, so it
        // uses whatever item sits at the bound position at that moment.
        holder.itemView.setOnClickListener {
            val url = items[position].sponsorLink
            // A null or blank sponsorLink makes the tap do nothing: no URL is opened and no event
            // is logged.
            if (!url.isNullOrBlank()) {
                ShareUtil.openUrl(
                        context = holder.itemView.context,
                        packageManager = holder.itemView.context.packageManager,
                        url = url
                )
                AnalyticsHelper.event(
                        context = holder.itemView.context,
                        eventAsString = "redirect_to_tool_details",
                        value = items[position].name
                )
            }
        }
        holder.bind(items[position])
    }

    override fun onGetHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
    ) = Holder(inflater.inflate(R.layout.item_tool, parent, false))
}
