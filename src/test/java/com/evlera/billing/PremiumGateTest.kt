package com.evlera.billing

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.evlera.AppTestRunner
import com.evlera.R
import com.evlera.TestSupport
import com.evlera.hashtag.allHashTags.HashTagsOverlay
import com.evlera.home.HomeActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PremiumGateTest {

    @Before
    fun setUp() = backend.Backend.start()

    /** Home on a later start (the first one shows the welcome banner over everything). */
    private fun home(): HomeActivity {
        Robolectric.buildActivity(HomeActivity::class.java).setup().destroy()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { TestSupport.settle(it) }
    }

    private fun HomeActivity.drawer(itemId: Int) {
        findViewById<View>(R.id.imageViewMenu).performClick()
        TestSupport.settle(this)
        findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(itemId, 0)
        TestSupport.settle(this)
    }

    private inline fun <reified T : View> HomeActivity.overlay(): T? {
        val container = findViewById<ViewGroup>(R.id.overlayLayout)
        return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<T>().lastOrNull()
    }

    @Test
    fun premiumActionWaitsForTheAdAndRunsOnceWhenItCloses() {
        val home = home()
        home.drawer(R.id.hashtags)
        val ad = home.overlay<PremiumOverlay>()!!
        TestSupport.waitFor { ad.findViewById<View>(R.id.ownAdLoadingLayout).visibility == View.GONE }
        assertNull(home.overlay<HashTagsOverlay>())

        ad.findViewById<View>(R.id.closeAdsTextView).performClick()
        TestSupport.settle(home)
        assertNull(home.overlay<PremiumOverlay>())
        val container = home.findViewById<ViewGroup>(R.id.overlayLayout)
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it) is HashTagsOverlay })
    }

    @Test
    fun tappingTheAdOpensItsLink() {
        val home = home()
        home.drawer(R.id.shoppingList)
        val ad = home.overlay<PremiumOverlay>()!!
        TestSupport.waitFor { ad.findViewById<View>(R.id.ownAdLoadingLayout).visibility == View.GONE }
        ad.findViewById<View>(R.id.adsLayout).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/bar-tools", opened.dataString)
    }

    @Test
    fun withTheBackendDownTheFailedAdRunsTheAction() {
        val home = home()
        backend.Backend.stop()
        try {
            home.drawer(R.id.hashtags)
            TestSupport.waitFor { home.overlay<HashTagsOverlay>() != null }
            TestSupport.settle(home)
            assertNull(home.overlay<PremiumOverlay>())
            assertNotNull(home.overlay<HashTagsOverlay>())
        } finally {
            backend.Backend.start()
        }
    }
}
