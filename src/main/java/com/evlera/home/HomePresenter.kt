/*
 * Presenter for the home screen that turns view events into searches on CocktailSearchRepo and
 * routes the results back to the view. Those events are typing, ingredient chips, category and
 * hash tag picks, drawer menu items and back presses. Results come back through
 * cocktailRepoListener, whose callbacks wrap their view work in Runnables handed to
 * saveOnPendingActionRunnable, and onResume calls consumeOnPendingActionRunnable. The category,
 * hash tag, name and ingredient entry points each clear the other filters, and onRefreshResults
 * re-runs whichever filter is still set. Premium items pass through onRequestPremiumAction, and a
 * Handler delays the loading indicator by 750 ms and keeps it up for at least 500 ms once shown.
 */
package com.evlera.home

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.R
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.repo.cocktails.CocktailSearchRepo
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener
import com.evlera.model.repo.cocktails.SearchTerms
import com.evlera.util.AnalyticsHelper
import java.util.concurrent.TimeUnit

class HomePresenter(context: Context, view: PresenterView, backendlessUrl: String) :
        BasePresenter<PresenterView>(view) {

    /**
     * The view is passed into the repo as well, and the repo's prefs back usage time, the welcome
     * flag and the feedback and rate reminders.
     */
    private val cocktailSearchRepo = CocktailSearchRepo(context, view, backendlessUrl)

    /**
     * Cap on selected ingredients: with 8 selected and 3 added, the loop in
     * requestAddIngredientsToSearch stops right after the 10th, so the third is never added.
     */
    private val maxIngredientsAmountInSearchBar = 10

    /**
     * Set by onCocktailIdReceived and cleared once the by-id search is started or its result or
     * miss arrives.
     */
    var cocktailIdReceived: String? = null

    /**
     * Captured by onRefreshResults and used once by deferCocktailsLoaded to scroll back, then
     * reset to null.
     */
    var savedItemPosition: Int? = null

    /**
     * Drawer item stored on check and acted on only when the drawer closes; onDrawerClosed resets
     * it, so a close with no new check does nothing.
     */
    @IdRes
    private var checkedNavItemId = View.NO_ID

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        cocktailSearchRepo.prefs.amendAppUsageTimeMs(milliSeconds)
    }

    fun getFavouriteCocktailsIds(): List<String> {
        return cocktailSearchRepo.favouriteCocktailsIds
    }

    fun loadAllCocktails() {
        cocktailRepoListener.onLoadingStarted()
        // Comparing with true turns a null view into false, so the sort flag falls back to
        // unsorted.
        cocktailSearchRepo.algoliaSearchAllCocktails(SearchTerms.Builder()
                .setDoSortAlphabetically(view?.doSortAlphabetically() == true)
                .build(), cocktailRepoListener)
    }

    fun onCategorySelected(cocktailCategory: CocktailCategory, hideAllOverlays: Boolean) {
        // A null isPremium counts as free, so the action runs at once instead of going through the
        // premium overlay.
        onRequestPremiumAction(cocktailCategory.isPremium ?: false, Runnable {
            if (hideAllOverlays) {
                view?.hideAllOverlays()
            }
            view?.clearInput(false)
            view?.requestRemoveAllSelectedIngredients()
            view?.clearSelectedHashTagLabel()
            view?.showClearText(false)
            view?.showSelectedCategoryLabel(cocktailCategory.name ?: "")
            cocktailRepoListener.onLoadingStarted()
            cocktailSearchRepo.algoliaSearchCocktailsByCategory(SearchTerms.Builder()
                    .setCategoryName(cocktailCategory.name ?: "")
                    .setDoSortAlphabetically(view?.doSortAlphabetically() == true)
                    .build(), cocktailRepoListener)
        })
    }

    /**
     * Name-based overload; onRefreshResults calls it with isPremium false, so re-running a
     * category never shows the premium overlay again.
     */
    fun onCategorySelected(cocktailCategoryName: String, isPremium:Boolean, hideAllOverlays: Boolean) {
        onRequestPremiumAction(isPremium, Runnable {
            if (hideAllOverlays) {
                view?.hideAllOverlays()
            }
            view?.clearInput(false)
            view?.requestRemoveAllSelectedIngredients()
            view?.clearSelectedHashTagLabel()
            view?.showClearText(false)
            view?.showSelectedCategoryLabel(cocktailCategoryName)
            cocktailRepoListener.onLoadingStarted()
            cocktailSearchRepo.algoliaSearchCocktailsByCategory(SearchTerms.Builder()
                    .setCategoryName(cocktailCategoryName)
                    .setDoSortAlphabetically(view?.doSortAlphabetically() == true)
                    .build(), cocktailRepoListener)
        })
    }

    fun onCocktailIdReceived(cocktailId: String?) {
        cocktailIdReceived = cocktailId
        // The runnable reads cocktailIdReceived when it runs, not now, so a newer id replaces an
        // older one and a null id makes it do nothing.
        saveOnPendingActionRunnable(Runnable { searchReceivedCocktailId(this) })
    }

    fun onCocktailSelected(item: Cocktail) {
        requestGoToCocktailDetails(item)
    }

    fun onDrawerClosed() {
        // Ids not listed fall through with no action and still reach the reset below.
        when (checkedNavItemId) {
            R.id.search -> {
                view?.showSearchByIngredients()
                reportEvent("menu_show_search_by_ingredients")
            }
            R.id.categories -> {
                view?.showCocktailCategoriesFilters()
                reportEvent("menu_show_cocktail_categories")
            }
            R.id.hashtags -> {
                // Hash tags and shopping list are always gated as premium; once allowed, they
                // queue a second runnable instead of opening the view directly.
                onRequestPremiumAction(true, Runnable { deferHashTagsOpen(this) })
                reportEvent("menu_show_hashtags")
            }
            R.id.shoppingList -> {
                onRequestPremiumAction(true, Runnable { deferShoppingListOpen(this) })
                reportEvent("menu_show_shopping_list")
            }
            R.id.ratedCocktails -> {
                view?.showRatedCocktails()
                reportEvent("menu_show_rated_cocktails")
            }
            R.id.favourites -> {
                onFavouritesClicked()
                reportEvent("menu_show_favourites")
            }
            R.id.bar -> {
                view?.showMyBar()
                reportEvent("menu_show_my_bar")
            }
            R.id.info -> {
                view?.showAboutOverlay()
                reportEvent("menu_show_about")
            }
            R.id.settings -> {
                view?.showSettingsOverlay()
                reportEvent("menu_show_settings")
            }
            R.id.share -> {
                view?.shareApp()
                reportEvent("menu_show_share_app")
            }
            R.id.rate -> {
                view?.showRateRequestPopup()
                reportEvent("menu_show_rate_this_app")
            }
            R.id.feedback -> {
                view?.showSurveyRequestPopup()
                reportEvent("menu_show_feedback")
            }
        }
        checkedNavItemId = View.NO_ID
    }

    fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail) {
        if (isFavourite) {
            cocktailSearchRepo.addCocktailToFavourites(cocktail)
        } else {
            cocktailSearchRepo.removeCocktailFromFavourites(cocktail)
        }
    }

    /**
     * Same as the two-argument version, but also redraws the row at position so its favourite mark
     * updates.
     */
    fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail, position: Int) {
        if (isFavourite) {
            cocktailSearchRepo.addCocktailToFavourites(cocktail)
        } else {
            cocktailSearchRepo.removeCocktailFromFavourites(cocktail)
        }
        view?.refreshCocktail(position)
    }

    private fun onFavouritesClicked() {
        view?.onShowFavouriteCocktails()
        cocktailSearchRepo.loadFavouritesCocktails(cocktailRepoListener)
    }

    fun onHashTagSelected(hashTagName: String?, hideAllOverlays: Boolean, initiateSearch: Boolean) {
        // A null or blank name is ignored; with initiateSearch false, only the labels and filters
        // change and no search is run.
        hashTagName?.run {
            if (isNotBlank()) {
                if (hideAllOverlays) {
                    view?.hideAllOverlays()
                }
                view?.clearInput(false)
                view?.requestRemoveAllSelectedIngredients()
                view?.showClearText(false)
                view?.clearSelectedCategoryLabel()
                view?.showSelectedHashTagLabel(this)
                val searchTerms = SearchTerms.Builder()
                        .setHashTagName(this)
                        .setDoSortAlphabetically(view?.doSortAlphabetically() == true)
                        .build()
                if (initiateSearch) {
                    cocktailSearchRepo.algoliaSearchCocktailsByHashTag(searchTerms, cocktailRepoListener)
                    reportEvent("add_hash_tag_to_search", this)
                }
            }
        }
    }

    fun onHashTagsDismissed() {
        view?.selectedHashTag?.run {
            // A selected tag the repo can no longer find has its label cleared first, so the
            // refresh below does not re-run a search by that tag.
            if (isNotBlank() && cocktailSearchRepo.findHashTag(this) == null) {
                view?.clearSelectedHashTagLabel()
            }
        }
        onRefreshResults()
    }

    fun onInputChanged(text: String) {
        view?.showClearText(text.isNotEmpty())
        view?.requestRemoveAllSelectedIngredients()
        view?.clearSelectedCategoryLabel()
        view?.clearSelectedHashTagLabel()
        // Clearing the text falls back to the full list instead of searching by an empty name.
        if (text.isNotEmpty()) {
            searchByName(false)
        } else {
            loadAllCocktails()
        }
    }

    fun onNavItemChecked(@IdRes itemId: Int) {
        checkedNavItemId = itemId
    }

    /**
     * Filters are tried in a fixed priority: ingredients, then input text, then category, then
     * hash tag, then everything. For example, with chips and typed text both present, only the
     * ingredient search runs.
     */
    fun onRefreshResults() {
        savedItemPosition = view?.findFirstVisibleItemPosition()
        if (!view?.inSearchIngredients.isNullOrEmpty()) {
            searchByIngredients(false)
        } else {
            if (!view?.currentInputText.isNullOrBlank()) {
                searchByName(false)
            } else {
                if (!view?.selectedCategory.isNullOrBlank()) {
                    onCategorySelected(view?.selectedCategory?:"", false, false)
                } else {
                    if (!view?.selectedHashTag.isNullOrBlank()) {
                        onHashTagSelected(view?.selectedHashTag?:"", false, true)
                    } else {
                        loadAllCocktails()
                    }
                }
            }
        }
    }

    /**
     * Premium actions are handed to the view's overlay to run later; free ones run immediately on
     * the caller's thread.
     */
    private fun onRequestPremiumAction(isPremium: Boolean, premiumAction: Runnable) {
        if (isPremium) {
            view?.onShowPremiumOverlay(premiumAction)
        } else {
            premiumAction.run()
        }
    }

    /**
     * Lists are refreshed, the welcome banner is shown once, and results reload only when
     * areAllActionListEmpty returns true. After that, queued runnables are consumed and the
     * feedback and rate popups are checked.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        view?.refreshSearchedCocktails()
        view?.refreshFavouritesCocktails()
        view?.refreshRatedCocktails()
        if (!cocktailSearchRepo.prefs.isWelcomeShown()) {
            view?.showWelcomeBanner()
            cocktailSearchRepo.prefs.welcomeShown()
        }
        if (areAllActionListEmpty()) {
            onRefreshResults()
        }
        consumeOnPendingActionRunnable()
        consumeOnNewIntentRunnable()
        consumeOnActivityResultRunnable()
        requestShowFeedbackPopup()
        requestShowRatePopup()
    }

    fun reportEvent(eventAsString: String, value: String? = null) {
        // Nothing is reported when there is no view or context.
        view?.context?.run {
            AnalyticsHelper.event(this, eventAsString, value)
        }
    }

    fun requestAddIngredientsToSearch(ingredients: List<Ingredient>) {
        // Every requested ingredient is reported, including duplicates and any cut off by the cap.
        ingredients.forEach {
            reportEvent("add_ingredient_to_search", it.name)
        }
        // Works on a copy of the view's list, so duplicates are found with Ingredient equality
        // while the view is updated one chip at a time. For example, with 9 present and [a, b]
        // added, a makes 10, the snack shows and b is skipped.
        val newInSearchIngredients = view?.inSearchIngredients?.toMutableList() ?: arrayListOf()
        for (ingredient in ingredients) {
            if (!newInSearchIngredients.contains(ingredient)) {
                newInSearchIngredients += ingredient
                view?.addSelectedIngredient(ingredient)
                if (newInSearchIngredients.size >= maxIngredientsAmountInSearchBar) {
                    view?.showSnackLimitedIngredientsAmount()
                    break
                }
            }
        }
        view?.clearInput(false)
        view?.clearSelectedCategoryLabel()
        view?.clearSelectedHashTagLabel()
        view?.showClearText(false)
        // The search reads ingredients back from view.inSearchIngredients, not from the local
        // copy, and true means an empty selection loads all cocktails.
        searchByIngredients(true)
    }

    /**
     * Back press first clears any active filter, and both branches clear the same way; only with
     * no chips, text, category or hash tag does it fall through to superBackPressed.
     */
    fun requestClose() {
        if (!view?.inSearchIngredients.isNullOrEmpty()) {
            view?.requestRemoveAllSelectedIngredients()
            view?.showClearText(false)
            view?.clearSelectedCategoryLabel()
            view?.clearSelectedHashTagLabel()
            view?.clearInput(true)
        } else {
            if (!view?.currentInputText.isNullOrBlank()
                    || !view?.selectedCategory.isNullOrBlank()
                    || !view?.selectedHashTag.isNullOrBlank()) {
                view?.requestRemoveAllSelectedIngredients()
                view?.showClearText(false)
                view?.clearSelectedCategoryLabel()
                view?.clearSelectedHashTagLabel()
                view?.clearInput(true)
            } else {
                view?.superBackPressed()
            }
        }
    }

    private fun requestGoToCocktailDetails(item: Cocktail) {
        onRequestPremiumAction(item.isPremium ?: false, Runnable { deferCocktailDetailsOpen(this, item) })
    }

    fun requestRemoveIngredientsFromSearch(ingredients: List<Ingredient>) {
        // The snack is shown if 10 or more remain after removal; for example, 12 chips minus 1
        // leaves 11 and shows it.
        val newInSearchIngredients = view?.inSearchIngredients?.toMutableList() ?: arrayListOf()
        ingredients.forEach {
            if (newInSearchIngredients.contains(it)) {
                newInSearchIngredients.remove(it)
                view?.removeSelectedIngredient(it)
            }
        }
        if (newInSearchIngredients.size >= maxIngredientsAmountInSearchBar) {
            view?.showSnackLimitedIngredientsAmount()
        }
        view?.clearInput(false)
        view?.clearSelectedCategoryLabel()
        view?.clearSelectedHashTagLabel()
        view?.showClearText(false)
        searchByIngredients(true)
    }

    private fun requestShowFeedbackPopup() {
        // The popup fires once: it needs more than 120 minutes (7,200,000 ms) of usage added
        // through amendAppUsageTimeMs, and it sets the reminded flag right after showing.
        if (!cocktailSearchRepo.prefs.isFeedbackReminded()
                && cocktailSearchRepo.prefs.getAppUsageTimeMs() > TimeUnit.MINUTES.toMillis(120)) {
            view?.showSurveyRequestPopup()
            cocktailSearchRepo.prefs.feedbackPopupReminded()
        }

    }

    private fun requestShowRatePopup() {
        // Same once-only rule and 120-minute threshold as the feedback popup, using its own
        // reminded flag.
        if (!cocktailSearchRepo.prefs.isRateReminded()
                && cocktailSearchRepo.prefs.getAppUsageTimeMs() > TimeUnit.MINUTES.toMillis(120)) {
            view?.showRateRequestPopup()
            cocktailSearchRepo.prefs.ratePopupReminded()
        }
    }

    fun saveOnFirstLoad() {
        cocktailSearchRepo.prefs.saveOnFirstLoad()
    }


    /**
     * Returns true when a search was issued. Ingredients with a null name still count, as empty
     * strings, so such a selection is not treated as empty.
     */
    fun searchByIngredients(loadAllIfEmpty: Boolean): Boolean {
        val ingredientsNames = arrayListOf<String>()
        view?.inSearchIngredients?.forEach { ingredient -> ingredientsNames += ingredient.name ?: "" }
        if (!ingredientsNames.isNullOrEmpty()) {
            cocktailSearchRepo.algoliaSearchCocktailsByIngredients(SearchTerms.Builder()
                    .setIngredientsNames(ingredientsNames)
                    .setDoSortAlphabetically(view?.doSortAlphabetically() == true)
                    .build(), cocktailRepoListener)
            return true
        } else {
            if (loadAllIfEmpty) {
                loadAllCocktails()
            }
            return false
        }
    }

    fun searchByName(loadAllIfEmpty: Boolean): Boolean {
        val searchText = view?.currentInputText?.toString()
        // Blank text counts as empty, so whitespace alone never triggers a name search.
        if (!searchText.isNullOrBlank()) {
            cocktailSearchRepo.algoliaSearchCocktailsByName(SearchTerms.Builder()
                    .setCocktailSearchName(searchText)
                    .setDoSortAlphabetically(view?.doSortAlphabetically() == true)
                    .build(), cocktailRepoListener)
            return true
        } else {
            if (loadAllIfEmpty) {
                loadAllCocktails()
            }
            return false
        }
    }

    /**
     * Runs inside the premium action and queues the actual view call as a separate pending
     * runnable.
     */
    private fun deferShoppingListOpen(presenter: HomePresenter) {
        presenter.saveOnPendingActionRunnable(Runnable { showShoppingListView(presenter) })
    }

    private fun showShoppingListView(presenter: HomePresenter) {
        presenter.view?.showShoppingList()
    }

    private fun deferHashTagsOpen(presenter: HomePresenter) {
        presenter.saveOnPendingActionRunnable(Runnable { showHashTagsView(presenter) })
    }

    private fun showHashTagsView(presenter: HomePresenter) {
        presenter.view?.showHashTags()
    }

    /**
     * Implemented callbacks do no view work directly and each wraps it in a runnable for
     * saveOnPendingActionRunnable.
     */
    private val cocktailRepoListener =  object:CocktailsSearchRepoListener {
        override fun onCocktailsLoaded(searchTerms: SearchTerms, cocktails: List<Cocktail>) {
            saveOnPendingActionRunnable(Runnable { deferCocktailsLoaded(searchTerms, cocktails)})
        }

        override fun onLoadingDone() {
            // The inner runnable calls onLoadingDone again, so when deferLoadingDone retries
            // through the handler, the retry is queued through saveOnPendingActionRunnable as
            // well.
            saveOnPendingActionRunnable(Runnable { deferLoadingDone(Runnable { onLoadingDone() })})
        }

        override fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            saveOnPendingActionRunnable(Runnable { deferFavouriteCocktailsLoaded(cocktails) })
        }

        override fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("Not yet implemented")
        }

        override fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>) {
            TODO("not implemented")
        }

        override fun onIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onAllIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onLoadingStarted() {
            saveOnPendingActionRunnable(Runnable { deferLoadingStarted()})
        }

        override fun onCocktailByIdLoaded(cocktail: Cocktail) {
            // The id is cleared before queueing so that a later searchReceivedCocktailId does not
            // search for it again.
            cocktailIdReceived = null
            saveOnPendingActionRunnable(Runnable { deferCocktailByIdLoaded(cocktail)})
        }

        override fun onNoCocktailById() {
            cocktailIdReceived = null
            saveOnPendingActionRunnable(Runnable { deferNoCocktailById() })
        }

        override fun onNoCocktails(searchTerms: SearchTerms) {
            saveOnPendingActionRunnable(Runnable { deferNoCocktails(searchTerms) })
        }

        override fun onNoCategories() {
            TODO("not implemented")
        }

        override fun onNoIngredients() {
            TODO("not implemented")
        }

        override fun onNoFavouriteCocktails() {
            saveOnPendingActionRunnable(Runnable { deferNoFavouriteCocktails()})
        }

        override fun onNoRatedCocktails() {
            TODO("Not yet implemented")
        }
    }

    private fun deferCocktailsLoaded(searchTerms: SearchTerms, cocktails: List<Cocktail>) {
        view?.showEmptyState(false, searchTerms)
        view?.onShowCocktails(cocktails)
        // The scroll happens on the first result set after a refresh; clearing the position stops
        // later loads from jumping back.
        savedItemPosition?.run {
            view?.immediateScrollToPosition(this)
            savedItemPosition = null
        }
    }

    private fun deferNoFavouriteCocktails() {
        view?.onShowNoFavourites()
    }

    /**
     * The no-argument Handler posts to the looper of the thread that builds the presenter; it
     * holds both the delayed show and the retried hide.
     */
    private val handlerLoadingShown = Handler()
    /**
     * A value of -1 means no timestamp, because the indicator has not been shown since the last
     * hide.
     */
    private var loadingShownMs = -1L

    private fun deferLoadingStarted() {
        view?.showEmptyState(false, SearchTerms.Builder().build())
        // Removing every callback cancels both an earlier pending show and a pending hide retry
        // before the new show is scheduled. If loading ends within 750 ms, the indicator never
        // appears, because deferLoadingDone cancels the show.
        handlerLoadingShown.removeCallbacksAndMessages(null)
        handlerLoadingShown.postDelayed({showLoadingView(this)}, 750)
    }

    // If the loading indicator was shown less than 500 ms ago, hiding it is retried later
    private fun deferLoadingDone(loadingDoneCallback: Runnable) {
        // Worked example: shown at t=1000 and done at t=1200 gives shownForMs 200, so the hide is
        // retried 300 ms later and passes when shownForMs reaches 500.
        if (loadingShownMs > 0) {
            val shownForMs = System.currentTimeMillis() - loadingShownMs
            if (shownForMs < 500) {
                handlerLoadingShown.removeCallbacksAndMessages(null)
                handlerLoadingShown.postDelayed(loadingDoneCallback, 500 - shownForMs)
            } else {
                loadingShownMs = -1
                view?.onShowLoading(false)
            }
        } else {
            // The show has not fired yet, so cancelling it and hiding keeps the indicator from
            // flashing up after loading has ended.
            handlerLoadingShown.removeCallbacksAndMessages(null)
            loadingShownMs = -1
            view?.onShowLoading(false)
        }
    }

    private fun showLoadingView(presenter: HomePresenter) {
        presenter.view?.onShowLoading(true)
        // The timestamp is what deferLoadingDone measures the minimum display time against.
        presenter.loadingShownMs = System.currentTimeMillis()
    }

    private fun deferFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) {
        view?.onDisplayFavouriteCocktails(cocktails)
    }

    private fun deferNoCocktails(searchTerms: SearchTerms) {
        view?.showEmptyState(true, searchTerms)
    }

    private fun deferCocktailByIdLoaded(cocktail: Cocktail) {
        onCocktailSelected(cocktail)
    }

    private fun deferNoCocktailById() {
        view?.showErrorSnack("Sorry! We can't find this cocktail")
    }


    private fun searchReceivedCocktailId(presenter: HomePresenter) {
        // Starts loading and then the by-id search; the id is cleared so that the same id is not
        // searched again.
        presenter.cocktailIdReceived?.run {
            presenter.cocktailRepoListener.onLoadingStarted()
            presenter.cocktailSearchRepo.algoliaSearchCocktailById(this, presenter.cocktailRepoListener)
            presenter.cocktailIdReceived = null
        }
    }

    private fun showCocktailDetailsView(presenter: HomePresenter, item: Cocktail) {
        presenter.view?.let {
            // Passes the current ingredient selection along, or an empty list when there is no
            // selection.
            it.goToCocktailDetails(item, presenter.view?.inSearchIngredients?:arrayListOf())
        }
    }

    private fun deferCocktailDetailsOpen(presenter: HomePresenter, item: Cocktail) {
        // Runs from the premium action and queues the navigation as a separate pending runnable.
        presenter.saveOnPendingActionRunnable(Runnable { presenter.showCocktailDetailsView(presenter, item) })
    }
}
