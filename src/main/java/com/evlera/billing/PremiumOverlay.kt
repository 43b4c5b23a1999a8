/*
 * Shows the app's own ad as an overlay before a premium action and then dismisses itself. At
 * construction it hands PremiumPresenter a runnable that loads the ad, and the presenter reports
 * back through the PresenterView callbacks. Every exit path shown here goes through
 * onPurchaseSuccessful: the close text, back press, a failed image, missing URLs or an ad loading
 * error. That method hides the top overlay and runs the pending premium action supplied by
 * populate.
 */
package com.evlera.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.android.oleksandrpriadko.recycler_adapter.PicassoHolderExtension
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.model.repo.cocktails.AdDetails
import com.evlera.util.AnalyticsHelper
import com.evlera.util.ShareUtil
import com.squareup.picasso.Callback

class PremiumOverlay : LifecycleRelativeLayout, PresenterView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private var overlayManager: OverlayManager? = null

    /**
     * Declared above the init block because Kotlin runs initializers in order, and init already
     * calls presenter.
     */
    private val presenter = PremiumPresenter(context, this, context.getString(R.string.cocktailsUrl))

    init {
        inflate(getContext(), R.layout.overlay_premium, this)

        // No load starts here; the presenter's onResume calls consumeOnPendingActionRunnable,
        // which drives this deferred ad request.
        presenter.saveOnPendingActionRunnable(
            Runnable {
                presenter.loadOwnAd()
            }
        )

        // Closing the ad counts the same as a purchase, so the pending premium action still runs.
        findViewById<TextView>(R.id.closeAdsTextView).setOnClickListener {
            AnalyticsHelper.event(context, "ads_test_click_close")
            onPurchaseSuccessful()
        }
    }

    private fun displayAdDetails(imageUrl: String, productUrl: String) {
        AnalyticsHelper.event(context, "ads_test_impression")
        findViewById<RelativeLayout>(R.id.adsLayout)
            .setOnClickListener {
                AnalyticsHelper.event(context, "ads_test_click_through")
                ShareUtil.openUrl(context, context.packageManager, productUrl)
            }

        // On success only the loading layer is hidden; on error the overlay is dismissed so the
        // user is not left on an empty ad.
        PicassoHolderExtension.loadImage(
            imageUrl,
            findViewById<ImageView>(R.id.adsImageView),
            callback = object : Callback {
                override fun onSuccess() {
                    findViewById<View>(R.id.ownAdLoadingLayout).hide()
                }

                override fun onError(e: Exception?) {
                    onPurchaseSuccessful()
                }
            }
        )
    }

    /**
     * Back is handled only while the ad layout is visible, and it goes through the close button so
     * the close analytics event fires too.
     */
    fun onBackPressed() {
        if (findViewById<RelativeLayout>(R.id.adsLayout).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.adsLayout).findViewById<TextView>(R.id.closeAdsTextView)
                .callOnClick()
        }
    }

    /**
     * Before populate, overlayManager is null, so nothing is hidden but the pending action still
     * runs.
     */
    override fun onPurchaseSuccessful() {
        overlayManager?.hideLast(HideMethod.DEFAULT)
        presenter.pendingPremiumAction?.run()
    }

    override fun onRequestDisplayOwnAdDetails(adDetails: AdDetails) {
        val imageUrl = adDetails.imageUrl
        val productUrl = adDetails.productUrl
        // For example, an imageUrl of "" or null is blank, so the overlay closes at once instead
        // of loading an image.
        if (imageUrl.isNullOrBlank() || productUrl.isNullOrBlank()) {
            onPurchaseSuccessful()
        } else {
            displayAdDetails(imageUrl, productUrl)
        }
    }

    override fun onShowOwnAdLoading(show: Boolean) {
        findViewById<View>(R.id.ownAdLoadingLayout).show(show)
    }

    /**
     * Must be called after construction to enable dismissal; the action is stored on the
     * presenter, which clears it in onDestroy.
     */
    fun populate(overlayManager: OverlayManager, pendingPremiumAction: Runnable?) {
        this.overlayManager = overlayManager
        presenter.pendingPremiumAction = pendingPremiumAction
    }
}
