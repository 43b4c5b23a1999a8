/*
 * Rebinds the overlay's single action button each time a page is selected. On the first two pages
 * it shows a next label that advances the pager, and on the last page a start label that ends
 * onboarding. Advancing the pager from a click selects the next page, which in turn rebinds the
 * button.
 */
package com.evlera.onboarding

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evlera.R

class OnboardingPageCallback(private val overlay: OnboardingOverlay) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // A local, because inside apply {} the TextView's own `overlay` would be found first.
        val overlay = overlay
        // Any position other than 0 to 2 leaves the button's text and listener as they were.
        when (position) {
            0 -> overlay.findViewById<TextView>(R.id.actionTextView).apply {
                text = overlay.context.getString(R.string.onboarding_next)
                setOnClickListener { onNextPageTapped(overlay, 0, it) }
            }
            1 -> overlay.findViewById<TextView>(R.id.actionTextView).apply {
                text = overlay.context.getString(R.string.onboarding_next)
                setOnClickListener{ onNextPageClicked(overlay, 1, it) }
            }
            2  -> overlay.findViewById<TextView>(R.id.actionTextView).apply {
                text = overlay.context.getString(R.string.onboarding_start_my_bar)
                setOnClickListener{ onDoneClicked(overlay, it) }
            }
        }
    }

    private fun onNextPageTapped(overlay: OnboardingOverlay, currentPosition: Int, view: View) {
        overlay.reportEvent("onboarding_next")
        // For example, from page 0 this selects page 1, and onPageSelected(1) then sets the
        // listener for the next step.
        overlay.findViewById<ViewPager2>(R.id.onboardingViewPager).currentItem = currentPosition + 1
    }

    private fun onNextPageClicked(overlay: OnboardingOverlay, currentPosition: Int, view: View) {
        overlay.reportEvent("onboarding_next")
        overlay.findViewById<ViewPager2>(R.id.onboardingViewPager).currentItem = currentPosition + 1
    }

    private fun onDoneClicked(overlay: OnboardingOverlay, view: View) {
        // Unlike the next clicks, no analytics event is sent here.
        overlay.listener?.onOnboardingDone()
    }
}
