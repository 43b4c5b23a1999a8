/*
 * Shows a filterable, category-grouped ingredient list and lets the user tick ingredients for the
 * home search, keeping the ticks in the presenter's inSearchIngredients. populate seeds that list
 * and starts the fetch. The presenter then drives the screen through the PresenterView methods
 * here: showIngredients, showClearText, showLoading, clearInput and hideKeyboard. Row ticks and
 * toggles made in an opened IngredientDetailsOverlay both edit the same list by objectId and then
 * ask the presenter to refresh. The search control hands a copy of the list to the Listener and
 * hides the overlay, while close hides it without reporting anything.
 */
package com.evlera.searchByIngredients

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.google.android.material.textfield.TextInputEditText
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.ingredientDetails.IngredientDetailsOverlay
import com.evlera.model.Ingredient
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem
import com.evlera.util.OverlayManagerHelper

/**
 * Overlay that picks ingredients for the home search: a filterable list grouped by category, whose
 * ticks are kept in the presenter's inSearchIngredients until the search control hands them over.
 */
class SearchByIngredientsOverlay : LifecycleRelativeLayout, PresenterView {

    interface Listener {
        fun onIngredientsSelected(ingredients: List<Ingredient>)
        fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
    }

    /**
     * Built at construction from the view's own context and the cocktails URL resource; it owns
     * the selection that every handler below reads and writes.
     */
    private val presenter =
        SearchByIngredientsPresenter(this, context, context.getString(R.string.cocktailsUrl))
    /**
     * Stays null until populate, so close, search and premium requests do nothing before then
     * because each call goes through ?.
     */
    private var overlayManager: OverlayManager? = null
    private var listener: Listener? = null

    /**
     * Kept as a field so clearInput can detach and reattach this exact instance; a null Editable
     * reaches the presenter as an empty string.
     */
    private val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            presenter.onInputChanged(s?.toString() ?: "")
        }
    }

    /**
     * Each adapter row is an entry of item to its selected flag, and both callbacks below receive
     * that entry.
     */
    private val adapter = SearchByIngredientsAdapter(object : SearchByIngredientsAdapter.Listener {
        override fun onRequestToChangeSelection(
            ingredientItemEntry: Map.Entry<IngredientItem, Boolean>,
            position: Int
        ) {
            // Any key that is not an ItemIngredientItem carries no ingredient, so ticking it is
            // ignored.
            val ingredient = (ingredientItemEntry.key as? ItemIngredientItem)?.ingredient ?: return
            val isSelected = ingredientItemEntry.value
            // Same rule as IngredientDetailsOverlay's search toggle: removing is free, adding needs
            // premium for a premium ingredient or when the search already holds some.
            val isPremium = if (isSelected) {
                false
            } else {
                // Example: with two ingredients already in the search, ticking a third non-premium
                // one still counts as premium, while unticking any of them does not.
                ingredient.isPremium == true || presenter.inSearchIngredients.isNotEmpty()
            }
            // The change is wrapped so that it happens only when the presenter runs it.
            presenter.onRequestPremiumAction(isPremium, Runnable {
                // Removing every entry with this id before re-adding leaves exactly one copy when
                // adding and none when removing, even if the list held duplicates.
                presenter.inSearchIngredients.removeAll { it.objectId == ingredient.objectId }
                if (!isSelected) {
                    presenter.inSearchIngredients.add(ingredient)
                }
                // Without this refresh the rows would keep showing their old ticks.
                presenter.refreshIngredients()
            })
        }

        override fun itemClicked(position: Int, item: Map.Entry<IngredientItem, Boolean>) {
            (item.key as? ItemIngredientItem)?.ingredient?.let { showIngredientDetails(it) }
        }

        // Intentionally empty; the overlay has nothing to show for an empty list.
        override fun isEmpty(isEmpty: Boolean) {
        }
    })

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // Must run first, because every findViewById below looks inside the inflated layout.
        inflate(getContext(), R.layout.overlay_search_by_ingredients, this)
        findViewById<RecyclerView>(R.id.ingredientsRecView).adapter = adapter
        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(inputWatcher)
        findViewById<ImageView>(R.id.clearInputImageView).setOnClickListener { clearInput(true) }
        // Only hands the flag to the presenter; the list does not change here.
        findViewById<CheckBox>(R.id.selectedOnlyCheckBox).setOnCheckedChangeListener { _, isChecked ->
            presenter.showSelectedOnlyIngredients = isChecked
        }
        // Closing drops the picks: the listener never hears of them.
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            hideKeyboard()
            overlayManager?.hideLast(HideMethod.DEFAULT)
        }
        findViewById<TextView>(R.id.searchTextView).setOnClickListener {
            hideKeyboard()
            // toList passes a snapshot, so later edits of the presenter's list do not reach the
            // receiver.
            listener?.onIngredientsSelected(presenter.inSearchIngredients.toList())
            overlayManager?.hideLast(HideMethod.DEFAULT)
        }
    }

    /**
     * Starts from the ingredients already in the search; the list loads once the overlay resumes.
     */
    fun populate(selectedIngredients: List<Ingredient>, overlayManager: OverlayManager, listener: Listener) {
        this.overlayManager = overlayManager
        this.listener = listener
        // Copied into a new mutable list, so ticks made here never change the caller's list.
        presenter.inSearchIngredients = selectedIngredients.toMutableList()
        presenter.fetchAllIngredients()
    }

    private fun showIngredientDetails(ingredient: Ingredient) {
        // The details overlay gets a snapshot of the current picks; its toggles come back through
        // onRequestChangeSearchState and use the same remove-then-add step as a row tick.
        val overlay = IngredientDetailsOverlay(context)
        overlay.listener = object : IngredientDetailsOverlay.Listener {
            override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
                listener?.onShowPremiumOverlay(pendingPremiumAction)
            }

            // The details overlay toggles this picker's selection, not the home search.
            override fun onRequestChangeSearchState(ingredient: Ingredient, isAdded: Boolean) {
                presenter.inSearchIngredients.removeAll { it.objectId == ingredient.objectId }
                if (isAdded) {
                    presenter.inSearchIngredients.add(ingredient)
                }
                presenter.refreshIngredients()
            }
        }
        // A missing objectId is passed on as an empty string.
        overlay.populate(
            ingredient.objectId ?: "",
            presenter.inSearchIngredients.toList(),
            overlayManager = overlayManager
        )
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
    }

    override fun showIngredients(ingredientItems: List<Map.Entry<IngredientItem, Boolean>>) {
        // Copied, so the adapter holds its own mutable list.
        adapter.setData(ingredientItems.toMutableList())
    }

    override fun showClearText(show: Boolean) {
        findViewById<ImageView>(R.id.clearInputImageView).show(show)
    }

    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.searchInput).windowToken, 0)
    }

    override fun getCurrentInputText(): CharSequence? =
        findViewById<TextInputEditText>(R.id.searchInput).text

    /**
     * With notifyListener false the field is emptied without the presenter hearing of it.
     */
    override fun clearInput(notifyListener: Boolean) {
        val searchInput = findViewById<TextInputEditText>(R.id.searchInput)
        // setText fires inputWatcher here, so the presenter receives an empty query.
        if (notifyListener) {
            searchInput.setText("")
        } else {
            // The watcher is detached around setText so that this change never reaches the
            // presenter.
            searchInput.removeTextChangedListener(inputWatcher)
            searchInput.setText("")
            searchInput.addTextChangedListener(inputWatcher)
        }
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            // The ContentLoadingProgressBar's own show and hide are used rather than visibility,
            // so a short load may never show it.
            findViewById<ContentLoadingProgressBar>(R.id.layoutLoading).show()
        } else {
            findViewById<ContentLoadingProgressBar>(R.id.layoutLoading).hide()
        }
    }

    override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
        // Forwards the presenter's premium request, with the action waiting on it, to the
        // listener.
        listener?.onShowPremiumOverlay(pendingPremiumAction)
    }
}
