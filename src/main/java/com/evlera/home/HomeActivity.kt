/*
 * Hosts the home screen: a grid of cocktails with a search box, chips for the ingredients in the
 * search, labels for a chosen category or hash tag, and a stack of overlays pushed through one
 * OverlayManager. The activity is the passive view for HomePresenter: user input goes to the
 * presenter, and the presenter calls the PresenterView methods back to show results, labels,
 * banners and overlays. Part of the search state lives in the views themselves: the chip tags, the
 * label texts and the sort icon's selected flag are read back through the interface getters. Other
 * screens reach it through the companion helpers, whose intent extras processIntent turns into
 * presenter calls once onCreate has built the presenter and the views.
 */
package com.evlera.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.inflateOn
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.Overlay
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.android.oleksandrpriadko.overlay.OverlayState
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.evlera.R
import com.evlera.billing.PremiumOverlay
import com.evlera.cocktailsCategories.CocktailCategoriesOverlay
import com.evlera.details.CocktailDetailsActivity
import com.evlera.hashtag.allHashTags.HashTagsOverlay
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout
import com.evlera.info.AboutOverlay
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.repo.cocktails.SearchTerms
import com.evlera.myBar.MyBarListener
import com.evlera.myBar.MyBarOverlay
import com.evlera.onboarding.OnboardingOverlay
import com.evlera.ratedCocktails.RatedCocktailsOverlay
import com.evlera.searchByIngredients.SearchByIngredientsOverlay
import com.evlera.settings.SettingsOverlay
import com.evlera.shoppingList.ShoppingListOverlay
import com.evlera.util.OverlayManagerHelper
import com.evlera.util.ShareUtil
import com.evlera.util.SnackbarUtil

import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity(), PresenterView {
    // Created in onCreate before any listener can fire, so every callback below may use it without
    // a check.
    private lateinit var presenter: HomePresenter
    // Kept only so onBackPressed can tell whether the premium overlay is on top and forward the
    // back press to it; onShowPremiumOverlay replaces it each time it opens one.
    private var premiumOverlay: PremiumOverlay? = null
    // Kept so onBackPressed can find the onboarding overlay on top and ignore the back press;
    // showOnboarding sets it.
    private var onboardingOverlay: OnboardingOverlay? = null
    // Kept so refreshRatedCocktails can update the rated overlay only while it is the top overlay;
    // showRatedCocktails replaces it.
    private var ratedCocktailsOverlay: RatedCocktailsOverlay? = null
    // Public, and set in onCreate from overlayLayout; every overlay and banner in this class is
    // shown, hidden and checked through this one manager.
    lateinit var overlayManager: OverlayManager

    // Adapter for the main results grid, which is set on recyclerViewCocktails in onCreate. Taps
    // and favourite toggles go to the presenter, and the adapter reads the current favourite ids
    // through the getter on every access.
    private val adapterSearched = HomeCocktailsAdapter(object : ItemListener {
        // A getter, not a stored list, so each bind sees the presenter's current favourites.
        override val favouriteCocktailsIds: List<String>
            get() = presenter.getFavouriteCocktailsIds()

        override fun isEmpty(isEmpty: Boolean) {

        }

        override fun itemClicked(position: Int, item: Cocktail) {
            presenter.onCocktailSelected(item)
        }

        override fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail, position: Int) {
            // Passes the row position on, so the presenter can refresh just that row through
            // refreshCocktail.
            presenter.onFavouritesChanged(isFavourite, cocktail, position)
        }

        override fun onRatingChanged(newRating: Int, cocktail: Cocktail, position: Int) {
            TODO("Not yet implemented")
        }
    })
    // Adapter for the favourites overlay list; it is attached in onShowFavouriteCocktails and
    // filled by onDisplayFavouriteCocktails.
    private val adapterFavourites = HomeCocktailsAdapter(object : ItemListener {
        override val favouriteCocktailsIds: List<String>
            get() = presenter.getFavouriteCocktailsIds()

        override fun isEmpty(isEmpty: Boolean) {

        }

        override fun itemClicked(position: Int, item: Cocktail) {
            presenter.onCocktailSelected(item)
        }

        override fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail, position: Int) {
            // Sends no position, so the change does not target a single row of the main grid.
            presenter.onFavouritesChanged(isFavourite, cocktail)
        }

        override fun onRatingChanged(newRating: Int, cocktail: Cocktail, position: Int) {
            TODO("Not yet implemented")
        }
    })
    // Builds the ingredient list from the chip tags each time it is read, in chip order. Children
    // whose tag is not an Ingredient are skipped, and no chips gives an empty list.
    override val inSearchIngredients: List<Ingredient>
        get() {
            val result: MutableList<Ingredient> = ArrayList()
            for (i in 0 until ingredientsChipGroup.childCount) {
                val tag = ingredientsChipGroup.getChildAt(i).tag
                if (tag is Ingredient) {
                    result.add(tag)
                }
            }
            return result
        }
    // Read straight from the label, so it is empty after clearSelectedCategoryLabel.
    override val selectedCategory: String
        get() = selectedCategoryTextView.text.toString()
    // Read straight from the label, so it is empty after clearSelectedHashTagLabel.
    override val selectedHashTag: String
        get() = selectedHashTagTextView.text.toString()

    // The sort icon's selected flag is the only store of the sort order; the click listener in
    // onCreate toggles it.
    override fun doSortAlphabetically(): Boolean {
        return sortByImageView.isSelected
    }

    override val context: Context
        get() = this

    // Every finished edit sends the whole current text to the presenter, with a null Editable sent
    // as an empty string. clearInput detaches this watcher when a change must not reach the
    // presenter.
    private val searchInputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            presenter.onInputChanged(s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun onErrorOccurred() {
        showSnackbar(getString(R.string.error))
    }

    // The same chip-tag scan as inSearchIngredients, kept private for handing the current
    // selection to SearchByIngredientsOverlay.
    private val selectedIngredients: List<Ingredient>
        get() {
            val result: MutableList<Ingredient> = ArrayList()
            for (i in 0 until ingredientsChipGroup.childCount) {
                val tag = ingredientsChipGroup.getChildAt(i).tag
                if (tag is Ingredient) {
                    result.add(tag)
                }
            }
            return result
        }

    // Adds one chip per call with no duplicate check; the Ingredient sits in the tag so the
    // getters above and removeSelectedIngredient can find it again.
    override fun addSelectedIngredient(ingredient: Ingredient) {
        val chip = ingredientsChipGroup.inflateOn<Chip>(R.layout.item_search_ingredient)
        // A fresh view id for each chip keeps ids unique among the group's children.
        chip.id = View.generateViewId()
        chip.text = ingredient.name
        chip.tag = ingredient
        // The icon shows only when isPremium is exactly true, so a null isPremium hides it.
        chip.isChipIconVisible = ingredient.isPremium == true
        chip.isClickable = false
        // Closing a chip removes it, hides the group once it is empty and asks the presenter to
        // search again with the chips that are left.
        chip.setOnCloseIconClickListener {
            ingredientsChipGroup.removeView(chip)
            showClearText(false)
            ingredientsChipGroup.show(ingredientsChipGroup.childCount > 0)
            presenter.searchByIngredients(true)
        }
        ingredientsChipGroup.addView(chip)
        ingredientsChipGroup.show()
    }

    // Compares tags with equals and keeps the last match, so at most one chip goes even if several
    // hold equal ingredients. No match leaves the views as they are. The presenter is not called
    // here, unlike the chip close handler.
    override fun removeSelectedIngredient(ingredient: Ingredient) {
        var existedChip: Chip? = null
        for (i in 0 until ingredientsChipGroup.childCount) {
            if (ingredientsChipGroup.getChildAt(i).tag == ingredient) {
                existedChip = ingredientsChipGroup.getChildAt(i) as? Chip
            }
        }
        if (existedChip != null) {
            ingredientsChipGroup.removeView(existedChip)
            showClearText(false)
            // The group shows only while it still has children; removing the last chip hides it.
            ingredientsChipGroup.show(ingredientsChipGroup.childCount > 0)
        }
    }

    // Drops every chip and hides the group, so inSearchIngredients becomes empty.
    override fun requestRemoveAllSelectedIngredients() {
        ingredientsChipGroup.removeAllViews()
        ingredientsChipGroup.hide()
    }

    override fun clearSelectedCategoryLabel() {
        selectedCategoryTextView.text = ""
        selectedCategoryTextView.hide()
    }

    override fun clearSelectedHashTagLabel() {
        selectedHashTagTextView.text = ""
        selectedHashTagTextView.hide()
    }

    // Like the other full-screen overlays here, it first hides every overlay so only this one is
    // stacked, then drops focus from the search field.
    override fun showSearchByIngredients() {
        overlayManager.hideAll()
        val overlay = SearchByIngredientsOverlay(this)
        // Receives the current chips, so the overlay starts from the ingredients already in the
        // search; its picks go to the presenter, not straight to the chip group.
        overlay.populate(selectedIngredients, overlayManager,
            object : SearchByIngredientsOverlay.Listener {
                override fun onIngredientsSelected(ingredients: List<Ingredient>) {
                    presenter.requestAddIngredientsToSearch(ingredients)
                }

                override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
                    this@HomeActivity.onShowPremiumOverlay(pendingPremiumAction)
                }
            })
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
        searchInput.clearFocus()
    }

    override fun showShoppingList() {
        overlayManager.hideAll()
        val overlay = ShoppingListOverlay(this)
        // Receives the ingredients currently in the search, read from the chips at open time.
        overlay.populate(overlayManager, inSearchIngredients, object : ShoppingListOverlay.Listener {
            override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
                this@HomeActivity.onShowPremiumOverlay(pendingPremiumAction)
            }
        })
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
        searchInput.clearFocus()
    }

    override fun showRatedCocktails() {
        overlayManager.hideAll()
        // Stored in the field before use, so refreshRatedCocktails can check whether it is on top.
        ratedCocktailsOverlay = RatedCocktailsOverlay(this)
        ratedCocktailsOverlay?.setListener(object : RatedCocktailsOverlay.Listener {
            override fun onCocktailClicked(cocktail: Cocktail) {
                presenter.onCocktailSelected(cocktail)
            }
        })
        ratedCocktailsOverlay?.let {
            OverlayManagerHelper.createAddDefaultOverlay(
                overlayManager,
                it,
                object : Overlay.OverlayListener {
                    override fun stateChanged(state: OverlayState) {
                        when (state) {
                            OverlayState.DISPLAYING -> {
                                // The rated cocktails are fetched only once the overlay reports
                                // DISPLAYING, not when it is built.
                                it.findRatedCocktails()
                            }
                            OverlayState.DISMISSED, OverlayState.DISMISSED_BACKGROUND_CLICK -> {
                                // On either kind of dismissal the main grid rebinds every row, so
                                // rows show what the favourite getter returns now.
                                adapterSearched.notifyDataSetChanged()
                            }
                            else -> {
                                // ignored
                            }
                        }
                    }
                })
        }
        searchInput.clearFocus()
    }

    override fun showHashTags() {
        overlayManager.hideAll()
        val overlay = HashTagsOverlay(this)
        overlay.populate(object : HashTagsOverlay.Listener {
            override fun onHashTagSelected(name: String) {
                // The hash tag overlay is closed before the presenter runs; hideAllOverlays false
                // and initiateSearch false are passed, so what follows is up to the presenter.
                overlayManager.hideLast(HideMethod.DEFAULT)
                presenter.onHashTagSelected(name, hideAllOverlays = false, initiateSearch = false)
            }
        }, overlayManager)
        searchInput.clearFocus()
        OverlayManagerHelper.createAddDefaultOverlay(
            overlayManager,
            overlay,
            object : Overlay.OverlayListener {
                override fun stateChanged(state: OverlayState) {
                    when (state) {
                        OverlayState.DISMISSED, OverlayState.DISMISSED_BACKGROUND_CLICK -> {
                            // Runs whether the overlay was closed by the back button path or a
                            // background tap, but not for other state changes.
                            presenter.onHashTagsDismissed()
                        }
                        else -> {
                            // ignored
                        }
                    }
                }
            })
    }

    // Unlike the search overlays, this does not hide the others first, so settings stack on top of
    // whatever is open.
    override fun showSettingsOverlay() {
        val overlay = SettingsOverlay(this)
        overlay.populate(overlayManager)
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
    }

    // With notifyListener false the watcher is detached around setText, so clearing the field does
    // not send onInputChanged("") to the presenter; it is added back right after. Example:
    // clearInput(false) then typing "a" sends only "a".
    override fun clearInput(notifyListener: Boolean) {
        if (notifyListener) {
            searchInput.setText("")
        } else {
            searchInput.removeTextChangedListener(searchInputWatcher)
            searchInput.setText("")
            searchInput.addTextChangedListener(searchInputWatcher)
        }
    }

    override fun onShowNoFavourites() {
        // Clears the favourites adapter and only shows a snackbar; no overlay is opened.
        adapterFavourites.clearData(true)
        val message = getString(R.string.no_favourites)
        showSnackbar(message)
    }

    // Opens the overlay with an empty list; rows appear when the presenter calls
    // onDisplayFavouriteCocktails.
    override fun onShowFavouriteCocktails() {
        adapterFavourites.clearData(true)
        val favouriteCocktailsOverlay =
            overlayLayout.inflateOn<ViewGroup>(R.layout.overlay_favourite_cocktails)
        val recyclerView =
            favouriteCocktailsOverlay.findViewById<RecyclerView>(R.id.recyclerViewCocktails)
        recyclerView.adapter = adapterFavourites
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, favouriteCocktailsOverlay,
            object : Overlay.OverlayListener {

                override fun stateChanged(state: OverlayState) {
                    when (state) {
                        OverlayState.DISMISSED, OverlayState.DISMISSED_BACKGROUND_CLICK -> {
                            // After dismissal the main grid rebinds, so favourite changes made in
                            // the overlay show in the results.
                            adapterSearched.notifyDataSetChanged()
                        }
                        else -> {
                            // ignored
                        }
                    }
                }
            })
    }

    // Casts without a check, so it throws if the grid's layout manager is not a GridLayoutManager;
    // onCreate only adjusts it when it is one.
    override fun findFirstVisibleItemPosition(): Int {
        return (recyclerViewCocktails.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
    }

    // The live text of the search field; onCreate's editor action treats null or blank as no text.
    override val currentInputText: CharSequence?
        get() = searchInput.text

    override fun showCocktailCategoriesFilters() {
        overlayManager.hideAll()
        val overlay = CocktailCategoriesOverlay(this)
        // The listener must be set before populate so the overlay has it when it builds its
        // content.
        overlay.selectionListener = cocktailCategoriesSelectionListener
        overlay.populate(overlayManager)
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
        searchInput.clearFocus()
    }

    // Choosing a category closes only the top overlay and lets the presenter apply the category
    // with hideAllOverlays false; choosing nothing just closes the top overlay.
    private val cocktailCategoriesSelectionListener = object : IngredientCategoriesLayout.SelectionListener {
        override fun onCategorySelected(cocktailCategory: CocktailCategory) {
            overlayManager.hideLast(HideMethod.DEFAULT)
            presenter.onCategorySelected(cocktailCategory, hideAllOverlays = false)
        }

        override fun onRequestPremiumAction(pendingPremiumAction: Runnable) {
            onShowPremiumOverlay(pendingPremiumAction)
        }

        override fun onNothingSelected() {
            overlayManager.hideLast(HideMethod.DEFAULT)
        }

        override fun onIngredientsSelected(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onIngredientSelected(ingredient: Ingredient) {
            TODO("not implemented")
        }

    }

    override fun showMyBar() {
        overlayManager.hideAll()
        val overlay = MyBarOverlay(this)
        // Receives the chips in the search plus two listeners: one for navigation and closing, one
        // for picking ingredients.
        overlay.populate(overlayManager, inSearchIngredients, myBarListener, myBarSelectionListener)
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
        searchInput.clearFocus()
    }

    // Only single-ingredient picks and premium requests act; a pick adds that ingredient through
    // the presenter and then closes every overlay.
    private val myBarSelectionListener = object : IngredientCategoriesLayout.SelectionListener {
        override fun onCategorySelected(cocktailCategory: CocktailCategory) {
            TODO("not implemented")
        }

        override fun onRequestPremiumAction(pendingPremiumAction: Runnable) {
            onShowPremiumOverlay(pendingPremiumAction)
        }

        override fun onNothingSelected() {
            // ignored
        }

        override fun onIngredientsSelected(ingredients: List<Ingredient>) {
            // ignored
        }

        override fun onIngredientSelected(ingredient: Ingredient) {
            presenter.requestAddIngredientsToSearch(listOf(ingredient))
            overlayManager.hideAll()
        }

    }

    // Opening a cocktail goes through the presenter like a tap in the grid; requestClose pops only
    // the top overlay.
    private val myBarListener = object : MyBarListener {
        override fun redirectToCocktailDetailsPage(cocktail: Cocktail) {
            presenter.onCocktailSelected(cocktail)
        }

        override fun requestClose() {
            overlayManager.hideLast(HideMethod.DEFAULT)
        }

    }

    // Drives the pull-to-refresh spinner, so the same indicator shows presenter loading and manual
    // refresh.
    override fun onShowLoading(show: Boolean) {
        refreshLayout.isRefreshing = show
    }

    // The text always starts with no_results_1; known search types add no_results_2 and the quoted
    // search term, and any other type shows no_results_1 alone. The text is set even when show is
    // false.
    override fun showEmptyState(show: Boolean, searchTerms: SearchTerms) {
        emptyStateTextView.text =
            when (searchTerms.type) {
                SearchTerms.Type.BY_INGREDIENTS -> {
                    val ingredientsNames = searchTerms.ingredientsNames
                    // The prefix and postfix wrap the whole joined list, not each name: names Gin
                    // and Tonic give "Gin, Tonic" inside a single pair of quotes.
                    val formatted = ingredientsNames.joinToString(", ", prefix = "\"", postfix = "\"")
                    "${getString(R.string.no_results_1)}${getString(R.string.no_results_2)}${formatted}"
                }
                SearchTerms.Type.BY_NAME -> {
                    "${getString(R.string.no_results_1)}${getString(R.string.no_results_2)}\"${searchTerms.cocktailSearchName}\""
                }
                SearchTerms.Type.BY_CATEGORY -> {
                    "${getString(R.string.no_results_1)}${getString(R.string.no_results_2)}\"${searchTerms.cocktailCategoryName}\""
                }
                SearchTerms.Type.BY_HASH_TAG -> {
                    "${getString(R.string.no_results_1)}${getString(R.string.no_results_2)}\"${searchTerms.hashTagName}\""
                }
                else -> {
                    getString(R.string.no_results_1)
                }
            }
        emptyStateTextView.show(show)
    }

    // Shows or hides the clear button next to the search field; the chip handlers hide it after a
    // removal.
    override fun showClearText(show: Boolean) {
        clearInputImageView.show(show)
    }

    override fun refreshSearchedCocktails() {
        adapterSearched.notifyDataSetChanged()
    }

    override fun onShowCocktails(cocktails: List<Cocktail>) {
        // Scrolling to 0 shows the new results from the top.
        adapterSearched.setData(cocktails, true)
        // The position is kept even when the adapter is given an empty list.
        recyclerViewCocktails.scrollToPosition(0)
    }

    // Jumps to the position without animation, for the presenter to restore a saved scroll spot.
    override fun immediateScrollToPosition(savedItemPosition: Int) {
        recyclerViewCocktails.scrollToPosition(savedItemPosition)
    }

    override fun onDisplayFavouriteCocktails(favouriteCocktails: List<Cocktail>) {
        adapterFavourites.setData(favouriteCocktails)
    }

    override fun goToCocktailDetails(item: Cocktail, inSearchIngredients: List<Ingredient>) {
        // A null objectId is sent as an empty id; the current ingredients go along to the details
        // screen.
        CocktailDetailsActivity.loadCocktailDetails(this, item.objectId ?: "", inSearchIngredients)
    }

    override fun refreshCocktail(position: Int) {
        // Rebinds only the given row of the main grid; the position is the one the searched
        // adapter passed to onFavouritesChanged.
        adapterSearched.notifyItemChanged(position)
    }

    override fun showSelectedCategoryLabel(cocktailCategoryName: String) {
        // Showing before setting the text still displays the new name, since both happen in the
        // same frame.
        selectedCategoryTextView.show()
        selectedCategoryTextView.text = cocktailCategoryName
    }

    override fun showSelectedHashTagLabel(hashTagName: String) {
        selectedHashTagTextView.show()
        selectedHashTagTextView.text = hashTagName
    }

    // Banners slide down rather than use the default overlay; the OK button opens the feedback URL
    // and closes the top overlay, which is expected to be this banner.
    override fun showSurveyRequestPopup() {
        val bannerSurvey = overlayLayout.inflateOn<ViewGroup>(R.layout.overlay_banner_feedback)
        val buttonOk = bannerSurvey.findViewById<TextView>(R.id.okActionTextView)
        buttonOk.setOnClickListener {
            ShareUtil.openUrl(this, packageManager, getString(R.string.feedback_url))
            overlayManager.hideLast(HideMethod.DEFAULT)
        }
        OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, bannerSurvey)
    }

    // Same pattern as the survey banner, opening the app's own URL.
    override fun showRateRequestPopup() {
        val bannerRate = overlayLayout.inflateOn<ViewGroup>(R.layout.overlay_banner_rate)
        bannerRate.findViewById<TextView>(R.id.okActionTextView)
            .setOnClickListener {
                ShareUtil.openUrl(this, packageManager, getString(R.string.appUrl))
                overlayManager.hideLast(HideMethod.DEFAULT)
            }
        OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, bannerRate)
    }

    override fun showErrorSnack(message: String) {
        showSnackbar(message)
    }

    override fun refreshFavouritesCocktails() {
        adapterFavourites.notifyDataSetChanged()
    }

    override fun refreshRatedCocktails() {
        // Refreshes only while the rated overlay is the top one; otherwise the call does nothing,
        // and a null field also counts as not on top for the manager.
        if (overlayManager.isOverlayOnTop(ratedCocktailsOverlay)) {
            ratedCocktailsOverlay?.refreshRatedCocktails()
        }
    }

    override fun hideAllOverlays() {
        overlayManager.hideAll()
    }

    // Closing the welcome banner by its button or a background tap leads straight into onboarding.
    override fun showWelcomeBanner() {
        val bannerWelcome = overlayLayout.inflateOn<ViewGroup>(R.layout.overlay_banner_welcome)
        bannerWelcome.findViewById<TextView>(R.id.okActionTextView)
            .setOnClickListener { overlayManager.hideLast(HideMethod.DEFAULT) }
        OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, bannerWelcome,
            object : Overlay.OverlayListener {
                override fun stateChanged(state: OverlayState) {
                    if (state == OverlayState.DISMISSED
                        || state == OverlayState.DISMISSED_BACKGROUND_CLICK) {
                        showOnboarding()
                    }
                }
            })
    }

    override fun showAboutOverlay() {
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, AboutOverlay(this))
    }

    override fun onBackPressed() {
        // Checks run in this order: onboarding on top swallows the back press, premium on top
        // handles it itself, otherwise the top overlay is hidden. Only when hideLast reports
        // nothing hidden is the presenter asked to close.
        if (!overlayManager.isOverlayOnTop(onboardingOverlay)) { // onboarding can't be closed with back press
            if (overlayManager.isOverlayOnTop(premiumOverlay)) {
                premiumOverlay?.onBackPressed()
            } else if (!overlayManager.hideLast(HideMethod.BACK_PRESSED)) {
                presenter.requestClose()
            }
        }
    }

    // Gives the presenter a way to run the platform back handling, which onBackPressed above never
    // calls itself.
    override fun superBackPressed() {
        super.onBackPressed()
    }

    override fun shareApp() {
        ShareUtil.shareApp(this)
    }

    override fun showSnackLimitedIngredientsAmount() {
        val message = getString(R.string.max_ingredients_toast)
        // Uses the long duration and an orange text colour, unlike the other snackbars, which use
        // the defaults.
        showSnackbar(message, android.R.color.holo_orange_light, Snackbar.LENGTH_LONG)
    }

    // The null check guards the synthetic view lookup; flag 0 hides the keyboard with no extra
    // conditions.
    private fun hideKeyboard() {
        if (searchInput != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchInput.windowToken, 0)
        }
    }

    // The extras are not handled at once: the work is wrapped in a Runnable and handed to the
    // presenter, which chooses when to run it. A null intent is ignored.
    private fun processIntent(intent: Intent?) {
        if (intent == null) return
        presenter.saveOnNewIntentRunnable(Runnable {
            val ingredients =
                intent.getParcelableArrayListExtra<Ingredient>("IN_SEARCH_INGREDIENTS")
            if (ingredients != null) {
                overlayManager.hideAll()
                if (intent.getBooleanExtra("IN_SEARCH_INGREDIENTS_DO_REMOVE", false)) {
                    presenter.requestRemoveIngredientsFromSearch(ingredients)
                } else {
                    presenter.requestAddIngredientsToSearch(ingredients)
                }
            }
            // A full category object takes effect with hideAllOverlays true; a category given only
            // by name is handled further down.
            val cocktailCategory: CocktailCategory? =
                intent.getParcelableExtra("CATEGORY_PARCELABLE")
            if (cocktailCategory != null) {
                presenter.onCategorySelected(cocktailCategory, hideAllOverlays = true)
            }
            // The name is passed on as read, even when the extra is absent and it is null; the
            // presenter gets hideAllOverlays and initiateSearch both true.
            val hashTagName = intent.getStringExtra("HASH_TAG_NAME")
            presenter.onHashTagSelected(hashTagName, hideAllOverlays = true,
                initiateSearch = true)
            val cocktailCategoryName = intent.getStringExtra("COCKTAIL_CATEGORY_NAME")
            if (cocktailCategoryName != null) {
                val isPremium = intent.getBooleanExtra("COCKTAIL_CATEGORY_IS_PREMIUM", false)
                // The third argument is true here; the name and premium flag come from
                // prepareIntentForCategorySelection.
                presenter.onCategorySelected(cocktailCategoryName, isPremium, true)
            }
            val cocktailId = intent.getStringExtra("COCKTAIL_ID")
            if (cocktailId != null) {
                presenter.onCocktailIdReceived(cocktailId)
            }
            val url = intent.getStringExtra("URL")
            if (url != null) {
                // The URL is opened through ShareUtil, not inside this screen.
                ShareUtil.openUrl(this, packageManager, url)
            }
            val toShoppingList = intent.getBooleanExtra("TO_SHOPPING_LIST", false)
            // These two checks run last and independently, so an intent with both flags shows the
            // shopping list and then My Bar, each hiding all overlays first.
            if (toShoppingList) showShoppingList()
            val toMyBar = intent.getBooleanExtra("TO_MY_BAR", false)
            if (toMyBar) showMyBar()
            // Replaces the stored intent with one that has no extras, so later reads of getIntent
            // see none of the handled extras.
            setIntent(Intent())
        })
    }

    // -1 for colour is passed through unchanged to SnackbarUtil, which interprets it.
    private fun showSnackbar(message: String, @ColorRes textColor: Int = -1, duration: Int = Snackbar.LENGTH_SHORT) {
        // The long or short duration is passed on by name, even though the helper is named for
        // short snackbars.
        SnackbarUtil.showShortSnackbar(searchInput, message, textColor, duration = duration)
    }

    // Stored in the field before it is shown, so onBackPressed can route back presses to it; the
    // pending action goes to the overlay to hold.
    override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
        val overlay = PremiumOverlay(this)
        premiumOverlay = overlay
        overlay.populate(overlayManager, pendingPremiumAction)
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
    }

    // Stores the overlay for onBackPressed, reports that it was shown, and opens My Bar once the
    // user finishes it.
    private fun showOnboarding() {
        val overlay = OnboardingOverlay(this)
        onboardingOverlay = overlay
        overlay.listener = object : OnboardingOverlay.Listener {
            override fun onOnboardingDone() {
                presenter.reportEvent("onboarding_done")
                showMyBar()
            }
        }
        presenter.reportEvent("onboarding_shown")
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
    }

    // The order matters: the content view must exist before the synthetic view references and the
    // OverlayManager, the presenter before any listener, and processIntent runs last so the
    // presenter and views it uses are ready.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        overlayManager = OverlayManager(overlayLayout)
        presenter = HomePresenter(this, this, getString(R.string.cocktailsUrl))
        recyclerViewCocktails.adapter = adapterSearched
        val layoutManager = recyclerViewCocktails.layoutManager
        if (layoutManager is GridLayoutManager) {
            // In thumbnail mode a header row spans the number of columns given by the
            // span_count_home_search resource, and every other cell takes one column. In the
            // simplified text mode headers also take one column, matching the span count of 1 set
            // by the look toggle.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapterSearched.isHeaderItem(position) && !adapterSearched.isSimplified) {
                        resources.getInteger(R.integer.span_count_home_search)
                    } else {
                        1
                    }
                }
            }
        }
        refreshLayout.setOnRefreshListener { presenter.onRefreshResults() }
        // The first load is handed to the presenter as a pending runnable instead of being called
        // here; the presenter decides when it runs.
        presenter.saveOnPendingActionRunnable(Runnable {
            presenter.loadAllCocktails()
            presenter.saveOnFirstLoad()
        })
        searchInput.addTextChangedListener(searchInputWatcher)
        // The keyboard action runs an ingredient search only when the field is empty or blank,
        // since typed text is already sent by the watcher; it returns false so the event is not
        // consumed.
        searchInput.setOnEditorActionListener { _, _, _ ->
            if (currentInputText.isNullOrBlank()) {
                presenter.searchByIngredients(true)
            }
            hideKeyboard()
            false
        }
        clearInputImageView.setOnClickListener { clearInput(true) }
        // Hides the keyboard on any touch of the interceptor and returns false, so the touch is
        // not consumed.
        interceptorView.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }
        imageViewMenu.setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        settingsImageView.setOnClickListener { showSettingsOverlay() }
        selectedCategoryTextView.setOnClickListener {
            presenter.loadAllCocktails()
            clearSelectedCategoryLabel()
        }
        selectedHashTagTextView.setOnClickListener {
            presenter.loadAllCocktails()
            clearSelectedHashTagLabel()
        }
        // Toggles between one-column text cells and two-column thumbnails, and tells the adapter
        // so headers size correctly. Setting the same adapter again makes the grid lay out its
        // rows anew in the new style.
        imageViewLook.setOnClickListener {
            imageViewLook.isSelected = !imageViewLook.isSelected
            adapterSearched.isSimplified = imageViewLook.isSelected
            if (imageViewLook.isSelected) {
                (recyclerViewCocktails.layoutManager as? GridLayoutManager)?.spanCount = 1
                presenter.reportEvent("show_cocktail_cells_as_text")
            } else {
                (recyclerViewCocktails.layoutManager as? GridLayoutManager)?.spanCount = 2
                presenter.reportEvent("show_cocktail_cells_as_thumbnails")
            }
            recyclerViewCocktails.adapter = adapterSearched
        }
        // Flips the flag read by doSortAlphabetically before asking the presenter to refresh, so
        // the new results use the new order.
        sortByImageView.setOnClickListener {
            sortByImageView.isSelected = !sortByImageView.isSelected
            presenter.onRefreshResults()
            presenter.reportEvent(
                if (sortByImageView.isSelected) "sort_cocktails_alphabetically"
                else "sort_cocktails_by_created_time")
        }
        // Returning true marks the item as handled; the drawer closes after the presenter has the
        // item id.
        navigationView.setNavigationItemSelectedListener {
            presenter.onNavItemChecked(it.itemId)
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {

            override fun onDrawerStateChanged(newState: Int) {
                // ignored
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // ignored
            }

            override fun onDrawerOpened(drawerView: View) {
                // ignored
            }

            override fun onDrawerClosed(drawerView: View) {
                presenter.onDrawerClosed()
            }
        })
        // Handles the intent that started the activity, using the same path as later intents in
        // onNewIntent.
        processIntent(intent)
    }

    // Handles intents sent to an instance that is already running, such as those from the
    // companion helpers below.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

    companion object {
        /**
         * Each helper builds an explicit intent for this activity, with extra keys that
         * processIntent reads, so the key strings on both sides must stay the same.
         */
        fun selectCategory(
            context: Context,
            cocktailCategoryName: String,
            isPremium: Boolean,
        ) {
            val intent = prepareIntentForCategorySelection(context, cocktailCategoryName,
                isPremium)
            context.startActivity(intent)
        }

        fun selectCategory(context: Context, cocktailCategory: CocktailCategory) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("CATEGORY_PARCELABLE", cocktailCategory)
            context.startActivity(intent)
        }

        /**
         * Carries only the name and premium flag; processIntent passes them to the presenter's
         * name-based onCategorySelected.
         */
        fun prepareIntentForCategorySelection(
            context: Context,
            cocktailCategoryName: String,
            isPremium: Boolean,
        ): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("COCKTAIL_CATEGORY_NAME", cocktailCategoryName)
            intent.putExtra("COCKTAIL_CATEGORY_IS_PREMIUM", isPremium)
            return intent
        }

        fun selectHashTag(context: Context, hashTagName: String) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("HASH_TAG_NAME", hashTagName)
            context.startActivity(intent)
        }

        /**
         * The list is cast, not copied, so at runtime it must already be an ArrayList or the cast
         * throws ClassCastException.
         */
        fun addIngredientsToSearch(context: Context, ingredients: List<Ingredient>) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putParcelableArrayListExtra("IN_SEARCH_INGREDIENTS",
                ingredients as ArrayList<Ingredient>)
            context.startActivity(intent)
        }

        /**
         * Same extras as addIngredientsToSearch plus the remove flag, which makes processIntent
         * take the ingredients out of the search instead.
         */
        fun removeIngredientsFromSearch(context: Context, ingredients: List<Ingredient>) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putParcelableArrayListExtra("IN_SEARCH_INGREDIENTS",
                ingredients as ArrayList<Ingredient>)
            intent.putExtra("IN_SEARCH_INGREDIENTS_DO_REMOVE", true)
            context.startActivity(intent)
        }

        fun redirectToDetails(context: Context, cocktailId: String) {
            context.startActivity(
                prepareIntentForRedirectionToDetails(
                    context,
                    cocktailId))
        }

        /**
         * processIntent gives the id to the presenter's onCocktailIdReceived.
         */
        fun prepareIntentForRedirectionToDetails(
            context: Context,
            cocktailId: String,
        ): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("COCKTAIL_ID", cocktailId)
            return intent
        }

        /**
         * The link is opened only later, inside processIntent's runnable, through ShareUtil.
         */
        fun prepareIntentForRedirectionToUrl(context: Context, link: String): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("URL", link)
            return intent
        }

        fun redirectToUrl(context: Context, url: String) {
            context.startActivity(prepareIntentForRedirectionToUrl(context, url))
        }

        /**
         * The flag makes processIntent open the shopping list after the other extras are handled.
         */
        fun toShoppingList(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("TO_SHOPPING_LIST", true)
            context.startActivity(intent)
        }

        /**
         * The flag makes processIntent open My Bar after the other extras, including after the
         * shopping list if both flags are set.
         */
        fun toMyBar(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("TO_MY_BAR", true)
            context.startActivity(intent)
        }
    }
}
