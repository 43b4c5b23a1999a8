/*
 * Splash screen that reads deep-link extras from its launch intent, wires the update, cancel and
 * retry buttons, and leaves the decision about what to show to SplashPresenter. The presenter
 * answers through the PresenterView callbacks. Update prompts open the app URL resource.
 * Cancelling the optional prompt, or any call to onProceedToHome, routes to HomeActivity using the
 * saved extras. The retry button hands control back to the presenter's stored failed action.
 */
package com.evlera.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.show
import com.evlera.R
import com.evlera.home.HomeActivity
import com.evlera.util.ShareUtil

class SplashActivity : AppCompatActivity(), PresenterView {

    private lateinit var presenter: SplashPresenter
    private var cocktailId: String? = null
    private var cocktailCategoryName: String? = null
    private var isPremium: Boolean = false
    private var url: String? = null

    override fun onGetContext(): Context = this

    /**
     * Shows the retry layout. Its retry button hides the layout again and re-runs the presenter's
     * failed action.
     */
    override fun onFetchRemoteConfigFailed(hasInternet: Boolean) {
        findViewById<RelativeLayout>(R.id.retryLayout).show()
    }

    /**
     * Copies the launch extras into fields that onProceedToHome reads later. Missing string extras
     * become null, and isPremium defaults to false.
     */
    private fun processIntent(intent: Intent) {
        cocktailId = intent.getStringExtra("objectId")
        cocktailCategoryName = intent.getStringExtra("categoryName")
        isPremium = intent.getBooleanExtra("isPremium", false)
        url = intent.getStringExtra("url")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The presenter starts its remote config fetch from its onResume lifecycle callback, which
        // follows onCreate, so the extras read on the next line are in place before any
        // navigation.
        presenter = SplashPresenter(this, this, getString(R.string.cocktailsUrl))
        processIntent(intent = intent)
        findViewById<RelativeLayout>(R.id.mandatoryUpdateLayout)
                .findViewById<TextView>(R.id.updateMandatoryTextView)
                .setOnClickListener { openAppUrl() }
        findViewById<RelativeLayout>(R.id.optionalUpdateLayout)
                .findViewById<TextView>(R.id.updateOptionalTextView)
                .setOnClickListener { openAppUrl() }
        findViewById<RelativeLayout>(R.id.optionalUpdateLayout)
                .findViewById<TextView>(R.id.cancelUpdateTextView)
                .setOnClickListener { hideOptionalUpdateAndProceed() }
        findViewById<RelativeLayout>(R.id.retryLayout)
                .findViewById<TextView>(R.id.retryTextView)
                .setOnClickListener { hideRetryAndConsumeFailedAction() }
    }

    /**
     * Skipping the optional update hides its prompt and then continues exactly as if no update had
     * been offered.
     */
    private fun hideOptionalUpdateAndProceed() {
        findViewById<RelativeLayout>(R.id.optionalUpdateLayout).hide()
        onProceedToHome()
    }

    private fun hideRetryAndConsumeFailedAction() {
        findViewById<RelativeLayout>(R.id.retryLayout).hide()
        presenter.consumeLastFailedAction()
    }

    private fun openAppUrl() {
        ShareUtil.openUrl(this, packageManager, getString(R.string.appUrl))
    }

    override fun onProceedToHome() {
        val id = cocktailId
        val category = cocktailCategoryName
        // The local copies let these nullable fields be smart-cast to non-null String inside the
        // branches below.
        val url = url
        // The first non-blank extra wins: objectId, then categoryName (with isPremium), then url.
        // For example, an intent carrying both objectId and url opens only the details screen. If
        // none is set, a plain HomeActivity starts.
        when {
            !id.isNullOrBlank() -> HomeActivity.redirectToDetails(this, id)
            !category.isNullOrBlank() -> HomeActivity.selectCategory(this, category, isPremium)
            !url.isNullOrBlank() -> HomeActivity.redirectToUrl(this, url)
            else -> startActivity(Intent(this, HomeActivity::class.java))
        }
        // Only cocktailId is cleared here, and finish removes the splash screen from the back
        // stack.
        cocktailId = null
        finish()
    }

    /**
     * Both update toggles pass the presenter's flag to the show extension on the matching layout.
     */
    override fun onShowMandatoryUpdate(show: Boolean) {
        findViewById<RelativeLayout>(R.id.mandatoryUpdateLayout).show(show)
    }

    override fun onShowOptionalUpdate(show: Boolean) {
        findViewById<RelativeLayout>(R.id.optionalUpdateLayout).show(show)
    }

    override fun showNoInternetLayout(show: Boolean) {
        findViewById<TextView>(R.id.offlineTextView).show(show)
    }
}
