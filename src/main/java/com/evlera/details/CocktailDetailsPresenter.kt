/*
 * Drives a cocktail details screen by asking CocktailDetailsRepo for a cocktail, either by id or
 * by a Uri path segment. The repo reports back through a listener object, and its loading
 * callbacks hand their view updates to saveOnPendingActionRunnable; onResume later calls
 * consumeOnPendingActionRunnable. The loaded cocktail is kept in the cocktail property. Other
 * methods read that property to toggle favourites, edit hash tags, set ratings, switch measurement
 * units and manage the shopping list and saved ingredient ids held in the repo's prefs. Hash tag
 * and premium category actions go through onRequestPremiumAction, and analytics events are sent
 * only while the view has a context.
 */
package com.evlera.details

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.HashTag
import com.evlera.model.Ingredient
import com.evlera.model.MeasureUnitType
import com.evlera.model.Rating
import com.evlera.model.ShoppingItem
import com.evlera.model.ShoppingItemSharedPrefs
import com.evlera.model.Tool
import com.evlera.model.repo.cocktails.AdDetails
import com.evlera.model.repo.cocktails.CocktailDetailsRepo
import com.evlera.model.repo.cocktails.CocktailDetailsRepoListener
import com.evlera.util.AnalyticsHelper
import io.realm.RealmList

class CocktailDetailsPresenter(context: Context, view: PresenterView, cocktailsUrl: String) :
        BasePresenter<PresenterView>(view) {

    /**
     * The loading callbacks never touch the view directly. Each one wraps its work in a Runnable
     * for saveOnPendingActionRunnable, so the view update happens whenever BasePresenter runs that
     * pending runnable.
     */
    private val cocktailDetailsRepoListener = object : CocktailDetailsRepoListener {
        override fun onLoadingStarted() {
            saveOnPendingActionRunnable(Runnable {
                this@CocktailDetailsPresenter.view?.showLoading(true)
            })
        }

        override fun onLoadingDone() {
            saveOnPendingActionRunnable(Runnable {
                this@CocktailDetailsPresenter.view?.showLoading(false)
            })
        }

        override fun onCocktailDetailsLoaded(cocktail: Cocktail) {
            saveOnPendingActionRunnable(Runnable {
                // The cocktail property is set inside the runnable, so until it runs, other
                // methods still see the previous value, which is null before the first load.
                this@CocktailDetailsPresenter.cocktail = cocktail

                reportEvent("show_cocktails_details", cocktail.name)

                this@CocktailDetailsPresenter.view?.let { v ->
                    v.showName(cocktail.name ?: "")
                    v.loadCocktailImage(cocktail)
                }
                // The rating getter looks up the stored rating by the objectId of the cocktail
                // assigned just above, so this must come after that assignment. Copying it onto
                // the cocktail is what updateRating later compares against.
                val rating = this@CocktailDetailsPresenter.rating
                this@CocktailDetailsPresenter.cocktail?.rating = rating
                this@CocktailDetailsPresenter.view?.let { v ->
                    v.showRating(rating?.rating ?: 0)
                    // Each optional text section is shown only when its text is non-blank, and its
                    // display method is only called in that case. A blank instruction hides the
                    // section without calling displayInstruction.
                    v.showInstructionSection(!cocktail.instruction.isNullOrBlank())
                    if (!cocktail.instruction.isNullOrBlank()) {
                        v.displayInstruction(cocktail.instruction ?: "")
                    }
                    v.showDescriptionSection(!cocktail.description.isNullOrBlank())
                    if (!cocktail.description.isNullOrBlank()) {
                        v.displayDescription(cocktail.description ?: "")
                    }
                    v.showNotesSection(!cocktail.notes.isNullOrBlank())
                    if (!cocktail.notes.isNullOrBlank()) {
                        v.displayNotes(cocktail.notes ?: "")
                    }
                    v.showIngredientsSection(!cocktail.ingredients.isNullOrEmpty())
                    // The button state comes from areAllInShoppingList, which reads the cocktail
                    // property already set in this runnable.
                    v.showManageAllInShoppingList(!cocktail.ingredients.isNullOrEmpty(), areAllInShoppingList())
                    v.selectMeasureUnitType(cocktailDetailsRepo.prefs.getPreferredMeasurementType())
                    // The same showIngredients arguments are rebuilt in requestRefreshIngredients
                    // and onMeasureUnitTypeSelected: the in-search list, the saved ingredient ids
                    // and the preferred unit.
                    v.showIngredients(cocktail.ingredients?.toList() ?: emptyList(), inSearchIngredients, cocktailDetailsRepo.prefs.getSavedIngredientsIdsList(), cocktailDetailsRepo.prefs.getPreferredMeasurementType())
                    v.showCategoriesSection(!cocktail.categories.isNullOrEmpty())
                    v.showCategories(cocktail.categories?.toList() ?: emptyList())
                    v.showHashTags(cocktail.hashTags?.toList() ?: emptyList())
                    v.showYoutubeVideoView(!cocktail.videoId.isNullOrBlank())
                    v.setIsFavourite(cocktailDetailsRepo.isCocktailFavourite(cocktail))
                    v.showToolsLabel(!cocktail.toolsCategories.isNullOrEmpty())
                }
            })
        }

        override fun onNoCocktailDetailsLoaded() {
            saveOnPendingActionRunnable(Runnable {
                this@CocktailDetailsPresenter.view?.onFailedLoadCocktailDetails()
            })
        }

        override fun onAdDetailsLoaded(adDetails: AdDetails) {
            TODO("Not yet implemented")
        }

        override fun onAdDetailsLoadingStarted() {
            TODO("Not yet implemented")
        }

        override fun onAdDetailsLoadingDone() {
            TODO("Not yet implemented")
        }

        override fun onAdDetailsLoadingError() {
            TODO("Not yet implemented")
        }
    }

    /**
     * The repo's prefs hold the measurement unit, the saved ingredient ids and the shopping list
     * that the methods below read and change.
     */
    private val cocktailDetailsRepo = CocktailDetailsRepo(context, view, cocktailsUrl)

    /**
     * Most methods below do nothing while this is null.
     */
    var cocktail: Cocktail? = null

    /**
     * Replaced by onInSearchIngredientsReceived and passed to the view each time ingredients are
     * drawn.
     */
    var inSearchIngredients: MutableList<Ingredient> = ArrayList()

    val preferredMeasurementUnit: MeasureUnitType
        get() = cocktailDetailsRepo.prefs.getPreferredMeasurementType()

    /**
     * Recomputed on every read. It is null when there is no cocktail or the cocktail has no
     * objectId; otherwise it is whatever findRating returns for that id.
     */
    val rating: Rating?
        get() {
            val ratingByUser: Rating? = cocktail?.let {
                it.objectId?.let { cocktailId ->
                    cocktailDetailsRepo.findRating(cocktailId)
                }
            }
            return ratingByUser
        }

    /**
     * Deferred work is run once the screen is resumed, in this order: repo callbacks first, then
     * new-intent work, then activity-result work.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        consumeOnPendingActionRunnable()
        consumeOnNewIntentRunnable()
        consumeOnActivityResultRunnable()
    }

    fun loadCocktailDetails(cocktailUri: Uri) {
        cocktailDetailsRepoListener.onLoadingStarted()
        // The id is the second path segment: for the path /cocktail/abc the segments are cocktail
        // and abc, so abc is loaded. With fewer than two segments, the index access throws.
        cocktailUri.pathSegments[1]?.let { cocktailDetailsRepo.loadCocktailDetails(cocktailDetailsRepoListener, it) }
    }

    fun loadCocktailDetails(cocktailId: String?) {
        // A null or empty id skips the repo and reports failure straight away, without showing
        // loading.
        if (cocktailId != null && cocktailId.isNotEmpty()) {
            cocktailDetailsRepoListener.onLoadingStarted()
            cocktailDetailsRepo.loadCocktailDetails(cocktailDetailsRepoListener, cocktailId)
        } else {
            view?.onFailedLoadCocktailDetails()
        }
    }

    /**
     * The shown state is read back from the repo rather than taken from the argument.
     */
    fun onFavouriteChanged(isFavourite: Boolean) {
        cocktail?.let { cocktail ->
            if (isFavourite) {
                cocktailDetailsRepo.addCocktailToFavourites(cocktail)
            } else {
                cocktailDetailsRepo.removeCocktailFromFavourites(cocktail)
            }
            view?.setIsFavourite(cocktailDetailsRepo.isCocktailFavourite(cocktail))
        }
    }

    /**
     * The duplicate check ignores case, so with Summer present, adding summer does nothing. With
     * no cocktail or no tags, the tag counts as new and the repo is called with the current,
     * possibly null, cocktail.
     */
    fun addHashTag(name: String) {
        var exists = cocktail?.hashTags?.any {
            it.name.equals(name, ignoreCase = true)
        } ?: false
        if (!exists) {
            cocktailDetailsRepo.addHashTagToCocktail(cocktail, name)
            refreshHashTags()
        }
    }

    /**
     * The repo is called even with no cocktail; refreshHashTags redraws only when one is loaded.
     */
    fun removeHashTag(hashTag: HashTag) {
        cocktailDetailsRepo.removeHashTagFromCocktail(cocktail, hashTag)
        refreshHashTags()
    }

    private fun refreshHashTags() {
        if (cocktail != null) {
            view?.showHashTags(cocktail?.hashTags?.toList() ?: emptyList())
        }
    }

    /**
     * If closeOverlay returns true, an overlay took the close and the screen stays open. A false
     * result or a null view falls through to onCloseScreen.
     */
    fun requestClose() {
        if (view?.closeOverlay() != true) {
            view?.onCloseScreen(false)
        }
    }

    fun hashTagClicked(hashTag: HashTag) {
        reportEvent("add_hash_tag_to_search", hashTag.name)

        // Hash tags always count as premium, so the premium overlay always receives this action
        // first.
        onRequestPremiumAction(true) {
            view?.sendHashTagToSearch(hashTag)
            view?.onCloseScreen(true)
        }
    }

    fun categoryClicked(itemCocktailCategory: CocktailCategory) {
        reportEvent("add_category_to_search", itemCocktailCategory.name)

        // Only an explicit true is gated; a null isPremium counts as not premium.
        onRequestPremiumAction(itemCocktailCategory.isPremium == true) {
            view?.sendCategoryToSearch(itemCocktailCategory)
            view?.onCloseScreen(true)
        }
    }

    fun requestGetIngredients(): List<Ingredient> {
        // Entries without an ingredient are dropped; the result is an empty list when there is no
        // cocktail.
        return cocktail?.ingredients?.mapNotNull { it.ingredient }?.toMutableList() ?: ArrayList()
    }

    /**
     * With a current rating of 3, an input of 4 sends a new Rating and an input of 3 does nothing.
     * cocktail.rating is not changed here, so sending 4 twice calls the repo twice.
     */
    fun updateRating(rating: Int) {
        val currentRating = cocktail?.rating
        // An existing rating without a value is left untouched
        if (currentRating == null || currentRating.rating?.equals(rating) == false) {
            val newRating = Rating()
            newRating.rating = rating
            newRating.cocktailId = cocktail?.objectId
            cocktailDetailsRepo.updateRating(newRating)
        }
    }

    private fun savePreferredMeasureUnitType(measureUnitType: MeasureUnitType) {
        cocktailDetailsRepo.prefs.savePreferredMeasurementType(measureUnitType)
    }

    fun requestRefreshIngredients() {
        if (cocktail != null) {
            view?.showIngredients(cocktail?.ingredients?.toList() ?: emptyList(), inSearchIngredients, cocktailDetailsRepo.prefs.getSavedIngredientsIdsList(), cocktailDetailsRepo.prefs.getPreferredMeasurementType())
        }
    }

    /**
     * The unit is saved before the redraw, so the read-back of the preferred type in
     * showIngredients already returns the new unit. The event is reported even when no cocktail is
     * loaded.
     */
    fun onMeasureUnitTypeSelected(measureUnitType: MeasureUnitType) {
        savePreferredMeasureUnitType(measureUnitType)
        if (cocktail != null) {
            view?.showIngredients(cocktail?.ingredients?.toList() ?: emptyList(), inSearchIngredients, cocktailDetailsRepo.prefs.getSavedIngredientsIdsList(), cocktailDetailsRepo.prefs.getPreferredMeasurementType())
        }

        reportEvent("set_measure", measureUnitType.key)
    }


    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        cocktailDetailsRepo.prefs.amendAppUsageTimeMs(milliSeconds)
    }

    /**
     * Events are dropped when the view or its context is null.
     */
    fun reportEvent(eventAsString: String, value: String? = null) {
        view?.context?.let { context ->
            AnalyticsHelper.event(context, eventAsString, value)
        }
    }

    fun onToolsClicked() {
        if (cocktail != null) {
            cocktail?.let { loadedCocktail ->
                val toolsCategories = loadedCocktail.toolsCategories

                if (!toolsCategories.isNullOrEmpty()) {
                    // Tools are merged across categories without duplicates, keeping first-seen
                    // order.
                    val uniqueTools = ArrayList<Tool>()
                    // A category with null tools contributes nothing. Duplicates are found with
                    // contains, which uses Tool equality.
                    toolsCategories.forEach { category ->
                        val categoryTools = category.tools ?: RealmList()
                        categoryTools.forEach { tool ->
                            if (!uniqueTools.contains(tool)) {
                                uniqueTools.add(tool)
                            }
                        }
                    }
                    view?.showToolsOverlay(uniqueTools)
                }

            }
        }

        // Reported on every call, whether or not the overlay was shown.
        reportEvent("show_tools")
    }

    fun areAllInShoppingList(): Boolean {
        val ids = cocktail?.ingredients?.mapNotNull { it.ingredient?.objectId }?: emptyList()
        // A cocktail with no ingredient ids never counts as all listed. Otherwise every id must
        // appear among the shopping list ingredientIds: ids a and b against a list of a, b and c
        // gives true, and against a list of only a gives false.
        return if (ids.isEmpty()) {
            false
        } else {
            cocktailDetailsRepo.prefs.shoppingList.map { it.ingredientId }.containsAll(ids)
        }
    }

    fun addAllToShoppingList() {
        // Every ingredient entry becomes an item, including entries with a null ingredient, unlike
        // areAllInShoppingList. A missing category gives the category id "".
        var items = cocktail?.ingredients?.map { ShoppingItem(it.ingredient?.category?.objectId ?: "", it.ingredient, false) }
        items?.let {
            cocktailDetailsRepo.prefs.addToShoppingList(
                    it.map { item -> ShoppingItemSharedPrefs(item) }
            )
            view?.showManageAllInShoppingList(!cocktail?.ingredients.isNullOrEmpty(), areAllInShoppingList())
        }
    }

    fun removeAllFromShoppingList() {
        cocktail?.ingredients?.let {
            cocktailDetailsRepo.prefs.removeFromShoppingList(
                    it.mapNotNull { item -> item.ingredient?.objectId }
            )
        }
        // The button is refreshed even when no cocktail is loaded.
        view?.showManageAllInShoppingList(!cocktail?.ingredients.isNullOrEmpty(), areAllInShoppingList())
    }

    fun addIngredientToMyBar(ingredientObjectId: String) {
        // This changes the saved ids passed to showIngredients but does not redraw the list
        // itself.
        cocktailDetailsRepo.prefs.saveIngredientId(ingredientObjectId)
    }

    fun removeIngredientFromMyBar(ingredientObjectId: String) {
        cocktailDetailsRepo.prefs.removeIngredientId(ingredientObjectId)
    }

    fun onInSearchIngredientsReceived(inSearchIngredients: ArrayList<Ingredient>?) {
        // A null argument keeps the current list.
        this.inSearchIngredients = inSearchIngredients ?: this.inSearchIngredients
    }

    /**
     * When premium, the view's overlay receives the action; otherwise it runs immediately on this
     * call.
     */
    fun onRequestPremiumAction(isPremium: Boolean, premiumAction: Runnable) {
        if (isPremium) {
            view?.onShowPremiumOverlay(premiumAction)
        } else {
            premiumAction.run()
        }
    }

}
