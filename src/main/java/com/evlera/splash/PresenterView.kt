/*
 * Callbacks through which the splash presenter drives its screen: context, navigation home, and
 * the update, offline and retry UI.
 */
package com.evlera.splash

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface PresenterView : LifecycleOwner {
    fun onGetContext(): Context
    fun onProceedToHome()
    fun onShowMandatoryUpdate(show: Boolean)
    fun onShowOptionalUpdate(show: Boolean)
    fun showNoInternetLayout(show: Boolean)
    fun onFetchRemoteConfigFailed(hasInternet: Boolean)
}
