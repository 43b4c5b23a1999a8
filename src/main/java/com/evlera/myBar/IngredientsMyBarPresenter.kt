/*
 * Keeps the My Bar screen in one of two modes and tells its view which one to show. The starting
 * mode comes from the saved ingredient ids in the repo's prefs: with none saved it starts in
 * ingredient picking, otherwise in the cocktail list. The save/update button toggles the mode, and
 * erasing the saved ids re-renders the current mode. Opening a cocktail goes through a premium
 * check that either runs the action or hands it to the view.
 */
package com.evlera.myBar

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.repo.cocktails.CocktailSearchRepo
import com.evlera.util.AnalyticsHelper

class IngredientsMyBarPresenter(context: Context, view: PresenterView, baseUrl: String)
    : BasePresenter<PresenterView>(view) {

    private val cocktailSearchRepo: CocktailSearchRepo = CocktailSearchRepo(context, view, baseUrl)
    /**
     * Runs after cocktailSearchRepo is built, because field initializers run in order and
     * isMyBarEmpty reads that repo's prefs.
     */
    private var currentMode: Mode = if (isMyBarEmpty()) Mode.INGREDIENTS else Mode.COCKTAILS

    private fun isMyBarEmpty(): Boolean {
        val savedIds = cocktailSearchRepo.prefs.getSavedIngredientsIdsList()
        return savedIds == null || savedIds.isEmpty()
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        cocktailSearchRepo.prefs.amendAppUsageTimeMs(milliSeconds)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        consumeOnPendingActionRunnable()
        consumeOnNewIntentRunnable()
        consumeOnActivityResultRunnable()
    }

    fun requestApplyMode() {
        view?.onApplyMode(currentMode)
    }

    fun saveUpdateMyBar() {
        when (currentMode) {
            Mode.INGREDIENTS -> {
                currentMode = Mode.COCKTAILS
                view?.onApplyMode(currentMode)
                view?.notifyIngredientsSelectionDone()
            }
            Mode.COCKTAILS -> {
                currentMode = Mode.INGREDIENTS
                view?.onApplyMode(currentMode)
            }
        }
    }

    /**
     * A premium action is not run here; its Runnable goes to the view so it can run later, while a
     * free action runs at once.
     */
    private fun onRequestPremiumAction(isPremiumAction: Boolean, premiumAction: Runnable) {
        if (isPremiumAction) {
            view?.onShowPremiumOverlay(premiumAction)
        } else {
            premiumAction.run()
        }
    }

    fun requestGoToCocktailDetails(cocktail: Cocktail) {
        // A null isPremium counts as free.
        onRequestPremiumAction(cocktail.isPremium == true, Runnable {
            view?.goToCocktailDetails(cocktail)
        })
    }

    fun eraseMyBar() {
        cocktailSearchRepo.prefs.eraseSavedIngredientsIds()
        view?.onApplyMode(currentMode)
    }

    fun reportEvent(eventAsString: String, value: String? = null) {
        view?.getContext()?.let { context ->
            AnalyticsHelper.event(context, eventAsString, value)
        }
    }
}
