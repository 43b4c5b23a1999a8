/*
 * A Firebase Messaging service that turns each incoming message into a system notification.
 * onMessageReceived reads the title and body from the notification payload and picks a Type from
 * the data keys, in priority order objectId, categoryName, url, and otherwise a plain message. The
 * first sendNotification builds the HomeActivity intent for that Type and wraps it in a
 * PendingIntent. The second builds and posts the notification, creating the channel on Oreo and
 * later. The chosen string's hashCode serves as both the request code and the notification id.
 */
package com.evlera

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evlera.home.HomeActivity

class CloudMessagesService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageBody = remoteMessage.notification?.body
        val title = remoteMessage.notification?.title
        var dataAsString = if (remoteMessage.data.containsKey(COCKTAIL_OBJECT_ID_KEY)) remoteMessage.data[COCKTAIL_OBJECT_ID_KEY] else null
        val categoryName = if (remoteMessage.data.containsKey(COCKTAIL_CATEGORY_NAME_KEY)) remoteMessage.data[COCKTAIL_CATEGORY_NAME_KEY] else null
        // String.toBoolean is true only for "true", ignoring case; any other value, or a missing
        // key, gives false.
        val isPremium = if (remoteMessage.data.containsKey(COCKTAIL_IS_PREMIUM_KEY)) remoteMessage.data[COCKTAIL_IS_PREMIUM_KEY]?.toBoolean() ?: false else false
        val url = if (remoteMessage.data.containsKey(URL_NAME_KEY)) remoteMessage.data[URL_NAME_KEY] else null

        val type: Type
        // The order of branches sets the priority: with categoryName "Sour" and a url both
        // present, the result is CATEGORY carrying "Sour", while an objectId would beat both.
        when {
            dataAsString != null -> {
                type = Type.COCKTAIL
            }
            categoryName != null -> {
                type = Type.CATEGORY
                dataAsString = categoryName
            }
            url != null -> {
                type = Type.URL
                dataAsString = url
            }
            else -> {
                type = Type.MESSAGE
                // Every plain message carries the same "message" string, so they all share one
                // hashCode, and a new one replaces the last one shown.
                dataAsString = Type.MESSAGE.description
            }

        }
        sendNotification(title, messageBody, dataAsString, type, isPremium)
    }

    private fun sendNotification(title: String?, messageBody: String?, dataAsString: String, type: Type, isPremium: Boolean) {
        // Each Type maps to its own HomeActivity entry point, and MESSAGE only opens HomeActivity
        // with no extras.
        val intent: Intent? = when (type) {
            Type.COCKTAIL -> HomeActivity.prepareIntentForRedirectionToDetails(this, dataAsString)
            Type.CATEGORY -> HomeActivity.prepareIntentForCategorySelection(this, dataAsString, isPremium)
            Type.URL -> HomeActivity.prepareIntentForRedirectionToUrl(this, dataAsString)
            Type.MESSAGE -> Intent(this, HomeActivity::class.java)
        }
        var pendingIntent: PendingIntent? = null
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once; the notification's id as the request
        // code keeps each notification's intent apart.
        if (intent != null) pendingIntent = PendingIntent.getActivity(this, dataAsString.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
        sendNotification(title, messageBody, pendingIntent, dataAsString)
    }

    private fun sendNotification(title: String?, messageBody: String?, pendingIntent: PendingIntent?, dataAsString: String) {
        val channelId = getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_cocktail_notification_24px)
        if (title != null) {
            notificationBuilder.setContentTitle(title)
        }
        if (messageBody != null) {
            notificationBuilder.setContentText(messageBody)
        }
        // Auto-cancel removes the notification when it is tapped, and DEFAULT_ALL turns on the
        // default sound, vibration and lights.
        notificationBuilder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL)

        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }

        val notificationManager = NotificationManagerCompat.from(this)

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT)

            // The channel is created only when it is missing, and this runs before notify because
            // on Oreo a notification posted to a nonexistent channel is not shown.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(channel)
            }
        }
        // A later message carrying the same data string produces the same id and replaces the
        // notification already shown.
        notificationManager.notify(dataAsString.hashCode(), notificationBuilder.build())
    }

    companion object {

        /**
         * These are the keys read from RemoteMessage.data; their string values must match what the
         * sender puts in the payload.
         */
        const val COCKTAIL_OBJECT_ID_KEY = "objectId"
        const val COCKTAIL_CATEGORY_NAME_KEY = "categoryName"
        const val COCKTAIL_IS_PREMIUM_KEY = "isPremium"
        const val URL_NAME_KEY = "url"
    }
}
