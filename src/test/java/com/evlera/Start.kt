package com.evlera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): the host's part only. Android's launcher intent for the app, with the extras a notification tap
 * delivers (-Dstart.objectId, -Dstart.categoryName, -Dstart.isPremium, -Dstart.url), the activity that Splash
 * starts followed, the main looper run until the screen has loaded, and the texts on screen printed.
 */
@RunWith(AppTestRunner::class)
class Start {

    @Test
    fun start() {
        backend.Backend.start()
        val app = RuntimeEnvironment.getApplication() as App
        // The !! fails at once if the manifest declares no launcher activity.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply {
            System.getProperty("start.objectId")?.let { putExtra("objectId", it) }
            System.getProperty("start.categoryName")?.let { putExtra("categoryName", it) }
            // toBoolean gives true only for "true" in any letter case; any other value puts false.
            System.getProperty("start.isPremium")?.let { putExtra("isPremium", it.toBoolean()) }
            System.getProperty("start.url")?.let { putExtra("url", it) }
        }
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Five fixed seconds per screen, with no check for having loaded sooner.
            val end = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < end) {
                TestSupport.idle()
                Thread.sleep(50)
            }
            // Only starts inside the app are followed; an outside one, such as a browser link,
            // ends the loop on the current activity.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
        }
        println("== ${activity!!.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is hidden, so hidden branches are skipped
        // entirely.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
