/*
 * Shows the My Bar screen as a view that swaps between an ingredient picker and a cocktail list,
 * and serves as the view for IngredientsMyBarPresenter. Call populate before use: it wires both
 * child layouts, the host listeners and the button handlers. It also stores a pending action that
 * asks the presenter to apply its mode. The presenter picks the mode and calls back onApplyMode,
 * which shows one layout, loads its data and relabels the button. Cocktail taps and premium
 * prompts are forwarded to the listeners given to populate.
 */
package com.evlera.myBar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.inflateOn
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout
import com.evlera.model.Cocktail
import com.evlera.model.Ingredient
import com.evlera.myBar.cocktails.MyBarCocktailsLayout
import com.evlera.myBar.cocktails.MyBarCocktailsListener
import com.evlera.util.OverlayManagerHelper

class MyBarOverlay : LifecycleRelativeLayout, PresenterView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Built during construction, before the init block inflates the layout, so the presenter
     * receives this view before its child views exist.
     */
    private val presenter: IngredientsMyBarPresenter = IngredientsMyBarPresenter(getContext(),
            this, getContext().getString(R.string.cocktailsUrl))
    private var overlayManager: OverlayManager? = null
    private var myBarListener: MyBarListener? = null
    private var selectionListener: IngredientCategoriesLayout.SelectionListener? = null
    init {
        inflate(getContext(), R.layout.overlay_my_bar_ingredients, this)
    }

    fun populate(overlayManager: OverlayManager, inSearchIngredients: List<Ingredient>,
                 myBarListener: MyBarListener, selectionListener: IngredientCategoriesLayout.SelectionListener) {
        // The categorised mode is set on the layout before it is populated with the given
        // ingredients.
        findViewById<IngredientCategoriesLayout>(R.id.ingredientsMyBarLayout)
                .mode = IngredientCategoriesLayout.Mode.ALL_CATEGORISED
        this.overlayManager = overlayManager
        this.myBarListener = myBarListener
        this.selectionListener = selectionListener
        findViewById<IngredientCategoriesLayout>(R.id.ingredientsMyBarLayout)
                .populate(overlayManager, inSearchIngredients, selectionListener)
        findViewById<MyBarCocktailsLayout>(R.id.myBarCocktailsLayout)
                .myBarCocktailsListener = object : MyBarCocktailsListener {
                    override fun redirectToCocktailDetailsPage(cocktail: Cocktail) {
                        // A header row with isAllSortedHeader true toggles the list's collapsed
                        // state instead of opening details; other rows go through the presenter's
                        // premium check.
                        if (cocktail.isAllSortedHeader == true) {
                            findViewById<MyBarCocktailsLayout>(R.id.myBarCocktailsLayout).switchCollapsed()
                        } else {
                            presenter.requestGoToCocktailDetails(cocktail)
                        }
                    }
                }
        // Stored on the presenter rather than run now; this is the action that makes the presenter
        // push its current mode back into onApplyMode.
        presenter.saveOnPendingActionRunnable(Runnable {
            presenter.requestApplyMode()
        })

        findViewById<ExtendedFloatingActionButton>(R.id.saveUpdateMyBarButton).setOnClickListener {
            presenter.saveUpdateMyBar()
        }

        findViewById<TextView>(R.id.clearMyBarTextView).setOnClickListener {
            presenter.reportEvent("my_bar_remove_all_saved_ingredients")

            // A confirmation banner: OK erases the saved ingredients and closes the banner, No
            // only closes it; both use the overlayManager passed to populate.
            val overlayView: ViewGroup = inflateOn(R.layout.overlay_banner_remove_my_bar)

            overlayView.findViewById<TextView>(R.id.okActionTextView).setOnClickListener {
                presenter.eraseMyBar()
                overlayManager.hideLast(HideMethod.DEFAULT)
            }

            overlayView.findViewById<TextView>(R.id.noActionTextView).setOnClickListener {
                overlayManager.hideLast(HideMethod.DEFAULT)
            }

            OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, overlayView)
        }
    }

    override fun notifyIngredientsSelectionDone() {
        findViewById<IngredientCategoriesLayout>(R.id.ingredientsMyBarLayout)
                .selectionDone()
    }

    /**
     * Nothing happens until populate has supplied a listener.
     */
    override fun goToCocktailDetails(cocktail: Cocktail) {
        myBarListener?.redirectToCocktailDetailsPage(cocktail)
    }

    /**
     * Each branch hides the other layout, loads data into the one it shows and sets the button
     * label: save while picking, update in the cocktail list.
     */
    override fun onApplyMode(mode: Mode) {
        when (mode) {
            Mode.INGREDIENTS -> {
                findViewById<MyBarCocktailsLayout>(R.id.myBarCocktailsLayout).hide()
                findViewById<IngredientCategoriesLayout>(R.id.ingredientsMyBarLayout).show()
                findViewById<IngredientCategoriesLayout>(R.id.ingredientsMyBarLayout).fetch()
                findViewById<ExtendedFloatingActionButton>(R.id.saveUpdateMyBarButton)
                        .text = context.getString(R.string.save_my_bar)
            }
            Mode.COCKTAILS -> {
                findViewById<MyBarCocktailsLayout>(R.id.myBarCocktailsLayout).show()
                findViewById<IngredientCategoriesLayout>(R.id.ingredientsMyBarLayout).hide()
                findViewById<MyBarCocktailsLayout>(R.id.myBarCocktailsLayout).loadPossibleCocktails()
                findViewById<ExtendedFloatingActionButton>(R.id.saveUpdateMyBarButton)
                        .text = context.getString(R.string.update_my_bar)
            }
        }
    }

    /**
     * Does nothing if populate has not yet set a selection listener.
     */
    override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
        selectionListener?.onRequestPremiumAction(pendingPremiumAction)
    }
}
