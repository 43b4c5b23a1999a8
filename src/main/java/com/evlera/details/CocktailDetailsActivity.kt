/*
 * Shows the details of one cocktail as the view side of CocktailDetailsPresenter: clicks, rating
 * changes and the launching intent are forwarded to the presenter, and the presenter pushes
 * content back through the PresenterView methods. Every overlay (premium, tools, add hashtag,
 * notes, ingredient details, remove-hashtag banner) is stacked on one OverlayManager built over
 * overlayLayout, so hideLast always closes the most recently added one. Most paid actions are
 * wrapped in a Runnable and handed to presenter.onRequestPremiumAction, which decides whether to
 * run it or call onShowPremiumOverlay. Intent data is also wrapped in a Runnable rather than
 * parsed at once. The companion object builds the intent whose extras onNewDataReceived reads
 * back.
 */
package com.evlera.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.android.oleksandrpriadko.extension.dimenPixelSize
import com.android.oleksandrpriadko.extension.setHtml
import com.android.oleksandrpriadko.extension.inflateOn
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.Overlay
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.android.oleksandrpriadko.overlay.OverlayState
import com.android.oleksandrpriadko.recycler_adapter.PicassoHolderExtension
import com.google.android.material.chip.Chip
import com.evlera.R
import com.evlera.billing.PremiumOverlay
import com.evlera.details.tools.ToolsLayout
import com.evlera.hashtag.addHashTag.AddHashTagOverlay
import com.evlera.home.HomeActivity
import com.evlera.ingredientDetails.IngredientDetailsOverlay
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.HashTag
import com.evlera.model.Ingredient
import com.evlera.model.IngredientHeap
import com.evlera.model.MeasureUnitType
import com.evlera.model.Tool
import com.evlera.notes.AddNotesOverlay
import com.evlera.ratedCocktails.RatingView
import com.evlera.util.OverlayManagerHelper
import com.evlera.util.ShareUtil
import com.evlera.util.SnackbarUtil
import kotlinx.android.synthetic.main.activity_cocktail_details.*

class CocktailDetailsActivity : AppCompatActivity(), PresenterView {
    // Assigned in onCreate; every click handler and view callback uses it, so none of them may run
    // before onCreate has finished.
    private lateinit var presenter: CocktailDetailsPresenter

    // Null until onShowPremiumOverlay first runs, then replaced on each call; closeOverlay checks
    // whether this instance is on top to send the back press to it.
    private var premiumOverlay: PremiumOverlay? = null

    // The single stack for all overlays of this screen; each hideLast call closes whatever was
    // added last, whichever helper added it.
    private lateinit var overlayManager: OverlayManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the next statement, because overlayLayout and the other synthetic view
        // properties resolve only after the layout is inflated.
        setContentView(R.layout.activity_cocktail_details)

        // create overlay manager
        overlayManager = OverlayManager(overlayLayout)


        // create presenter
        val cocktailsUrl = this.getString(R.string.cocktailsUrl)
        // The cocktails URL string comes from resources and is passed to the presenter along with
        // this activity.
        presenter =
            CocktailDetailsPresenter(this, this, cocktailsUrl)

        // The back arrow and the system back button both defer to presenter.requestClose.
        imageViewBack.setOnClickListener (::onBackClicked)

        // The launching intent is not parsed here; the presenter stores this Runnable and decides
        // when to run it. The lambda reads the activity's intent property at the moment it runs.
        presenter.saveOnPendingActionRunnable(Runnable {
            onNewDataReceived(intent)
        })

        toolsTextView.setOnClickListener (::onToolsClicked)

        // Both unit buttons only notify the presenter; the visible selection is drawn later by
        // selectMeasureUnitType.
        mlSelectionChild.setOnClickListener (::onMlSelected)
        ozSelectionChild.setOnClickListener (::onOzSelected)

        shareWrapLayout.setOnClickListener (::onShareClicked)



        layoutYoutube.setOnClickListener (::onYoutubeVideoClicked)

        manageSearchTextView.setOnClickListener(::onManageSearchClicked)
        manageShoppingListTextView.setOnClickListener(::onManageShoppingListClicked)
        addNotesTextView.setOnClickListener(::onNotesClicked)

        // Every change in the rating view is reported straight to the presenter.
        ratingView.setListener(object : RatingView.Listener {
            override fun onRateChanged(newRating: Int) {
                presenter.updateRating(newRating)
            }
        })
    }

    //<editor-fold desc="presenter view">
    override val context: Context
        get() = this

    override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
        // Builds a fresh PremiumOverlay on each request, gives it the pending action through
        // populate and then pushes it onto the overlay stack.
        premiumOverlay = PremiumOverlay(this).also {
            it.populate(overlayManager, pendingPremiumAction)
            OverlayManagerHelper.createAddDefaultOverlay(overlayManager, it)
        }
    }

    override fun loadCocktailImage(cocktail: Cocktail) {
        // The cocktail builds its own image URL; Picasso loads it into the header image.
        val imageUrl = cocktail.buildImageUrl()
        PicassoHolderExtension.loadImage(imageUrl, imageViewCocktail)
    }

    override fun alphaImage(makeSemiTransparent: Boolean) {
        // 0.2 alpha when semi-transparent is requested, full opacity otherwise.
        imageViewCocktail.alpha = if (makeSemiTransparent) 0.2f else 1.0f
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Captures the intent parameter, so the runnable loads the newly delivered data rather
        // than the intent that first started the activity.
        presenter.saveOnNewIntentRunnable(Runnable {
            onNewDataReceived(intent)
        })
    }

    override fun showToolsOverlay(tools: List<Tool>) {
        // The tools layout is added to the overlay stack first, then filled with the tool list and
        // given the manager.
        ToolsLayout(this).let {
            OverlayManagerHelper.createAddDefaultOverlay(overlayManager, it)
            it.populate(tools, overlayManager)
        }
    }

    override fun onFailedLoadCocktailDetails() {
        // Anchored to the toolbar; the error layout is revealed, and the loading layout is left as
        // it is.
        SnackbarUtil.showShortSnackbar(toolbarLayout, getString(R.string.error))
        errorLayout.show()
    }

    override fun onCloseScreen(force: Boolean) {
        if (force) {
            finish()
        } else {
            // Calls the superclass directly because this class's onBackPressed sends back to
            // presenter.requestClose; a non-forced close reaches the normal back behaviour only
            // here.
            super.onBackPressed()
        }
    }

    override fun showHashTags(hashTags: List<HashTag>) {
        // Rebuilt from scratch on each call: old chips are removed, one chip is added per hashtag,
        // and the add chip is appended last.
        hashTagsChipGroup.removeAllViews()
        hashTags.forEach { hashTag ->
            hashTagsChipGroup.inflateOn<Chip>(R.layout.item_hash_tag_cocktail_details).also { hashTagChip ->
                hashTagChip.id = View.generateViewId()
                hashTagChip.text = hashTag.name

                // The close icon opens the premium-gated removal confirmation, and a tap on the
                // chip body goes to the presenter.
                hashTagChip.setOnCloseIconClickListener {
                    onRemoveHashTagClicked(
                        hashTag,
                        it
                    )
                }
                hashTagChip.setOnClickListener {
                    onHashTagClicked(
                        hashTag,
                        it
                    )
                }
            }?.also {
                // inflateOn can return null, so only chips that were actually inflated are added.
                hashTagsChipGroup.addView(it)
            }
        }

        // The add chip is appended even when the list is empty; tapping either its body or its
        // close icon opens the add-hashtag overlay.
        hashTagsChipGroup.inflateOn<Chip>(R.layout.item_add_hash_tag_cocktail_details).also {
            it.id = View.generateViewId()
            it.setOnClickListener(this::onAddHashTagFromChipClicked)
            it.setOnCloseIconClickListener(this::onAddHashTagFromChipClicked)
        }?.also {
            hashTagsChipGroup.addView(it)
        }
    }

    override fun showCategories(cocktailCategories: List<CocktailCategory>) {
        // Same rebuild pattern as the hashtags: clear, then one clickable chip per category with a
        // generated id.
        categoriesChipGroup.removeAllViews()
        cocktailCategories.forEach { category ->
            categoriesChipGroup.inflateOn<Chip>(R.layout.item_category_cocktail_details)
                ?.also { categoryChip ->
                    categoryChip.id = View.generateViewId()
                    categoryChip.text = category.name
                    categoryChip.setOnClickListener { onCategoryClicked(category, it) }
                }?.also {
                    categoriesChipGroup.addView(it)
                }
        }
    }

    override fun showIngredients(
        ingredients: List<IngredientHeap>,
        inSearchIngredients: List<Ingredient>,
        myBarIngredientsIds: List<String>,
        measureUnitType: MeasureUnitType
    ) {
        // Rows are rebuilt each call. A heap whose ingredient or objectId is null gets no row and
        // is skipped silently.
        ingredientsLayout.removeAllViews()
        ingredients.forEach { ingredientHeap ->
            ingredientHeap.ingredient?.objectId?.also { ingredientObjectId ->
                ingredientsLayout.inflateOn<RelativeLayout>(R.layout.item_ingredient, false).also { ingredientLayout ->
                    val ingredientChip: Chip = ingredientLayout.findViewById(R.id.ingredientChip)

                    // Chip text is built by the heap in the currently chosen unit, so switching
                    // units needs another showIngredients call.
                    ingredientChip.text =
                        ingredientHeap.createSpannableWithBoldName(measureUnitType)
                    // Stores the heap itself on the chip for later lookup.
                    ingredientChip.tag = ingredientHeap
                    ingredientChip.setChipStrokeColor(getColorStateList(R.color.colorIngredientMatch))

                    // Search membership is matched by objectId rather than object equality. Rows
                    // are freshly inflated, so non-matching chips need no reset.
                    val isInSearch =
                        inSearchIngredients.any { it.objectId == ingredientObjectId }
                    if (isInSearch) {
                        ingredientChip.isSelected = true
                        ingredientChip.isChipIconVisible = true
                    }

                    // Stroke width and the checkbox together mark My Bar membership;
                    // onIngredientCheckClicked flips the same two properties. For example, if
                    // myBarIngredientsIds is ["a"], the row for "a" gets the dimension-based
                    // stroke and a checked box, and every other row gets stroke 0.
                    if (myBarIngredientsIds.contains(ingredientObjectId)) {
                        ingredientChip.chipStrokeWidth =
                            dimenPixelSize(R.dimen.width_stroke_ingredient_chip).toFloat()
                        ingredientLayout.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked =
                            true
                    } else {
                        ingredientChip.chipStrokeWidth = 0.0f
                    }
                    // The listener receives the row, id, heap and chip so it can update this row
                    // in place without a full rebuild.
                    ingredientLayout.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox)
                        .setOnClickListener {
                            onIngredientCheckClicked(
                                ingredientLayout,
                                ingredientObjectId,
                                ingredientHeap,
                                ingredientChip,
                                it
                            )
                        }

                    // A tap on the chip and on its close icon both open the same ingredient
                    // details overlay.
                    ingredientChip.setOnClickListener { onIngredientChipTapped(ingredientHeap, it) }
                    ingredientChip.setOnCloseIconClickListener {
                        onIngredientInfoClicked(
                            ingredientHeap,
                            it
                        )
                    }
                    ingredientsLayout.addView(ingredientLayout)
                }
            }
        }
    }

    override fun sendCategoryToSearch(itemCocktailCategory: CocktailCategory) {
        HomeActivity.selectCategory(this, itemCocktailCategory)
    }

    override fun sendHashTagToSearch(hashTag: HashTag) {
        // A hashtag with a null name is sent to search as an empty string.
        HomeActivity.selectHashTag(this, hashTag.name ?: "")
    }

    override fun displayInstruction(instruction: String) {
        instructionsTextView.text = instruction
    }

    override fun displayDescription(description: String) {
        descriptionTextView.text = description
    }

    override fun showName(name: String) {
        nameTextView.text = name
    }

    override fun displayNotes(notes: String) {
        // Set so that links in the HTML notes can be clicked.
        notesTextView.movementMethod = LinkMovementMethod.getInstance()
        notesTextView.setHtml(notes)
    }

    override fun showManageAllInShoppingList(show: Boolean, areAllInShoppingList: Boolean) {
        // Visibility follows show, while the selected state and the label both follow
        // areAllInShoppingList.
        manageShoppingListTextView.show(show)
        manageShoppingListTextView.isSelected = areAllInShoppingList
        manageShoppingListTextView.text =
            getString(if (areAllInShoppingList) R.string.remove_all_from_shopping_list else R.string.add_all_to_shopping_list)
    }

    override fun showRating(rating: Int) {
        ratingView.setRating(rating, false)
    }

    override fun showToolsLabel(show: Boolean) {
        toolsTextView.show(show)
    }

    override fun showYoutubeVideoView(show: Boolean) {
        layoutYoutube.show(show)
    }

    override fun showInstructionSection(show: Boolean) {
        instructionsTitleTextView.show(show)
        instructionsUnderlineView.show(show)
        instructionsTextView.show(show)
    }

    override fun showDescriptionSection(show: Boolean) {
        descriptionTitleTextView.show(show)
        descriptionUnderlineView.show(show)
        descriptionTextView.show(show)
    }

    override fun showNotesSection(show: Boolean) {
        notesTitleTextView.show(show)
        notesUnderlineView.show(show)
        notesTextView.show(show)
    }

    override fun showCategoriesSection(show: Boolean) {
        categoriesTitleTextView.show(show)
        categoriesUnderlineView.show(show)
        categoriesChipGroup.show(show)
    }

    override fun showIngredientsSection(show: Boolean) {
        measureSelectionGroup.show(show)
        ingredientsTitleTextView.show(show)
        ingredientsUnderlineView.show(show)
        ingredientsLayout.show(show)
    }

    override fun selectMeasureUnitType(measureUnitType: MeasureUnitType) {
        (if (measureUnitType == MeasureUnitType.ML) mlSelectionChild else ozSelectionChild).isSelected = true
    }

    override fun showLoading(show: Boolean) {
        loadingLayout.show(show)
    }

    // Returns whether back was consumed: when the premium overlay is on top, back is forwarded to
    // it and true is returned; otherwise the result of hideLast with BACK_PRESSED is returned.
    override fun closeOverlay() = if (overlayManager.isOverlayOnTop(premiumOverlay)) {
        premiumOverlay?.onBackPressed()
        true
    } else {
        overlayManager.hideLast(HideMethod.BACK_PRESSED)
    }
    //</editor-fold>

    //<editor-fold desc="Utils methods to create overlays">
    private fun openAddHashTagOverlay() {
        AddHashTagOverlay(this).also {
            // The listener first hides the top overlay, which is this add-hashtag overlay, and
            // then asks the presenter to add the name.
            it.listener = object : AddHashTagOverlay.Listener {
                override fun onAddHashTag(name: String) {
                    overlayManager.hideLast(HideMethod.DEFAULT)
                    presenter.addHashTag(name)
                }
            }
            OverlayManagerHelper.createAddDefaultOverlay(overlayManager, it)
        }
    }

    private fun hideNotesOverlay() {
        // Closes whatever overlay is on top, which is expected to be the notes overlay when its
        // callback fires.
        overlayManager.hideLast(HideMethod.DEFAULT)
    }

    private fun openAddNotesOverlay() {
        AddNotesOverlay(this).also {
            // Receives the cocktail's objectId, which is null if no cocktail is loaded yet, and a
            // callback that closes the overlay.
            it.populate(presenter.cocktail?.objectId) {
                hideNotesOverlay()
            }
            OverlayManagerHelper.createAddDefaultOverlay(overlayManager, it)
        }
    }

    @Suppress("unused_parameter")
    private fun onIngredientCheckClicked(
        ingredientLayout: RelativeLayout,
        ingredientObjectId: String,
        ingredientHeap: IngredientHeap,
        ingredientChip: Chip,
        view: View
    ) {
        // only adding a premium ingredient to my bar needs premium
        val mustBePremium =
            !ingredientLayout.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked &&
                ingredientHeap.ingredient?.isPremium == true
        // mustBePremium is computed from the check state before any toggle, while the Runnable
        // reads the state again when it runs. Example: for an unchecked premium ingredient,
        // premium is required, and the action adds it to My Bar, checks the box and sets the
        // stroke. Removal never requires premium.
        presenter.onRequestPremiumAction(mustBePremium, Runnable {
            // The snackbar action opens My Bar in both the add and the remove branch.
            val toMyBarAction = Pair(R.string.to_my_bar_snackbar, View.OnClickListener { openMyBar(it) })
            if (ingredientLayout.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked) {
                presenter.removeIngredientFromMyBar(ingredientObjectId)
                ingredientLayout.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked =
                    false
                SnackbarUtil.showShortSnackbar(
                    toolbarLayout,
                    getString(R.string.removed_from_my_bar, ingredientHeap.ingredient?.name),
                    actionPair = toMyBarAction
                )
                ingredientChip.chipStrokeWidth = 0.0f
            } else {
                presenter.addIngredientToMyBar(ingredientObjectId)
                ingredientLayout.findViewById<AppCompatCheckedTextView>(R.id.ingredientCheckBox).isChecked =
                    true
                SnackbarUtil.showShortSnackbar(
                    toolbarLayout,
                    getString(R.string.added_to_my_bar, ingredientHeap.ingredient?.name),
                    actionPair = toMyBarAction
                )
                ingredientChip.chipStrokeWidth =
                    dimenPixelSize(R.dimen.width_stroke_ingredient_chip).toFloat()
            }
        })
    }

    private fun onManageSearchClicked(@Suppress("unused_parameter") view: View) {
        // Sends the presenter's full ingredient list to the home screen's search.
        presenter.onRequestPremiumAction(isPremium = true, Runnable {
            HomeActivity.addIngredientsToSearch(this, presenter.requestGetIngredients())
        })
    }

    // The branch comes from the presenter's shopping-list state; the presenter sets the selected
    // flag through showManageAllInShoppingList.
    private fun onManageShoppingListClicked(@Suppress("unused_parameter") view: View) {
        presenter.onRequestPremiumAction(isPremium = true, Runnable {
            val manageType: String
            val message: String
            // The branch is taken when the Runnable runs. Only the label is switched locally, so
            // it matches the state after the action.
            if (presenter.areAllInShoppingList()) {
                presenter.removeAllFromShoppingList()
                message = getString(R.string.all_ingredients_removed_shopping)
                manageShoppingListTextView.text = getString(R.string.add_all_to_shopping_list)
                manageType = "remove"
            } else {
                presenter.addAllToShoppingList()
                message = getString(R.string.all_ingredients_added_shopping)
                manageShoppingListTextView.text = getString(R.string.remove_all_from_shopping_list)
                manageType = "add"
            }
            // Reports "remove" or "add" as the event value.
            presenter.reportEvent("popup_add_remove_shopping_list", manageType)
            SnackbarUtil.showShortSnackbar(
                toolbarLayout,
                message,
                actionPair = Pair(R.string.to_shopping_snackbar, View.OnClickListener { onShoppingListPopupClicked(it) })
            )
        })
    }

    private fun onNotesClicked(@Suppress("unused_parameter") view: View) {
        presenter.onRequestPremiumAction(isPremium = true, Runnable {
            openAddNotesOverlay()
        })
    }

    private fun onToolsClicked(@Suppress("unused_parameter") view: View) {
        presenter.onToolsClicked()
    }

    private fun onShareClicked(@Suppress("unused_parameter") view: View) {
        // Sharing happens only when a cocktail is loaded, but the event is reported anyway, with a
        // possibly null name.
        presenter.cocktail
            ?.also { ShareUtil.shareCocktail(this, it, presenter.preferredMeasurementUnit) }
        presenter.reportEvent("share_cocktail_recipe", presenter.cocktail?.name)
    }

    private fun onYoutubeVideoClicked(@Suppress("unused_parameter") view: View) {
        val videoId = presenter.cocktail?.videoId
        when {
            // A null or blank video id is ignored, so nothing is opened.
            videoId.isNullOrBlank() -> {
                // DO NOTHING
            }
            else -> ShareUtil.openYoutubeVideoExternally(this, videoId)
        }
    }

    private fun onIngredientChipTapped(ingredientHeap: IngredientHeap, @Suppress("unused_parameter") view: View) {
        // A heap without an ingredient is ignored.
        ingredientHeap.ingredient?.also { ingredient ->
            onIngredientChipClicked(ingredient)
        }
    }

    private fun onShoppingListPopupClicked(@Suppress("unused_parameter") view: View) {
        presenter.reportEvent("popup_clicked_shopping_list")
        presenter.onRequestPremiumAction(isPremium = true, Runnable {
            openShoppingList()
        })
    }

    private fun onIngredientInfoClicked(ingredientHeap: IngredientHeap, @Suppress("unused_parameter") view: View) {
        // Same route as the chip tap; both open the details overlay for this ingredient.
        ingredientHeap.ingredient?.also { ingredient ->
            onIngredientChipClicked(ingredient)
        }
    }

    private fun onIngredientChipClicked(ingredient: Ingredient) {
        IngredientDetailsOverlay(this).also {
            // A null objectId is passed on as an empty string.
            it.populate(
                ingredientId = ingredient.objectId ?: "",
                inSearchIngredients = presenter.inSearchIngredients,
                overlayManager = overlayManager
            )
            it.listener = object : IngredientDetailsOverlay.Listener {
                override fun onRequestChangeSearchState(
                    ingredient: Ingredient,
                    isAdded: Boolean
                ) {
                    // The presenter's in-search list is changed in place and mirrored to the home
                    // screen. Adding sends the whole list, guarded against duplicates, while
                    // removing sends only this one ingredient.
                    if (isAdded) {
                        if (presenter.inSearchIngredients.contains(ingredient).not()) {
                            presenter.inSearchIngredients.add(ingredient)
                        }
                        HomeActivity.addIngredientsToSearch(
                            this@CocktailDetailsActivity,
                            presenter.inSearchIngredients
                        )
                    } else {
                        if (presenter.inSearchIngredients.contains(ingredient)) {
                            presenter.inSearchIngredients.remove(ingredient)
                        }
                        HomeActivity.removeIngredientsFromSearch(this@CocktailDetailsActivity, mutableListOf(ingredient))
                    }
                }

                override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
                    // Premium requests from the overlay are shown through this activity's own
                    // premium overlay.
                    this@CocktailDetailsActivity.onShowPremiumOverlay(pendingPremiumAction)
                }
            }
            // When the overlay is dismissed by any means, the presenter is asked to refresh
            // ingredients so that the rows reflect search changes made inside it.
            OverlayManagerHelper.createAddDefaultOverlay(overlayManager, it, object : Overlay.OverlayListener {
                override fun stateChanged(state: OverlayState) {
                    if (state == OverlayState.DISMISSED || state == OverlayState.DISMISSED_BACKGROUND_CLICK) {
                        presenter.requestRefreshIngredients()
                    }
                }
            })
        }
    }

    private fun onRemoveHashTagClicked(hashTag: HashTag, @Suppress("unused_parameter") view: View) {
        // Removal is premium-gated first and then needs confirmation in a banner.
        presenter.onRequestPremiumAction(isPremium = true, Runnable {
            showRemoveHashTagOverlay(hashTag)
        })
    }

    private fun removeHashTag(hashTag: HashTag, @Suppress("unused_parameter") view: View) {
        // The presenter removes the hashtag, and the top overlay, the confirmation banner, is
        // closed.
        presenter.removeHashTag(hashTag)
        overlayManager.hideLast(HideMethod.DEFAULT)
    }

    private fun showRemoveHashTagOverlay(hashTag: HashTag) {
        // The banner is inflated on overlayLayout, titled with the hashtag name, and pushed with a
        // slide-down helper; only its OK view triggers removal.
        val overlay: ViewGroup =
            overlayLayout.inflateOn(R.layout.overlay_banner_remove_hash_tag)
        overlay.findViewById<TextView>(R.id.titleTextView).text =
            getString(R.string.do_you_want_to_remove_hash_tag_cocktail, hashTag.name)
        val okView = overlay.findViewById<TextView>(R.id.okActionTextView)
        okView.setOnClickListener {
            removeHashTag(
                hashTag,
                it
            )
        }
        OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, overlay)
    }

    private fun onHashTagClicked(hashTag: HashTag, @Suppress("unused_parameter") view: View) {
        // The presenter decides what happens on a hashtag tap.
        presenter.hashTagClicked(hashTag)
    }

    private fun onAddHashTagFromChipClicked(@Suppress("unused_parameter") view: View) {
        presenter.onRequestPremiumAction(isPremium = true, Runnable {
            openAddHashTagOverlay()
        })
    }

    private fun openMyBar(@Suppress("unused_parameter") view: View) {
        HomeActivity.toMyBar(this)
    }

    private fun openShoppingList() {
        HomeActivity.toShoppingList(this)
    }

    private fun onOzSelected(@Suppress("unused_parameter") view: View) {
        presenter.onMeasureUnitTypeSelected(MeasureUnitType.OZ)

    }

    private fun onMlSelected(@Suppress("unused_parameter") view: View) {
        presenter.onMeasureUnitTypeSelected(MeasureUnitType.ML)
    }

    private fun onNewDataReceived(intent: Intent?) {
        // A null intent is ignored. An intent with a data Uri, which means it was opened from a
        // link, loads by Uri and reads no in-search list. Otherwise the cocktail loads by the
        // COCKTAIL_ID extra, which may be null, and the in-search list is read, which is null when
        // the sender omitted it.
        if (intent != null) {
            val data: Uri? = intent.data
            if (data != null) {
                // opened from a link
                presenter.loadCocktailDetails(data)
            } else {
                presenter.loadCocktailDetails(intent.getStringExtra("COCKTAIL_ID"))
                presenter.onInSearchIngredientsReceived(intent.getParcelableArrayListExtra(
                    "IN_SEARCH_INGREDIENTS"
                ))
            }
        }
    }

    private fun onCategoryClicked(itemCocktailCategory: CocktailCategory, @Suppress("unused_parameter") view: View) {
        presenter.categoryClicked(itemCocktailCategory)
    }

    private fun onBackClicked(@Suppress("unused_parameter") view: View) {
        presenter.requestClose()
    }

    private fun onFavouriteClicked(@Suppress("unused_parameter") view: View) {
        // The box is toggled locally first, then its new state is reported.
        favouritesCheckbox.toggle()
        presenter.onFavouriteChanged(favouritesCheckbox.isChecked)
    }

    override fun setIsFavourite(isFavourite: Boolean) {
        favouritesCheckbox.isChecked = isFavourite
        // The click listener is attached only here, so the favourite box does nothing until the
        // presenter first calls setIsFavourite.
        favouritesCheckbox.setOnClickListener(::onFavouriteClicked)
    }

    override fun onBackPressed() {
        // Closing is decided by the presenter; leaving the screen actually happens through
        // onCloseScreen.
        presenter.requestClose()
    }
    //</editor-fold>

    companion object {
        fun loadCocktailDetails(
            context: Context,
            cocktailId: String,
            inSearchIngredients: List<Ingredient>
        ) {
            val intent = Intent(context, CocktailDetailsActivity::class.java)
            intent.putExtra("COCKTAIL_ID", cocktailId)
            // An empty list is not put, so the receiver reads null for IN_SEARCH_INGREDIENTS
            // rather than an empty list.
            if (inSearchIngredients.isNotEmpty()) {
                intent.putParcelableArrayListExtra(
                    "IN_SEARCH_INGREDIENTS",
                    ArrayList(inSearchIngredients)
                )
            }
            context.startActivity(intent)
        }
    }
}
