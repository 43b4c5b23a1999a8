/*
 * A settings overlay view: each constructor inflates the overlay_settings layout into this view
 * and sets the close image to hide the last overlay through an OverlayManager. The manager is
 * supplied later by populate, so taps on close before that call do nothing.
 */
package com.evlera.settings

import android.content.Context
import android.util.AttributeSet
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.billing.PresenterView
import com.evlera.model.repo.cocktails.AdDetails
import kotlinx.android.synthetic.main.overlay_settings.view.*

class SettingsOverlay : LifecycleRelativeLayout, PresenterView {

    // Null until populate is called; the close listeners read it at click time, so a manager set
    // after construction is still used.
    private var overlayManager: OverlayManager? = null

    constructor(context: Context?) : super(context) {
        // The layout must be inflated before closeImageView is touched, because the synthetic
        // accessor looks that view up among this view's children.
        inflate(this.context, R.layout.overlay_settings, this)

        closeImageView.setOnClickListener { overlayManager?.hideLast(HideMethod.DEFAULT) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(this.context, R.layout.overlay_settings, this)

        closeImageView.setOnClickListener { overlayManager?.hideLast(HideMethod.DEFAULT) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.overlay_settings, this)

        closeImageView.setOnClickListener { overlayManager?.hideLast(HideMethod.DEFAULT) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflate(this.context, R.layout.overlay_settings, this)

        closeImageView.setOnClickListener { overlayManager?.hideLast(HideMethod.DEFAULT) }
    }

    // Must be called after construction for the close button to have any effect; calling it again
    // replaces the manager used by later clicks.
    fun populate(overlayManager: OverlayManager) {
        this.overlayManager = overlayManager
    }

    override fun onShowOwnAdLoading(show: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onRequestDisplayOwnAdDetails(adDetails: AdDetails) {
        TODO("Not yet implemented")
    }

    override fun onPurchaseSuccessful() {
        TODO("Not yet implemented")
    }
}
