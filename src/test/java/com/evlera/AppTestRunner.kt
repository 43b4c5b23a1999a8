package com.evlera

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import okhttp3.OkHttpClient
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycle
import java.lang.reflect.Method
import java.net.InetAddress

/**
 * Robolectric with the host's part that it leaves out: Android starts the content providers of the manifest (here
 * Picasso's, which gives Picasso its context), a device has a browser for web links, and image loads stay on this
 * machine (every host name resolves to the loopback address).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    /**
     * Robolectric makes the Lifecycle instance itself from the class returned here.
     */
    override fun getTestLifecycleClass(): Class<out TestLifecycle> = Lifecycle::class.java

    class Lifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            // super.beforeTest runs first so the test's application exists before providers and
            // packages are touched.
            super.beforeTest(method)
            Robolectric.setupContentProvider(PicassoProvider::class.java, "com.evlera.com.squareup.picasso")
            val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
            shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
                // Added before each test; addActivityIfNotPresent leaves an existing entry as it
                // is.
                addActivityIfNotPresent(browser)
                addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("http")
                    addDataScheme("https")
                })
            }
            // Picasso accepts a singleton only once per process, so the companion flag skips later
            // tests. Those later tests keep the instance built on the first test's application.
            if (!picassoSet) {
                val client = OkHttpClient.Builder().dns { listOf(InetAddress.getLoopbackAddress()) }.build()
                Picasso.setSingletonInstance(
                    Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(OkHttp3Downloader(client)).build())
                picassoSet = true
            }
        }
    }

    companion object {
        private var picassoSet = false
    }
}
