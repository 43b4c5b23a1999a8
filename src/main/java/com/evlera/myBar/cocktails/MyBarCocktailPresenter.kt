/*
 * Connects the My Bar cocktail screen to CocktailSearchRepo. loadPossibleCocktails asks the repo
 * for all cocktails with the My Bar rearrangement turned on. The repo reports back through
 * repoListener, which passes loading state, results and the empty state on to the presenter's
 * current view. A favourite toggle updates the repo first, then asks the view to redraw just that
 * row. On resume the presenter consumes any action queued through saveOnPendingActionRunnable,
 * which is how the layout requests a load.
 */
package com.evlera.myBar.cocktails

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.repo.cocktails.CocktailSearchRepo
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener
import com.evlera.model.repo.cocktails.SearchTerms

class MyBarCocktailPresenter(
    view: PresenterView,
    context: Context,
    baseUrl: String
) : BasePresenter<PresenterView>(view) {

    /**
     * The repo is given the view passed to the constructor. It also owns the prefs and the
     * favourite ids that the methods below read and change.
     */
    private val cocktailSearchRepo = CocktailSearchRepo(context, view, baseUrl)

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        // Usage-time bookkeeping lives in the repo's prefs, so the presenter only forwards the
        // amount.
        cocktailSearchRepo.prefs.amendAppUsageTimeMs(milliSeconds)
    }

    /**
     * The adapter reads this through its listener to decide which rows show as favourites.
     */
    fun getFavouriteCocktailsIds(): List<String> {
        return cocktailSearchRepo.favouriteCocktailsIds
    }

    /**
     * Results do not come back as a return value: they arrive through the repoListener callbacks.
     */
    fun loadPossibleCocktails() {
        cocktailSearchRepo.algoliaSearchAllCocktails(
            SearchTerms.Builder()
                .setDoRearrangeForMyBar(true)
                .build(),
            repoListener
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        // The base lifecycle handling runs first, and only then is the queued action consumed.
        super.onResume(owner)
        consumeOnPendingActionRunnable()
    }

    /**
     * position is the adapter row the user toggled. It goes straight back to refreshCocktail, so
     * only that row rebinds with its new favourite state.
     */
    fun onFavouritesChanged(
        isFavourite: Boolean,
        cocktail: Cocktail,
        position: Int
    ) {
        if (isFavourite) {
            cocktailSearchRepo.addCocktailToFavourites(cocktail)
        } else {
            cocktailSearchRepo.removeCocktailFromFavourites(cocktail)
        }
        view?.refreshCocktail(position)
    }

    // The presenter's current view is used here, not the constructor argument.
    private val repoListener = object : CocktailsSearchRepoListener {
        override fun onLoadingStarted() {
            // The empty-state text is cleared before the spinner shows, so a message from an
            // earlier empty search is not left on screen during the new load.
            this@MyBarCocktailPresenter.view?.showNoCocktails(false)
            this@MyBarCocktailPresenter.view?.showLoading(true)
        }

        override fun onLoadingDone() {
            this@MyBarCocktailPresenter.view?.showLoading(false)
        }

        override fun onCocktailsLoaded(
            searchTerms: SearchTerms,
            cocktails: List<Cocktail>
        ) {
            // The list is copied into a MutableList because showCocktails takes that type. The
            // view then replaces its adapter data with the copy.
            this@MyBarCocktailPresenter.view?.showCocktails(cocktails.toMutableList())
        }

        override fun onNoCocktails(searchTerms: SearchTerms) {
            this@MyBarCocktailPresenter.view?.showNoCocktails(true)
        }

        override fun onCocktailByIdLoaded(cocktail: Cocktail) {
            TODO("not implemented")
        }

        override fun onNoCocktailById() {
            TODO("not implemented")
        }

        override fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>) {
            TODO("not implemented")
        }

        override fun onNoCategories() {
            TODO("not implemented")
        }

        override fun onIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onNoIngredients() {
            TODO("not implemented")
        }

        override fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("not implemented")
        }

        override fun onNoFavouriteCocktails() {
            TODO("not implemented")
        }

        override fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("Not yet implemented")
        }

        override fun onNoRatedCocktails() {
            TODO("Not yet implemented")
        }

        override fun onAllIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }
    }
}
