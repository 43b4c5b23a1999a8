/*
 * Backs the premium overlay by loading its own ad through CocktailRepo and forwarding ad events to
 * the PresenterView. It also holds the pending premium action that the view runs on dismissal and
 * clears it when the lifecycle is destroyed.
 */
package com.evlera.billing

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.repo.cocktails.AdDetails
import com.evlera.model.repo.cocktails.CocktailDetailsRepoListener
import com.evlera.model.repo.cocktails.CocktailRepo

class PremiumPresenter(context: Context, view: PresenterView, baseUrl: String) :
    BasePresenter<PresenterView>(view) {

    /**
     * App usage time is delegated to the repo's prefs.
     */
    override fun amendAppUsageTimeMs(milliSeconds: Long) =
        cocktailRepo.prefs.amendAppUsageTimeMs(milliSeconds)

    var pendingPremiumAction: Runnable? = null

    private val cocktailRepo = CocktailRepo(context, view, baseUrl)

    fun loadOwnAd() {
        cocktailRepo.loadOwnAd(cocktailDetailsRepoListener)
    }

    /**
     * Clearing the action here means a later dismissal runs nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pendingPremiumAction = null
        super.onDestroy(owner)
    }

    /**
     * The base handling runs first, then the pending runnable set by the overlay is consumed.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        consumeOnPendingActionRunnable()
    }

    private val cocktailDetailsRepoListener = object : CocktailDetailsRepoListener {
        override fun onLoadingDone() {
            TODO("Not yet implemented")
        }

        override fun onLoadingStarted() {
            TODO("Not yet implemented")
        }

        override fun onNoCocktailDetailsLoaded() {
            TODO("Not yet implemented")
        }

        override fun onAdDetailsLoaded(adDetails: AdDetails) {
            view?.onRequestDisplayOwnAdDetails(adDetails)
        }

        override fun onCocktailDetailsLoaded(cocktail: Cocktail) {
            TODO("Not yet implemented")
        }

        override fun onAdDetailsLoadingDone() {
            view?.onShowOwnAdLoading(false)
        }

        override fun onAdDetailsLoadingStarted() {
            view?.onShowOwnAdLoading(true)
        }

        // A failed ad load dismisses the overlay the same way a purchase does.
        override fun onAdDetailsLoadingError() {
            view?.onPurchaseSuccessful()
        }
    }
}
