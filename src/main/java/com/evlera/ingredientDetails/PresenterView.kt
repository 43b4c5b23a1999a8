/*
 * Callback contract for the ingredient details presenter, lifecycle-aware through LifecycleOwner.
 */
package com.evlera.ingredientDetails

import androidx.lifecycle.LifecycleOwner

interface PresenterView : LifecycleOwner {
    fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
}
