/*
 * Hosts the onboarding pager, links a tab strip to it, and lets an OnboardingPageCallback drive
 * the shared action button as pages change. Every constructor inflates the same layout, sets an
 * OnboardingAdapter and attaches a TabLayoutMediator, so the views exist before the window
 * callbacks run. The callback is registered only while the overlay is attached to a window. It
 * reports back through reportEvent and listener.
 */
package com.evlera.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evlera.R
import com.evlera.util.AnalyticsHelper

class OnboardingOverlay
    : RelativeLayout {

    // Created once per overlay and given this overlay, so the same instance can be registered and
    // later unregistered.
    private val pageCallback = OnboardingPageCallback(this)
    // Set by the owner; when it is null, the button on the last page does nothing.
    var listener: Listener? = null

    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.overlay_onboarding, this)

        findViewById<ViewPager2>(R.id.onboardingViewPager).adapter = OnboardingAdapter()
        // The mediator creates one tab per adapter page and keeps the tabs in step with the pager
        // once attached.
        TabLayoutMediator(
                findViewById(R.id.onboardingTabLayout),
                findViewById(R.id.onboardingViewPager),
                { tab: TabLayout.Tab, position: Int ->
                    onTabConfigured(tab, position)
                }
        ).attach()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.overlay_onboarding, this)

        findViewById<ViewPager2>(R.id.onboardingViewPager).adapter = OnboardingAdapter()
        TabLayoutMediator(
                findViewById(R.id.onboardingTabLayout),
                findViewById(R.id.onboardingViewPager),
                { tab: TabLayout.Tab, position: Int ->
                    onTabConfigured(tab, position)
                }
        ).attach()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.overlay_onboarding, this)

        findViewById<ViewPager2>(R.id.onboardingViewPager).adapter = OnboardingAdapter()
        TabLayoutMediator(
                findViewById(R.id.onboardingTabLayout),
                findViewById(R.id.onboardingViewPager),
                { tab: TabLayout.Tab, position: Int ->
                    onTabConfigured(tab, position)
                }
        ).attach()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.overlay_onboarding, this)

        findViewById<ViewPager2>(R.id.onboardingViewPager).adapter = OnboardingAdapter()
        TabLayoutMediator(
                findViewById(R.id.onboardingTabLayout),
                findViewById(R.id.onboardingViewPager),
                { tab: TabLayout.Tab, position: Int ->
                    onTabConfigured(tab, position)
                }
        ).attach()
    }


    // Tabs are left as the mediator creates them, with no text or icon set.
    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<ViewPager2>(R.id.onboardingViewPager).registerOnPageChangeCallback(pageCallback)
    }

    override fun onDetachedFromWindow() {
        // Unregistered before super, so the pager no longer holds this callback once the overlay
        // leaves the window.
        findViewById<ViewPager2>(R.id.onboardingViewPager).unregisterOnPageChangeCallback(pageCallback)
        super.onDetachedFromWindow()
    }

    // Sends an analytics event with this view's context; value is optional and defaults to null.
    fun reportEvent(eventAsString: String, value: String? = null) {
        AnalyticsHelper.event(context, eventAsString, value)
    }

    interface Listener {
        fun onOnboardingDone()
    }
}
