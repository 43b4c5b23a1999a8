/*
 * Shows an offer to move the current subscription to a replacement plan with the same billing
 * period, using the PresenterView callbacks of a PremiumPresenter. onSkuDetailsLoaded either fills
 * in the period, price and saving or hides the overlay. Hiding goes through the OverlayManager
 * given to populate.
 */
package com.evlera.billing.updatePlan

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.billingclient.api.SkuDetails
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.billing.PremiumPresenter
import com.evlera.billing.PresenterView
import com.evlera.util.SnackbarUtil

class UpdatePlanOverlay : LifecycleRelativeLayout, PresenterView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private var overlayManager: OverlayManager? = null

    val presenter = PremiumPresenter(context, this, context.getString(R.string.cocktailsUrl))

    init {
        RelativeLayout.inflate(context, R.layout.overlay_revised_plan, this)

        // Hands the presenter a runnable that queries products again; onPurchaseSuccessful runs
        // the presenter's pending action after hiding the overlay.
        presenter.saveOnPendingActionRunnable(Runnable { presenter.requestQueryProducts() })
        findViewById<TextView>(R.id.retryTextView).setOnClickListener {
            presenter.requestQueryProducts()
        }
    }

    override fun destroyAd() {
        // no need to implement
    }

    override fun onPurchaseSuccessful() {
        overlayManager?.hideLast(HideMethod.DEFAULT)
        presenter.pendingPremiumAction?.run()
    }

    override fun onShowError(show: Boolean) {
        findViewById<RelativeLayout>(R.id.errorLayout).show(show)
    }

    override fun onShowFeatureNotSupported() {
        findViewById<TextView>(R.id.notAvailableTextView).show()
    }

    override fun onShowLoading(show: Boolean) {
        findViewById<View>(R.id.loadingLayout).show(show)
    }

    override fun onShowPurchaseFailed() {
        SnackbarUtil.showShortSnackbar(
            findViewById<RelativeLayout>(R.id.toolbarLayout),
            context.getString(R.string.error)
        )
    }

    override fun onSkuDetailsLoaded(
        currentSkuDetails: SkuDetails?,
        newSkuDetailsList: List<SkuDetails>
    ) {
        // With no current subscription there is nothing to move from, so the overlay closes.
        if (currentSkuDetails == null) {
            overlayManager?.hideLast(HideMethod.DEFAULT)
            return
        }
        // Closes unless isNewPlan returns exactly false, so a null result also closes it.
        if (presenter.isNewPlan() != false) {
            overlayManager?.hideLast(HideMethod.DEFAULT)
            return
        }

        // Picks the first offered product whose billing period matches the current one; if none
        // matches, the overlay closes and the views stay unfilled.
        val sameSubscriptionPeriod =
            newSkuDetailsList.firstOrNull { it.subscriptionPeriod == currentSkuDetails.subscriptionPeriod }
                ?: run {
                    overlayManager?.hideLast(HideMethod.DEFAULT)
                    return
                }

        // Only "P1M" and "P6M" get their own labels; every other period string is shown as yearly.
        findViewById<TextView>(R.id.periodTextView).setText(
            when (sameSubscriptionPeriod.subscriptionPeriod) {
                "P1M" -> R.string.monthly
                "P6M" -> R.string._6_months
                else -> R.string.yearly
            }
        )
        findViewById<TextView>(R.id.priceTextView).text =
            "${sameSubscriptionPeriod.price}\n${sameSubscriptionPeriod.priceCurrencyCode}"

        // Measured against the current plan's original price: new 50,000,000 micros against
        // current 60,000,000 gives (1 - 0.8333) * 100 = 16.67, shown as "Save 17%"; a dearer new
        // plan gives a negative figure.
        val percentageSave =
            (1.0 - (sameSubscriptionPeriod.originalPriceAmountMicros / currentSkuDetails.originalPriceAmountMicros.toDouble())) * 100
        findViewById<TextView>(R.id.saveTextView).text = "Save %.0f%%".format(percentageSave)

        // The view's context must be an Activity, since the click casts it to one to launch the
        // plan change.
        findViewById<RelativeLayout>(R.id.newPlanLayout).setOnClickListener {
            presenter.launchUpdateOldToNewPlan(
                skuDetails = sameSubscriptionPeriod,
                activity = context as Activity
            )
        }
    }

    /**
     * Until this is called, overlayManager stays null and every hide request above is skipped.
     */
    fun populate(overlayManager: OverlayManager) {
        this.overlayManager = overlayManager
    }
}
