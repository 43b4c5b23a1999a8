/*
 * Connects the rated-cocktails view to CocktailSearchRepo. findRatedCocktails starts the repo's
 * rated search with cocktailRepoListener, whose rated, empty and loading callbacks are forwarded
 * to the view. Favourite toggles and rating edits from the overlay go straight to the repo, and
 * onResume releases any action queued on the base presenter.
 */
package com.evlera.ratedCocktails

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.Rating
import com.evlera.model.repo.cocktails.CocktailSearchRepo
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener
import com.evlera.model.repo.cocktails.SearchTerms

class RatedCocktailsPresenter(
    context: Context,
    view: PresenterView,
    baseUrl: String
) : BasePresenter<PresenterView>(view) {


    /**
     * Given the view as its lifecycle owner, along with the context and base URL.
     */
    private val cocktailsSearchRepo: CocktailSearchRepo = CocktailSearchRepo(context, view, baseUrl)
    /**
     * Result sink for repo calls made here; only the rated-cocktail and loading callbacks forward
     * anything to the view.
     */
    private val cocktailRepoListener = object : CocktailsSearchRepoListener {

        override fun onNoCocktailById() {
            TODO("not implemented")
        }

        override fun onCocktailByIdLoaded(cocktail: Cocktail) {
            TODO("not implemented")
        }

        override fun onNoCategories() {
            TODO("not implemented")
        }

        override fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>) {
            TODO("not implemented")
        }

        override fun onNoIngredients() {
            TODO("not implemented")
        }

        override fun onNoCocktails(searchTerms: SearchTerms) {
            TODO("not implemented")
        }

        override fun onCocktailsLoaded(searchTerms: SearchTerms, cocktails: List<Cocktail>) {
            TODO("not implemented")
        }

        override fun onIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onAllIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("not implemented")
        }

        override fun onNoFavouriteCocktails() {
            TODO("not implemented")
        }

        override fun onNoRatedCocktails() {
            // view is nullable, so results that arrive while no view is attached are dropped.
            this@RatedCocktailsPresenter.view?.onNoRatedCocktails()
        }

        override fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            this@RatedCocktailsPresenter.view?.onShowRatedCocktails(cocktails)
        }

        override fun onLoadingDone() {
            this@RatedCocktailsPresenter.view?.onLoading(false)
        }

        override fun onLoadingStarted() {
            this@RatedCocktailsPresenter.view?.onLoading(true)
        }
    }

    fun findRatedCocktails() {
        // Replies arrive through cocktailRepoListener rather than as a return value.
        cocktailsSearchRepo.algoliaSearchRatedCocktailsByIds(cocktailRepoListener)
    }

    fun getFavouriteCocktailsIds(): List<String> {
        // Read from the repo on each call; the overlay's adapter listener queries it on every
        // access.
        return cocktailsSearchRepo.favouriteCocktailsIds
    }

    fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail) {
        if (isFavourite) {
            cocktailsSearchRepo.addCocktailToFavourites(cocktail)
        } else {
            cocktailsSearchRepo.removeCocktailFromFavourites(cocktail)
        }
    }

    fun updateRating(newRating: Int, cocktail: Cocktail) {
        // Sends a new Rating only if the cocktail has no rating yet or its stored value differs.
        // Example: stored 3, new 5 sends a Rating of 5 with the cocktail's objectId; stored 5, new
        // 5 sends nothing; a Rating whose value is null also sends nothing.
        val currentRating = cocktail.rating
        if (currentRating == null || currentRating.rating != null && currentRating.rating != newRating) {
            val rating = Rating()
            rating.rating = newRating
            rating.cocktailId = cocktail.objectId
            cocktailsSearchRepo.updateRating(rating)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // After the base resume handling, any action saved by saveOnPendingActionRunnable, such as
        // the overlay's search, is consumed.
        consumeOnPendingActionRunnable()
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        // no op
    }
}
