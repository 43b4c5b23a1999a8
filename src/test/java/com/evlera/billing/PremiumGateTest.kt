/*
 * Checks the premium gate from Home's drawer. A premium item first shows a PremiumOverlay, and the
 * chosen action waits until that ad closes. The ad can close through its close control, through
 * back, or because its load failed while the backend was down. The tests also check that the
 * action then runs exactly once and that tapping the ad opens its link. The backend is started
 * before each test, and the test that stops it starts it again in finally.
 */
package com.evlera.billing

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.filters.Ui
import com.evlera.filters.Ui.drawer
import com.evlera.filters.Ui.frames
import com.evlera.filters.Ui.overlay
import com.evlera.hashtag.allHashTags.HashTagsOverlay
import com.evlera.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PremiumGateTest {

    @Before
    fun setUp() = backend.Backend.start()

    /** Picks a premium drawer item and returns the ad shown before it, once loaded. */
    private fun HomeActivity.adBefore(itemId: Int): PremiumOverlay {
        // Returns only after the ad's loading layout is GONE, so the close control acts on a
        // loaded ad.
        drawer(itemId)
        val ad = overlay<PremiumOverlay>()!!
        TestSupport.waitFor { ad.findViewById<View>(R.id.ownAdLoadingLayout).visibility == View.GONE }
        return ad
    }

    @Test
    fun premiumActionWaitsForTheAdAndRunsOnceWhenItCloses() {
        val home = Ui.home()
        val ad = home.adBefore(R.id.hashtags)
        // While the ad shows, the picked action has not run yet.
        assertNull(home.overlay<HashTagsOverlay>())

        ad.findViewById<View>(R.id.closeAdsTextView).performClick()
        home.frames()
        assertNull(home.overlay<PremiumOverlay>())
        val container = home.findViewById<ViewGroup>(R.id.overlayLayout)
        // Counting the children, rather than finding one, shows that the action ran once and not
        // twice.
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it) is HashTagsOverlay })
    }

    @Test
    fun backWhileTheAdShowsClosesItAsItsCloseDoes() {
        val home = Ui.home()
        val ad = home.adBefore(R.id.hashtags)
        // Back while the ad shows must still let the waiting action run.
        home.onBackPressed()
        home.frames()
        assertNull(home.overlay<PremiumOverlay>())
        assertNotNull(home.overlay<HashTagsOverlay>())
    }

    @Test
    fun tappingTheAdOpensItsLink() {
        val home = Ui.home()
        val ad = home.adBefore(R.id.shoppingList)
        ad.findViewById<View>(R.id.adsLayout).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/bar-tools", opened.dataString)
    }

    @Test
    fun withTheBackendDownTheFailedAdRunsTheAction() {
        val home = Ui.home()
        // Stopped only after Home is up, so only the ad's load fails.
        backend.Backend.stop()
        try {
            home.drawer(R.id.hashtags)
            // Polled, because the failed answer arrives from another thread.
            TestSupport.waitFor { home.overlay<HashTagsOverlay>() != null }
            home.frames()
            assertNull(home.overlay<PremiumOverlay>())
            assertNotNull(home.overlay<HashTagsOverlay>())
        } finally {
            // Restarted in finally, so later tests still find the backend up even if an assert
            // fails.
            backend.Backend.start()
        }
    }
}
