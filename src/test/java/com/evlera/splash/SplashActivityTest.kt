/*
 * Launches SplashActivity with different remote config values and intent extras, then checks
 * whether it hands off to HomeActivity or shows an update prompt. launch() builds the intent, runs
 * setup() and idles, so the hand-off or prompt is settled before any assertion. tearDown clears
 * the config values after each test.
 */
package com.evlera.splash

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.evlera.IntentConst
import com.evlera.R
import com.evlera.AppTestRunner
import com.evlera.TestSupport
import com.evlera.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SplashActivityTest {

    @After
    fun tearDown() = FirebaseRemoteConfig.clearValues()

    private fun launch(extras: Intent.() -> Unit = {}): SplashActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).apply(extras)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        TestSupport.idle()
        return splash
    }

    /**
     * Only VISIBLE counts; GONE and INVISIBLE both count as not shown.
     */
    private fun SplashActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun withNoNewerVersionSplashHandsOffToHome() {
        // Neither value is treated as newer here, so Home starts and the splash finishes.
        FirebaseRemoteConfig.setValue("mandatory_version", "0.0.7.3")
        FirebaseRemoteConfig.setValue("optional_version", "0.0.6")
        val splash = launch()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun newerMandatoryVersionShowsTheMandatoryPromptAndStays() {
        FirebaseRemoteConfig.setValue("mandatory_version", "0.0.10")
        FirebaseRemoteConfig.setValue("optional_version", "0.1")
        val splash = launch()
        assertTrue(splash.shown(R.id.mandatoryUpdateLayout))
        assertFalse(splash.shown(R.id.optionalUpdateLayout))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun newerOptionalVersionCanBeSkippedToHome() {
        // With only the optional version set, the prompt waits, and cancel starts Home.
        FirebaseRemoteConfig.setValue("optional_version", "0.0.7.4")
        val splash = launch()
        assertTrue(splash.shown(R.id.optionalUpdateLayout))
        assertNull(shadowOf(splash).nextStartedActivity)
        splash.findViewById<View>(R.id.cancelUpdateTextView).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun notificationExtrasAreHandedToHome() {
        // Each launch builds a new SplashActivity; objectId maps to COCKTAIL_ID, categoryName and
        // isPremium to the category extras, and url to URL.
        val toDetails = shadowOf(launch { putExtra("objectId", "c-mojito") }).nextStartedActivity
        assertEquals("c-mojito", toDetails.getStringExtra(IntentConst.COCKTAIL_ID))
        val toCategory = shadowOf(launch { putExtra("categoryName", "Sours"); putExtra("isPremium", true) }).nextStartedActivity
        assertEquals("Sours", toCategory.getStringExtra(IntentConst.COCKTAIL_CATEGORY_NAME))
        assertTrue(toCategory.getBooleanExtra(IntentConst.COCKTAIL_CATEGORY_IS_PREMIUM, false))
        val toUrl = shadowOf(launch { putExtra("url", "https://www.example.com/") }).nextStartedActivity
        assertEquals("https://www.example.com/", toUrl.getStringExtra(IntentConst.URL))
    }
}
