/*
 * Inflates the about layout into this RelativeLayout and turns four text links in it into buttons
 * that open outside pages. Each of the four constructors repeats the same inflate-and-wire steps,
 * so the view behaves the same whether built in code or from XML. A click reads the page address
 * from a string resource, passes it with the package manager to ShareUtil.openUrl, and then logs a
 * named analytics event through reportEvent.
 */
package com.evlera.info

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.evlera.R
import com.evlera.util.AnalyticsHelper
import com.evlera.util.ShareUtil

class AboutOverlay : RelativeLayout {

    /**
     * Inflating with this as root adds the layout's views as children, which must happen before
     * findViewById can find the links; if an id is missing, assigning the result to a non-null
     * TextView throws.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.overlay_info, this)

        val youtubeTextView: TextView = findViewById(R.id.youtube)
        youtubeTextView.setOnClickListener { onYoutubeClick(it) }

        val facebookTextView: TextView = findViewById(R.id.facebook)
        facebookTextView.setOnClickListener { onFacebookClick(it) }

        val instagramTextView: TextView = findViewById(R.id.instagram)
        instagramTextView.setOnClickListener { onInstagramClick(it) }

        val patreonTextView: TextView = findViewById(R.id.patreon)
        patreonTextView.setOnClickListener { onPatreonClick(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.overlay_info, this)

        val youtubeTextView: TextView = findViewById(R.id.youtube)
        youtubeTextView.setOnClickListener { onYoutubeClick(it) }

        val facebookTextView: TextView = findViewById(R.id.facebook)
        facebookTextView.setOnClickListener { onFacebookClick(it) }

        val instagramTextView: TextView = findViewById(R.id.instagram)
        instagramTextView.setOnClickListener { onInstagramClick(it) }

        val patreonTextView: TextView = findViewById(R.id.patreon)
        patreonTextView.setOnClickListener { onPatreonClick(it) }
    }

    /**
     * A change to the wiring must be made in all four constructors, since each carries its own
     * copy.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.overlay_info, this)

        val youtubeTextView: TextView = findViewById(R.id.youtube)
        youtubeTextView.setOnClickListener { onYoutubeClick(it) }

        val facebookTextView: TextView = findViewById(R.id.facebook)
        facebookTextView.setOnClickListener { onFacebookClick(it) }

        val instagramTextView: TextView = findViewById(R.id.instagram)
        instagramTextView.setOnClickListener { onInstagramClick(it) }

        val patreonTextView: TextView = findViewById(R.id.patreon)
        patreonTextView.setOnClickListener { onPatreonClick(it) }

    }

    /**
     * Passes defStyleRes on to RelativeLayout but sets up content exactly as the other
     * constructors do.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.overlay_info, this)

        val youtubeTextView: TextView = findViewById(R.id.youtube)
        youtubeTextView.setOnClickListener { onYoutubeClick(it) }

        val facebookTextView: TextView = findViewById(R.id.facebook)
        facebookTextView.setOnClickListener { onFacebookClick(it) }

        val instagramTextView: TextView = findViewById(R.id.instagram)
        instagramTextView.setOnClickListener { onInstagramClick(it) }

        val patreonTextView: TextView = findViewById(R.id.patreon)
        patreonTextView.setOnClickListener { onPatreonClick(it) }
    }

    /**
     * The view argument is not read; the handler works from the overlay's own context. The event
     * is logged only after openUrl returns, so it is skipped if that call throws.
     */
    private fun onYoutubeClick(view: View) {
        val packageManager = context.packageManager
        val url = context.getString(R.string.steve_youtube_url)
        ShareUtil.openUrl(context, packageManager, url)
        reportEvent("about_youtube")
    }

    private fun onFacebookClick(view: View) {
        val packageManager = context.packageManager
        val url = context.getString(R.string.steve_facebook_url)
        ShareUtil.openUrl(context, packageManager, url)
        reportEvent("about_facebook")
    }

    private fun onInstagramClick(view: View) {
        val packageManager = context.packageManager
        val url = context.getString(R.string.steve_instagram_url)
        ShareUtil.openUrl(context, packageManager, url)
        reportEvent("about_instagram")
    }

    /**
     * Same flow as the other handlers; only the string resource and the event name differ.
     */
    private fun onPatreonClick(view: View) {
        val packageManager = context.packageManager
        val url = context.getString(R.string.steve_patreon_url)
        ShareUtil.openUrl(context, packageManager, url)
        reportEvent("about_patreon")
    }

    /**
     * value defaults to null, and every handler here leaves it so, sending only the event name
     * with the overlay's context.
     */
    private fun reportEvent(eventAsString: String, value: String? = null) {
        AnalyticsHelper.event(context, eventAsString, value)
    }

}
