/*
 * Callbacks the presenter makes into its view, which is also a LifecycleOwner, the type passed to
 * the presenter's onResume.
 */
package com.evlera.myBar

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.model.Cocktail

interface PresenterView: LifecycleOwner {

    fun getContext(): Context

    fun goToCocktailDetails(cocktail: Cocktail)

    fun notifyIngredientsSelectionDone()

    fun onApplyMode(mode: Mode)

    fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
}
