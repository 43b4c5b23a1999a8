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

    /** Delivers the message to the service and returns the notification it posted and the intent its tap starts. */
    private fun deliver(data: Map<String, String>): Pair<Notification, Intent> {
        val service = Robolectric.setupService(CloudMessagesService::class.java)
        service.onMessageReceived(RemoteMessage(data, RemoteMessage.Notification("Tonight", "A new cocktail")))
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.last()
        notification.contentIntent.send()
        return notification to shadowOf(context).nextStartedActivity
    }

    private fun home(intent: Intent): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        TestSupport.idle()
        return home
    }

    @Test
    fun cocktailMessageNotifiesAndItsTapOpensTheCocktail() {
        val (notification, tap) = deliver(mapOf("objectId" to "c-negroni"))
        assertEquals("Tonight", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new cocktail", notification.extras.getString(Notification.EXTRA_TEXT))
        val next = shadowOf(home(tap)).nextStartedActivity
        assertEquals(CocktailDetailsActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun categoryAndLinkMessagesLeadHomeToTheirTargets() {
        val (_, categoryTap) = deliver(mapOf("categoryName" to "Sours", "isPremium" to "false"))
        val home = home(categoryTap)
        TestSupport.waitFor { home.findViewById<android.widget.TextView>(R.id.selectedCategoryTextView).text.toString() == "Sours" }

        val (_, linkTap) = deliver(mapOf("url" to "https://www.example.com/news"))
        val opened = shadowOf(home(linkTap)).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/news", opened.dataString)
    }
}
