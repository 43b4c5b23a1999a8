/*
 * Decides on each resume whether the splash screen shows a mandatory update, shows an optional
 * update, or goes home. onResume runs two repository steps, then fetches and activates remote
 * config. The completion listener reads the mandatory_version and optional_version keys and
 * compares each one with the app's VERSION_NAME. The screen is reached only through the nullable
 * view, so callbacks are skipped whenever it is null.
 */
package com.evlera.splash

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.Task
import com.evlera.App
import com.evlera.BasePresenter
import com.evlera.BuildConfig
import com.evlera.model.repo.cocktails.CocktailRepo

class SplashPresenter(context: Context, view: PresenterView, baseUrl: String) : BasePresenter<PresenterView>(view) {

    companion object {
        /**
         * Loads the native-lib shared library once, when the class is first initialized. If the
         * library cannot be found, UnsatisfiedLinkError is thrown at that point.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    private val cocktailRepo: CocktailRepo = CocktailRepo(context, view, baseUrl)

    /**
     * A failed fetch goes straight home. A null remoteConfig gives null versions, which
     * checkAppUpdate treats as no update.
     */
    private fun handleRemoteConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            val mandatoryVersion = App.instance.remoteConfig?.getString("mandatory_version")
            val optionalVersion = App.instance.remoteConfig?.getString("optional_version")
            checkAppUpdate(mandatoryVersion, optionalVersion)
        } else {
            view?.onProceedToHome()
        }
    }

    private fun checkAppUpdate(versionMandatory: String?, versionOptional: String?) {
        // A missing or blank version maps to 1, meaning the app counts as newer, so that check
        // never prompts. Mandatory is tested first, so when both versions are newer than the app,
        // only the mandatory prompt appears.
        val compareMandatory: Int = if (versionMandatory.isNullOrBlank()) 1
        else compareVersions(versionMandatory)
        val compareOptional: Int = if (versionOptional.isNullOrBlank()) 1
        else compareVersions(versionOptional)
        when {
            compareMandatory < 0 -> view?.onShowMandatoryUpdate(show = true)
            compareOptional < 0 -> view?.onShowOptionalUpdate(show = true)
            else -> view?.onProceedToHome()
        }
    }

    // Compares the app version with the given one, part by part as numbers
    private fun compareVersions(versionFromConfig: String): Int {
        // Example: app 1.2 against config 1.2.1 pads the app to 1.2.0, and the third parts, 0 and
        // 1, give -1, so an update is shown. 1.10 against 1.9 gives 1, because the parts compare
        // as numbers. A non-numeric part makes toInt throw NumberFormatException.
        val appVersionParts = BuildConfig.VERSION_NAME.split("\\.".toRegex()).toTypedArray()
        val configVersionParts = versionFromConfig.split("\\.".toRegex()).toTypedArray()
        val maxLength = Math.max(appVersionParts.size, configVersionParts.size)
        for (i in 0 until maxLength) {
            val appPart: Int = if (i < appVersionParts.size) {
                appVersionParts[i].toInt()
            } else {
                0
            }
            val configPart: Int = if (i < configVersionParts.size) {
                configVersionParts[i].toInt()
            } else {
                0
            }
            val compare = Integer.compare(appPart, configPart)
            if (compare != 0) {
                return compare
            }
        }
        return 0
    }

    private fun fetchRemoteConfig() {
        // If remoteConfig is null, no fetch starts and no listener runs, so this call neither
        // prompts nor navigates.
        App.instance
                .remoteConfig?.fetchAndActivate()?.addOnCompleteListener { handleRemoteConfigFetched(it) }
    }

    /**
     * The action run by the retry button. It is cleared in onDestroy.
     */
    private var lastFailedAction: Runnable? = null

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        cocktailRepo.prefs.amendAppUsageTimeMs(milliSeconds)
    }

    /**
     * Does nothing when no action is stored.
     */
    fun consumeLastFailedAction() {
        lastFailedAction?.run()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lastFailedAction = null
        super.onDestroy(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // These repository steps run before the fetch on every resume, so returning to the splash
        // screen repeats them and fetches the config again.
        cocktailRepo.apply {
            onResetUpdatePlanShown()
            transferFavouritesToRealm()
        }
        fetchRemoteConfig()
    }

}
