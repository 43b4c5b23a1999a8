/*
 * Starts external activities through intents: feedback and compromised-device e-mails, opening
 * URLs and YouTube videos, and sharing the app link or a cocktail recipe as plain text. Every
 * method needs a context able to start activities. Each builds its intent and then calls
 * startActivity at once, mostly through a chooser so the user picks the target app. The two e-mail
 * methods build the same body and differ only in subject.
 */
package com.evlera.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.pm.PackageInfoCompat

import com.evlera.BuildConfig
import com.evlera.R
import com.evlera.model.Cocktail
import com.evlera.model.MeasureUnitType

class ShareUtil {
    companion object {
        /**
         * Opens a chooser to report a compromised device by e-mail, with device details attached.
         *
         * @param context context that starts the chooser
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun contactUsCompromisedDevice(context: Context) {
            // Both the mailto data and EXTRA_EMAIL carry the feedback address from resources.
            val intent = Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", context.getString(R.string.feedback_email), null))

            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))

            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + ". Android. Compromised device.")

            // Reads the installed Google Play services version code. If that package is absent,
            // getPackageInfo throws NameNotFoundException, which propagates to the caller as the
            // annotation declares.
            val googleServicesVersion = context.applicationContext.packageManager.getPackageInfo("com.google.android.gms", 0).run {
                PackageInfoCompat.getLongVersionCode(this)
            }
            // Four leading newlines leave blank lines above the device details for the user's own
            // message.
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "\n\n\n\n" +
                        "Device: ${Build.BOARD}, " +
                        "model: ${Build.MODEL}, " +
                        "osVersion: ${Build.VERSION.SDK_INT}, " +
                        "version: ${BuildConfig.VERSION_NAME}, " +
                        "plV: $googleServicesVersion"
            )

            // The MIME type is set after the extras; text/plain lets the chooser offer
            // text-capable apps, not only mail clients.
            intent.type = "text/plain"

            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_feedback)))
        }

        /**
         * Opens a chooser to send feedback by e-mail, with device details attached.
         *
         * @param context context that starts the chooser
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun shareFeedback(context: Context) {
            val intent = Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", context.getString(R.string.feedback_email), null))

            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))

            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + ". Android. Feedback")

            // Same lookup and same NameNotFoundException rule as in contactUsCompromisedDevice.
            val googleServicesVersion = context.applicationContext.packageManager.getPackageInfo("com.google.android.gms", 0).run {
                PackageInfoCompat.getLongVersionCode(this)
            }
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "\n\n\n\n" +
                        "Device: ${Build.BOARD}, " +
                        "model: ${Build.MODEL}, " +
                        "osVersion: ${Build.VERSION.SDK_INT}, " +
                        "version: ${BuildConfig.VERSION_NAME}, " +
                        "plV: $googleServicesVersion"
            )

            intent.type = "text/plain"

            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_feedback)))
        }

        fun openUrl(context: Context, packageManager: PackageManager, url: String) {
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The activity is started only when some app can handle the URI; otherwise the call
            // silently does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent)
            }
        }

        fun openYoutubeVideoExternally(context: Context, videoId: String) {
            val intentToOpenExternallyApp = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
            val intentToOpenExternallyBrowser =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId"))
            try {
                context.startActivity(intentToOpenExternallyApp)
            } catch (ex: ActivityNotFoundException) {
                context.startActivity(intentToOpenExternallyBrowser)
            }
        }

        fun shareApp(context: Context) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // The same resource string serves as both the shared title and the chooser title.
                putExtra(Intent.EXTRA_TITLE, context.getString(R.string.checkoutBetaTitle))
                putExtra(Intent.EXTRA_TEXT, context.getString(R.string.appUrl))
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.checkoutBetaTitle))
            context.startActivity(shareIntent)
        }

        fun shareCocktail(context: Context, cocktail: Cocktail, preferredMeasureUnitType: MeasureUnitType) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, cocktail.name)
                // The message text comes from the cocktail itself, rendered in the preferred
                // measure unit type.
                putExtra(Intent.EXTRA_TEXT, cocktail.generateShareableCocktail(context, preferredMeasureUnitType))
                type = "text/plain"
            }

            // The chooser is titled with the cocktail's name.
            val shareIntent = Intent.createChooser(sendIntent, cocktail.name)
            context.startActivity(shareIntent)
        }
    }
}
