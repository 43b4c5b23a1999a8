/*
 * Shows one ingredient's details and lets the user add it to or remove it from three lists: the
 * search, the shopping list and the bar. A caller builds the view, sets listener, then calls
 * populate with an ingredient id. populate asks IngredientDetailsPresenter for the ingredient and
 * its list memberships and writes them into the selected state of three icons. Each click handler
 * reads that icon state to choose between adding and removing and to decide whether premium is
 * needed. It then hands the toggle to the presenter's onRequestPremiumAction as a pending action.
 * Each toggle updates the presenter or the local search set, shows a snackbar and refreshes its
 * icon, and search changes reach the host through Listener.
 */
package com.evlera.ingredientDetails

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.android.oleksandrpriadko.recycler_adapter.PicassoHolderExtension
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.HomeActivity
import com.evlera.model.Ingredient
import com.evlera.util.SnackbarUtil

/**
 * Acts as the PresenterView for its own IngredientDetailsPresenter, so the presenter calls back
 * into this view, as with onShowPremiumOverlay.
 */
class IngredientDetailsOverlay : LifecycleRelativeLayout, PresenterView {

    /**
     * Built in every constructor with this view passed as its PresenterView. It answers membership
     * queries and performs the add, remove and premium-gated actions.
     */
    private val presenter: IngredientDetailsPresenter
    /**
     * Set only by populate when the id lookup succeeds. Every click handler does nothing while it
     * is null.
     */
    private var ingredient: Ingredient? = null
    /**
     * The search contents as this overlay knows them. populate replaces the set with a copy of the
     * caller's list, so toggleSearchState changes this set and not the caller's list.
     */
    private lateinit var inSearchIngredients: HashSet<Ingredient>

    /**
     * Supplied by populate and used only by the close button. While it is null, closing does
     * nothing.
     */
    private var overlayManager: OverlayManager? = null

    private var showManageShoppingList: Boolean = true
    /**
     * The two redirection flags decide whether the bar and shopping list snackbars carry an action
     * that opens the matching screen.
     */
    private var showRedirectionShoppingList: Boolean = true
    private var showManageMyBar: Boolean = true
    private var showRedirectionMyBar: Boolean = true

    var listener: Listener? = null

    /**
     * Callbacks to the host. The first carries the action to run behind a premium overlay, and the
     * second carries the new search membership after each search toggle.
     */
    interface Listener {
        fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
        fun onRequestChangeSearchState(ingredient: Ingredient, isAdded: Boolean)
    }

    /**
     * Every constructor repeats the same setup: create the presenter with the cocktailsUrl string
     * resource, inflate the layout, make the description scrollable and wire the four click
     * handlers. It uses the view's own this.context rather than the nullable parameter.
     */
    constructor(context: Context?) : super(context) {
        val cocktailsUrl: String = this.context.getString(R.string.cocktailsUrl)
        this.presenter = IngredientDetailsPresenter(
            this.context,
            this,
            cocktailsUrl
        )
        inSearchIngredients = HashSet()
        // Inflating with this as root attaches the layout's children to this view. Every
        // findViewById below and in later methods relies on that.
        inflate(this.context, R.layout.overlay_ingredient_details, this)

        findViewById<TextView>(R.id.descriptionTextView).apply {
            // Lets a long description scroll inside the TextView's own bounds.
            movementMethod = ScrollingMovementMethod()
        }
        // ingredient may be null, set-up while initialization.
        ingredient?.let {
            findViewById<RelativeLayout>(R.id.toolbarLayout)
                .findViewById<TextView>(R.id.ingredientNameTextView).text = it.name
        }

        // The handlers are set once here but read ingredient and the icon states only when
        // clicked, so they act only after a successful populate.
        findViewById<RelativeLayout>(R.id.manageBarLayout).setOnClickListener {
            onMyBarClick()
        }

        findViewById<RelativeLayout>(R.id.manageShoppingLayout).setOnClickListener {
            onShoppingListClick()
        }

        findViewById<RelativeLayout>(R.id.manageSearchLayout).setOnClickListener {
            onSearchClick()
        }

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * Same setup as the single-argument constructor, with attrs passed on to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val cocktailsUrl: String = this.context.getString(R.string.cocktailsUrl)
        this.presenter = IngredientDetailsPresenter(
            this.context,
            this,
            cocktailsUrl
        )
        inSearchIngredients = HashSet()
        inflate(this.context, R.layout.overlay_ingredient_details, this)

        findViewById<TextView>(R.id.descriptionTextView).apply {
            movementMethod = ScrollingMovementMethod()
        }
        // ingredient may be null, set-up while initialization.
        ingredient?.let {
            findViewById<RelativeLayout>(R.id.toolbarLayout)
                .findViewById<TextView>(R.id.ingredientNameTextView).text = it.name
        }

        findViewById<RelativeLayout>(R.id.manageBarLayout).setOnClickListener {
            onMyBarClick()
        }

        findViewById<RelativeLayout>(R.id.manageShoppingLayout).setOnClickListener {
            onShoppingListClick()
        }

        findViewById<RelativeLayout>(R.id.manageSearchLayout).setOnClickListener {
            onSearchClick()
        }

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * Same setup again, with attrs and defStyleAttr passed on to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val cocktailsUrl: String = this.context.getString(R.string.cocktailsUrl)
        this.presenter = IngredientDetailsPresenter(
            this.context,
            this,
            cocktailsUrl
        )
        inSearchIngredients = HashSet()
        inflate(this.context, R.layout.overlay_ingredient_details, this)

        findViewById<TextView>(R.id.descriptionTextView).apply {
            movementMethod = ScrollingMovementMethod()
        }
        // ingredient may be null, set-up while initialization.
        ingredient?.let {
            findViewById<RelativeLayout>(R.id.toolbarLayout)
                .findViewById<TextView>(R.id.ingredientNameTextView).text = it.name
        }

        findViewById<RelativeLayout>(R.id.manageBarLayout).setOnClickListener {
            onMyBarClick()
        }

        findViewById<RelativeLayout>(R.id.manageShoppingLayout).setOnClickListener {
            onShoppingListClick()
        }

        findViewById<RelativeLayout>(R.id.manageSearchLayout).setOnClickListener {
            onSearchClick()
        }

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * Same setup again, with both style arguments passed on to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        val cocktailsUrl: String = this.context.getString(R.string.cocktailsUrl)
        this.presenter = IngredientDetailsPresenter(
            this.context,
            this,
            cocktailsUrl
        )
        inSearchIngredients = HashSet()
        inflate(this.context, R.layout.overlay_ingredient_details, this)

        findViewById<TextView>(R.id.descriptionTextView).apply {
            movementMethod = ScrollingMovementMethod()
        }
        // ingredient may be null, set-up while initialization.
        ingredient?.let {
            findViewById<RelativeLayout>(R.id.toolbarLayout)
                .findViewById<TextView>(R.id.ingredientNameTextView).text = it.name
        }

        findViewById<RelativeLayout>(R.id.manageBarLayout).setOnClickListener {
            onMyBarClick()
        }

        findViewById<RelativeLayout>(R.id.manageShoppingLayout).setOnClickListener {
            onShoppingListClick()
        }

        findViewById<RelativeLayout>(R.id.manageSearchLayout).setOnClickListener {
            onSearchClick()
        }

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * Stores the flag and passes it to the show extension of the manage bar row. populate calls
     * this even when the ingredient lookup fails.
     */
    private fun setShowManageMyBar(showManageMyBar: Boolean) {
        this.showManageMyBar = showManageMyBar
        val myBarLayout = findViewById<RelativeLayout>(R.id.manageBarLayout)
        myBarLayout.show(showManageMyBar)
    }

    private fun setShowManageShoppingList(showManageShoppingList: Boolean) {
        this.showManageShoppingList = showManageShoppingList
        val manageShoppingLayout = findViewById<RelativeLayout>(R.id.manageShoppingLayout)
        manageShoppingLayout.show(showManageShoppingList)
    }

    /**
     * Forwards the presenter's callback to the host. With no listener set, nothing receives the
     * pending action.
     */
    override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
        listener?.onShowPremiumOverlay(pendingPremiumAction)
    }

    /**
     * The list, manager and visibility flags are stored first and apply even when the lookup
     * returns null. In that case ingredient and the views keep what they held before, so on a
     * fresh overlay the clicks do nothing.
     */
    fun populate(
        ingredientId: String,
        inSearchIngredients: List<Ingredient>,
        showManageSearch: Boolean = true,
        showManageShoppingList: Boolean = true,
        showRedirectionShoppingList: Boolean = true,
        showManageMyBar: Boolean = true,
        showRedirectionToMyBar: Boolean = true,
        overlayManager: OverlayManager?
    ) {
        val ingredient = presenter.findIngredientById(ingredientId)
        this.inSearchIngredients = HashSet(inSearchIngredients)
        this.overlayManager = overlayManager
        setShowManageShoppingList(showManageShoppingList)
        this.showRedirectionShoppingList = showRedirectionShoppingList
        setShowManageMyBar(showManageMyBar)
        this.showRedirectionMyBar = showRedirectionToMyBar
        ingredient?.let { safeIngredient ->
            this.ingredient = safeIngredient
            findViewById<TextView>(R.id.ingredientNameTextView).text = safeIngredient.name

            val manageSearchLayout = findViewById<RelativeLayout>(R.id.manageSearchLayout)
            manageSearchLayout.show(showManageSearch)

            // Search state comes from the passed list, while shopping list and bar state come from
            // the presenter. The click handlers later treat these selected flags as the current
            // membership.
            val stateInSearchImageView = findViewById<ImageView>(R.id.stateInSearchImageView)
            stateInSearchImageView.isSelected = inSearchIngredients.contains(safeIngredient)

            val stateInShoppingListImageView =
                findViewById<ImageView>(R.id.stateInShoppingLisImageView)
            stateInShoppingListImageView.isSelected = presenter.isInShoppingList(safeIngredient)

            val stateInMyBarImageView = findViewById<ImageView>(R.id.stateInBarImageView)
            stateInMyBarImageView.isSelected = presenter.isInMyBar(safeIngredient)

            // A null or blank description leaves the TextView's earlier text in place.
            if (!safeIngredient.description.isNullOrBlank()) {
                findViewById<TextView>(R.id.descriptionTextView).text = safeIngredient.description
            }

            // The same placeholder drawable is passed for both drawable arguments.
            PicassoHolderExtension.loadImage(
                safeIngredient.imageUrl,
                findViewById<ImageView>(R.id.imageImageView),
                R.drawable.image_placeholder,
                R.drawable.image_placeholder
            )
        }
    }

    /**
     * Both open helpers navigate through HomeActivity with this view's context and are reached
     * only from snackbar actions.
     */
    private fun openShoppingListScreen() {
        HomeActivity.toShoppingList(context)
    }

    /**
     * Premium is requested only when adding. An unselected icon means the ingredient is not yet in
     * the list, so true is passed, while removing passes false.
     */
    private fun onShoppingListClick() {
        ingredient?.let { safeIngredient ->
            presenter.onRequestPremiumAction(!findViewById<ImageView>(R.id.stateInShoppingLisImageView).isSelected) {
                toggleShoppingListState(safeIngredient)
            }
        }
    }

    private fun onSearchClick() {
        ingredient?.let { safeIngredient ->
            // premium is needed for a premium ingredient or when the search already holds ingredients
            val isPremium: Boolean =
                if (findViewById<ImageView>(R.id.stateInSearchImageView).isSelected) {
                    false
                } else {
                    safeIngredient.isPremium == true || inSearchIngredients.isNotEmpty()
                }
            presenter.onRequestPremiumAction(isPremium) {
                toggleSearchState(safeIngredient)
            }
        }
    }

    /**
     * As with search, removal never needs premium. Adding depends only on the ingredient's own
     * isPremium, and == true at the call turns a null flag into false.
     */
    private fun onMyBarClick() {
        ingredient?.let { safeIngredient ->
            val isPremium =
                if (findViewById<ImageView>(R.id.stateInBarImageView).isSelected) false else safeIngredient.isPremium
            presenter.onRequestPremiumAction(isPremium == true) {
                toggleMyBarState(safeIngredient)
            }
        }
    }

    private fun openMyBarScreen() {
        HomeActivity.toMyBar(context)
    }

    /**
     * Hides through the manager given to populate, passing HideMethod.DEFAULT.
     */
    private fun onCloseClick() {
        overlayManager?.hideLast(HideMethod.DEFAULT)
    }

    /**
     * Runs behind the premium check. A selected icon means removal, which clears the whole set
     * rather than only this ingredient, so {A, B} becomes empty when A is removed. The listener
     * then receives the flipped state: true after adding, false after removing.
     */
    private fun toggleSearchState(ingredient: Ingredient) {
        val stateInSearchImageView = findViewById<ImageView>(R.id.stateInSearchImageView)
        if (stateInSearchImageView.isSelected) {
            inSearchIngredients.clear()
        } else {
            inSearchIngredients.add(ingredient)
        }
        stateInSearchImageView.isSelected = !stateInSearchImageView.isSelected
        listener?.onRequestChangeSearchState(
            ingredient,
            stateInSearchImageView.isSelected
        )
    }

    private fun toggleMyBarState(ingredient: Ingredient) {
        // The action is a pair of a string id and a click handler, built only when redirection to
        // the bar is allowed and null otherwise.
        val snackBarAction =
            if (showRedirectionMyBar) Pair(
                R.string.to_my_bar_snackbar,
                View.OnClickListener { openMyBarScreen() }
            ) else null
        val myBarState = findViewById<ImageView>(R.id.stateInBarImageView)
        val message: String
        // The current icon state picks removal or addition, and in either case the message names
        // the ingredient.
        if (myBarState.isSelected) {
            presenter.removeFromMyBar(ingredient)
            message = context.getString(
                R.string.removed_from_my_bar,
                ingredient.name
            )
        } else {
            presenter.addToMyBar(ingredient)
            message = context.getString(
                R.string.added_to_my_bar,
                ingredient.name
            )
        }

        SnackbarUtil.showShortSnackbar(
            this, message,
            actionPair = snackBarAction
        )
        // The icon is refreshed from the presenter instead of being flipped, so it shows the
        // stored membership whatever the add or remove did.
        myBarState.isSelected = presenter.isInMyBar(ingredient)
    }

    /**
     * Mirrors toggleMyBarState for the shopping list. The icon chooses remove or add, a snackbar
     * follows, and membership is then read back from the presenter.
     */
    private fun toggleShoppingListState(ingredient: Ingredient) {
        // opening the shopping list goes through the premium check as well
        val actionPair =
            if (showRedirectionShoppingList) Pair(
                R.string.to_shopping_snackbar,
                View.OnClickListener {
                    presenter.onRequestPremiumAction(true) { openShoppingListScreen() }
                }
            ) else null
        val shoppingListState = findViewById<ImageView>(R.id.stateInShoppingLisImageView)
        val message: String
        if (shoppingListState.isSelected) {
            presenter.removeFromShoppingList(ingredient)
            message = context.getString(
                R.string.removed_from_shopping_list,
                ingredient.name
            )
        } else {
            presenter.addToShoppingList(ingredient)
            message = context.getString(
                R.string.added_to_shopping_list,
                ingredient.name
            )
        }
        SnackbarUtil.showShortSnackbar(
            this,
            message,
            actionPair = actionPair
        )
        // Reading back from the presenter keeps the icon, which the next click relies on, in step
        // with the stored shopping list.
        shoppingListState.isSelected = presenter.isInShoppingList(ingredient)
    }
}
