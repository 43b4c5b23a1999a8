/*
 * Checks the push notification path end to end. deliver builds a fresh CloudMessagesService,
 * passes it a RemoteMessage with a data map and a fixed title and body, and reads back the last
 * notification posted. tap fires that notification's content intent and returns the started
 * intent. home builds HomeActivity from that intent and runs the looper, so each test can then
 * check which screen Home starts next. The backend is started before each test.
 */
package com.evlera

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.evlera.details.CocktailDetailsActivity
import com.evlera.home.HomeActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class CloudMessagesServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = backend.Backend.start()

    /** Delivers the message to the service and returns the notification it posted. */
    private fun deliver(data: Map<String, String>): Notification {
        val service = Robolectric.setupService(CloudMessagesService::class.java)
        service.onMessageReceived(RemoteMessage(data, RemoteMessage.Notification("Tonight", "A new cocktail")))
        // last() picks the newest notification, so two deliveries in one test each get their own.
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.last()
    }

    /** Taps the notification and returns the intent that it starts. */
    private fun tap(notification: Notification): Intent {
        notification.contentIntent.send()
        // The PendingIntent's start is recorded on the application's shadow, not on an activity.
        return shadowOf(context).nextStartedActivity
    }

    private fun home(intent: Intent): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // setup takes Home through create, start and resume; idle then runs the main-looper work
        // that forwards it to the message's target.
        TestSupport.idle()
        return home
    }

    @Test
    fun cocktailMessageNotifiesAndItsTapOpensTheCocktail() {
        val notification = deliver(mapOf("objectId" to "c-negroni"))
        assertEquals("Tonight", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new cocktail", notification.extras.getString(Notification.EXTRA_TEXT))
        val next = shadowOf(home(tap(notification))).nextStartedActivity
        assertEquals(CocktailDetailsActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun categoryAndLinkMessagesPostedTogetherEachLeadHomeToItsTarget() {
        val category = deliver(mapOf("categoryName" to "Sours", "isPremium" to "false"))
        val link = deliver(mapOf("url" to "https://www.example.com/news"))

        // The link is tapped first and the category second, so each notification shows that it
        // kept its own extras after both were posted.
        val opened = shadowOf(home(tap(link))).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/news", opened.dataString)
        val home = home(tap(category))
        // Polled, because the category's content arrives from another thread.
        TestSupport.waitFor { home.findViewById<android.widget.TextView>(R.id.selectedCategoryTextView).text.toString() == "Sours" }
    }
}
