/*
 * Hosts an ingredient search field, a tabbed pager of categories and a flat list of saved
 * ingredients. The view switches between the pager and the list as the presenter calls
 * showAllIngredientCategories or showSavedIngredients. Typed text goes through inputWatcher to the
 * presenter, which drives this view back through the PresenterView callbacks for loading, empty
 * state, the clear button and the keyboard. Each tick is wrapped in an action and passed to
 * presenter.onRequestPremiumAction. onShowPremiumOverlay forwards any action handed back to the
 * SelectionListener. Each action flips the shared map entries in place, stores them and refreshes
 * the shown list.
 */
package com.evlera.home.filters.ingredientCategories.categorisedingredients

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.filters.ingredientsList.SavedIngredientsListAdapter
import com.evlera.model.CategoryItem
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.IngredientItem
import com.evlera.model.ItemIngredientItem

/**
 * Ingredient picker of My Bar: every category on its own tab page (ALL_CATEGORISED), or one list of
 * the saved ingredients (ONLY_SAVED). Each tick is stored at once through the presenter.
 */
class IngredientCategoriesLayout : LifecycleRelativeLayout, PresenterView {

    enum class Mode {
        ALL_CATEGORISED,
        ONLY_SAVED
    }

    interface SelectionListener {
        fun onCategorySelected(cocktailCategory: CocktailCategory)
        fun onRequestPremiumAction(pendingPremiumAction: Runnable)
        fun onNothingSelected()
        fun onIngredientsSelected(ingredients: List<Ingredient>)
        fun onIngredientSelected(ingredient: Ingredient)
    }

    var mode: Mode = Mode.ALL_CATEGORISED

    override val viewMode: Mode
        get() = mode

    /**
     * The live Editable of the search field, so what the presenter reads changes as the user
     * types.
     */
    override val currentInputText: CharSequence?
        get() = findViewById<TextInputEditText>(R.id.searchInput).text

    /**
     * Built in a property initializer after the superclass has set the lifecycle to CREATED. It is
     * declared before the watcher and the adapter listeners, whose callbacks call it.
     */
    private val presenter =
        IngredientCategoriesPresenter(context, this, context.getString(R.string.cocktailsUrl))
    private var selectionListener: SelectionListener? = null

    private val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is sent as an empty query, so the presenter always gets a string.
            presenter.onInputChanged(s?.toString() ?: "")
        }
    }

    private val ingredientsListener = object : IngredientCategoriesAdapter.Listener {
        /**
         * Select-all of a category; the list also holds its headers, which are left out. A
         * category holding a premium ingredient passes the premium gate first.
         */
        override fun onAddRemoveToMyBar(
            ingredientItemEntries: List<Map.Entry<IngredientItem, Boolean>>,
            doAdd: Boolean
        ) {
            // Header rows are dropped, so only real ingredients are checked for premium, stored
            // and flipped.
            val ingredientEntries = ingredientItemEntries.filter { it.key is ItemIngredientItem }
            // One premium ingredient is enough to gate the whole select-all.
            val hasPremium = ingredientEntries.any {
                (it.key as ItemIngredientItem).ingredient?.isPremium == true
            }
            // The action stores the keys first and only then sets the in-memory ticks, so the
            // store and the map entries agree by the time the pages are rebound.
            presenter.onRequestPremiumAction(hasPremium, Runnable {
                presenter.saveRemoveIngredients(ingredientEntries.map { it.key }, doAdd)
                // The entries are written through a cast to MutableEntry, which changes the maps
                // the pages read from.
                ingredientEntries.forEach {
                    (it as MutableMap.MutableEntry<IngredientItem, Boolean>).setValue(doAdd)
                }
                refreshShownCategories()
            })
        }

        /**
         * ItemHolder has already flipped a free ingredient; a premium one (isPendingAction) is
         * flipped here once the premium gate is passed.
         */
        override fun onAddRemoveToMyBar(
            ingredientItemEntry: Map.Entry<IngredientItem, Boolean>,
            position: Int,
            isPendingAction: Boolean
        ) {
            // For a free tick (false) the entry is already flipped, so the action only stores it
            // and refreshes.
            presenter.onRequestPremiumAction(isPendingAction, Runnable {
                val entry = ingredientItemEntry as MutableMap.MutableEntry<IngredientItem, Boolean>
                // Because the flip happens inside the action, a premium tick changes only if and
                // when the action runs.
                if (isPendingAction) {
                    entry.setValue(!entry.value)
                }
                presenter.saveRemoveIngredient(entry)
                refreshShownCategories()
            })
        }

        override fun itemClicked(position: Int, item: Map.Entry<IngredientItem, Boolean>) {
            onIngredientClicked(item)
        }

        override fun isEmpty(isEmpty: Boolean) {
        }
    }

    /**
     * Feeds the ViewPager2 pages, one category per page; its items also name the tabs.
     */
    private val categoriesAdapter = IngredientCategoriesAdapter(ingredientsListener)

    private val savedIngredientsAdapter: SavedIngredientsListAdapter = SavedIngredientsListAdapter(object : SavedIngredientsListAdapter.Listener {
        override fun onAddRemoveToMyBar(ingredientItem: Map.Entry<IngredientItem, Boolean>, position: Int) {
            // Here the entry is not flipped before the call; the action flips it. A key that is
            // not an ItemIngredientItem counts as free.
            val isPremium = (ingredientItem.key as? ItemIngredientItem)?.ingredient?.isPremium == true
            presenter.onRequestPremiumAction(isPremium, Runnable {
                val entry = ingredientItem as MutableMap.MutableEntry<IngredientItem, Boolean>
                entry.setValue(!entry.value)
                presenter.saveRemoveIngredient(entry)
                // Only this row is redrawn; the category pages are not refreshed here.
                savedIngredientsAdapter.notifyItemChanged(position)
            })
        }

        override fun itemClicked(position: Int, item: Map.Entry<IngredientItem, Boolean>) {
            onIngredientClicked(item)
        }

        override fun isEmpty(isEmpty: Boolean) {
        }
    })

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Runs after the property initializers above, so the watcher and both adapters already exist
     * when they are wired to the inflated views.
     */
    init {
        // Inflates into this layout itself, so every id looked up below is found among its own
        // children.
        inflate(getContext(), R.layout.layout_ingredient_categories, this)
        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(inputWatcher)
        findViewById<ImageView>(R.id.clearInputImageView).setOnClickListener { clearInput(true) }
        findViewById<RecyclerView>(R.id.savedIngredientsRecView).adapter = savedIngredientsAdapter
        val viewPager = findViewById<ViewPager2>(R.id.categoriesViewPager)
        viewPager.adapter = categoriesAdapter
        // One tab per page, named after that page's category.
        TabLayoutMediator(findViewById<TabLayout>(R.id.categoriesTabLayout), viewPager) { tab, position ->
            tab.text = categoriesAdapter.items[position].name
        }.attach()
    }

    fun populate(
        overlayManager: OverlayManager,
        inSearchIngredients: List<Ingredient>,
        selectionListener: SelectionListener
    ) {
        // Until this runs, selectionListener is null and every call to it is skipped.
        this.selectionListener = selectionListener
    }

    fun fetch() {
        // Loading starts only here, not when the layout is constructed.
        presenter.fetchAllIngredients()
    }

    /**
     * Tells the listener what the picking ended with.
     */
    fun selectionDone() {
        // The keyboard is hidden first, so it is gone before the listener reacts.
        hideKeyboard()
        // Gathered from the category adapter only, with nulls removed. An empty result reports
        // onNothingSelected instead of an empty list.
        val selectedIngredients = categoriesAdapter.collectSelectedIngredients().filterNotNull()
        if (selectedIngredients.isEmpty()) {
            selectionListener?.onNothingSelected()
        } else {
            selectionListener?.onIngredientsSelected(selectedIngredients)
        }
    }

    /**
     * Header entries and entries without an ingredient report nothing.
     */
    private fun onIngredientClicked(item: Map.Entry<IngredientItem, Boolean>) {
        (item.key as? ItemIngredientItem)?.ingredient?.let { ingredient ->
            selectionListener?.onIngredientSelected(ingredient)
        }
    }

    /**
     * Rebinds the ingredient lists of the pages on hand, which share their entries with the
     * categories, so each tick and select-all shows its stored state.
     */
    private fun refreshShownCategories() {
        // The first child of ViewPager2 is its inner RecyclerView, whose children are the page
        // views bound at the moment. Pages not held there pick up the state when they are bound
        // again.
        val pages = findViewById<ViewPager2>(R.id.categoriesViewPager).getChildAt(0) as RecyclerView
        for (i in 0 until pages.childCount) {
            pages.getChildAt(i).findViewById<RecyclerView>(R.id.ingredientsRecView)
                .adapter?.notifyDataSetChanged()
        }
    }

    /**
     * These are ContentLoadingProgressBar's own show and hide, which can delay the change briefly
     * to avoid flicker, not the View extensions imported above.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            findViewById<ContentLoadingProgressBar>(R.id.layoutLoading).show()
        } else {
            findViewById<ContentLoadingProgressBar>(R.id.layoutLoading).hide()
        }
    }

    /**
     * Uses the search field's window token, which is null while the layout is not attached.
     */
    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.searchInput).windowToken, 0)
    }

    /**
     * With notifyListener false the field is emptied without the presenter hearing of it.
     */
    override fun clearInput(notifyListener: Boolean) {
        val searchInput = findViewById<TextInputEditText>(R.id.searchInput)
        if (notifyListener) {
            // setText fires afterTextChanged, so the presenter receives an empty query.
            searchInput.setText("")
        } else {
            // Detaching the watcher around setText keeps the empty text from reaching the
            // presenter. Reattaching it right after lets later typing through.
            searchInput.removeTextChangedListener(inputWatcher)
            searchInput.setText("")
            searchInput.addTextChangedListener(inputWatcher)
        }
    }

    override fun showClearText(show: Boolean) {
        findViewById<ImageView>(R.id.clearInputImageView).show(show)
    }

    override fun onShowPremiumOverlay(pendingPremiumAction: Runnable) {
        // The pending action is passed on unchanged; the listener decides when, or whether, it
        // runs.
        selectionListener?.onRequestPremiumAction(pendingPremiumAction)
    }

    /**
     * Tabs and pager are hidden before the list is shown, so only one of the two is visible. The
     * adapter keeps its own copy of the items.
     */
    override fun showSavedIngredients(ingredientItems: List<Map.Entry<IngredientItem, Boolean>>) {
        findViewById<TabLayout>(R.id.categoriesTabLayout).hide()
        findViewById<ViewPager2>(R.id.categoriesViewPager).hide()
        findViewById<RecyclerView>(R.id.savedIngredientsRecView).show()
        savedIngredientsAdapter.setData(ingredientItems.toMutableList())
    }

    override fun showAllIngredientCategories(categoryItems: List<CategoryItem>) {
        findViewById<RecyclerView>(R.id.savedIngredientsRecView).hide()
        findViewById<TabLayout>(R.id.categoriesTabLayout).show()
        findViewById<ViewPager2>(R.id.categoriesViewPager).show()
        // setData notifies the adapter, which rebuilds the pages and, through the mediator
        // attached in init, the tab titles.
        categoriesAdapter.setData(categoryItems.toMutableList())
    }

    override fun showEmptyState(show: Boolean) {
        findViewById<TextView>(R.id.noIngredientsTextView).show(show)
    }
}
