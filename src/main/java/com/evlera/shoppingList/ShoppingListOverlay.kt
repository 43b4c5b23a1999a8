/*
 * Shows the saved shopping items in a RecyclerView and passes user actions to
 * ShoppingListPresenter, which writes them to storage and sends lists back through
 * onDisplayShoppingList. Call populate first: it stores the overlay manager, the ingredients
 * already in search and the listener, then queues the fetch in the presenter's pending-action
 * slot, which the presenter's onResume consumes. Tapping an item opens an IngredientDetailsOverlay
 * on the same overlay manager. That overlay's search toggles go to HomeActivity, and its premium
 * requests go to this overlay's listener.
 */
package com.evlera.shoppingList

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.HomeActivity
import com.evlera.ingredientDetails.IngredientDetailsOverlay
import com.evlera.model.Ingredient
import com.evlera.model.ShoppingItem
import com.evlera.util.OverlayManagerHelper

class ShoppingListOverlay : LifecycleRelativeLayout, PresenterView {
    interface Listener {
        fun onShowPremiumOverlay(pendingPremiumAction: Runnable)
    }

    /**
     * Built during property initialization with this view as the presenter's target, so it exists
     * before populate or any click handler can use it.
     */
    private val presenter =
        ShoppingListPresenter(this, getContext(), getContext().getString(R.string.cocktailsUrl))
    /**
     * Declared before the adapter because initializers run in declaration order, so the adapter
     * never receives a null listener.
     */
    private val shoppingItemListener = object : ShoppingListAdapter.ItemListener {
        override fun itemClicked(position: Int, item: MutableMap.MutableEntry<ShoppingItem, Boolean>) {
            val overlay = IngredientDetailsOverlay(getContext())
            overlay.listener = object : IngredientDetailsOverlay.Listener {
                override fun onRequestChangeSearchState(ingredient: Ingredient, isAdded: Boolean) {
                    if (isAdded) {
                        HomeActivity.addIngredientsToSearch(getContext(), mutableListOf(ingredient))
                    } else {
                        HomeActivity.removeIngredientsFromSearch(getContext(), mutableListOf(ingredient))
                    }
                }

                override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
                    listener?.onShowPremiumOverlay(pendingPremiumAction)
                }
            }
            // Items whose ingredient is null open no details overlay. A missing objectId is passed
            // on as an empty string.
            item.key.ingredient?.also { ingredient ->
                overlay.populate(
                    ingredient.objectId ?: "",
                    inSearchIngredients.toMutableList(),
                    showManageShoppingList = false,
                    showManageMyBar = false,
                    overlayManager = overlayManager
                )
                // overlayManager stays null until populate runs, and the helper receives it as it
                // is.
                OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
            }
        }

        override fun onBuyChanged(item: ShoppingItem) {
            presenter.onBuyChanged(item)
        }

        override fun onRemoveFromShoppingList(
            shoppingEntry: MutableMap.MutableEntry<ShoppingItem, Boolean>,
            position: Int
        ) {
            // The item is removed from storage first, then from the adapter by position, and the
            // whole list is redrawn so that later rows get their new positions.
            presenter.onRemoveFromShoppingList(shoppingEntry.key)
            shoppingListAdapter.removeItemAnimate(position)
            shoppingListAdapter.notifyDataSetChanged()
        }

        override fun isEmpty(isEmpty: Boolean) {
            // The empty-state text follows the adapter's isEmpty callback instead of being
            // computed here.
            findViewById<TextView>(R.id.noShoppingListTextView).show(isEmpty)
        }

    }
    /**
     * Created during initialization and attached to the RecyclerView in the init block below.
     */
    private var shoppingListAdapter: ShoppingListAdapter = ShoppingListAdapter(shoppingItemListener)

    private var overlayManager: OverlayManager? = null
    private var inSearchIngredients: List<Ingredient> = listOf()
    var listener: Listener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(getContext(), R.layout.overlay_shopping_list, this)
        findViewById<RecyclerView>(R.id.shoppingListRecView).also { recycler ->
            recycler.adapter = shoppingListAdapter
        }

        findViewById<TextView>(R.id.clearShoppingList).setOnClickListener(::onClearShoppingClicked)
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(::onCloseClicked)
    }

    private fun onClearShoppingClicked(view: View) {
        // The presenter clears storage and sends an empty list back through onDisplayShoppingList
        // before this redraw runs.
        presenter.clearShoppingList()
        shoppingListAdapter.notifyDataSetChanged()
    }

    private fun onCloseClicked(view: View) {
        // Before populate supplies a manager, pressing close does nothing.
        overlayManager?.hideLast(HideMethod.DEFAULT)
    }

    private fun runPopulate() {
        presenter.fetchShoppingEntries()
    }

    override fun onDisplayShoppingList(shoppingItems: MutableList<MutableMap.MutableEntry<ShoppingItem, Boolean>>) {
        shoppingListAdapter.setData(shoppingItems, true)
    }

    fun populate(
        overlayManager: OverlayManager?,
        inSearchIngredients: List<Ingredient>,
        listener: Listener
    ) {
        // These fields are read later by item clicks, the close button and the details overlay.
        this.overlayManager = overlayManager
        this.inSearchIngredients = inSearchIngredients
        this.listener = listener

        // Fetching is deferred rather than run here; the runnable is consumed by the presenter's
        // onResume.
        presenter.saveOnPendingActionRunnable(
            Runnable {
                runPopulate()
            }
        )
    }
}
