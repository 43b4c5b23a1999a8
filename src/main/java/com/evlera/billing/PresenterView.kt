/*
 * Callbacks the premium presenter invokes on its view, which also owns a lifecycle.
 */
package com.evlera.billing

import androidx.lifecycle.LifecycleOwner
import com.evlera.model.repo.cocktails.AdDetails

interface PresenterView : LifecycleOwner {
    fun onPurchaseSuccessful()
    fun onRequestDisplayOwnAdDetails(adDetails: AdDetails)
    fun onShowOwnAdLoading(show: Boolean)
}
