/*
 * Shows a grid of cocktail categories in which group headers span a row and ordinary categories
 * take one cell each. The presenter fetches the data and calls back through showLoading,
 * displayCategories and removeCategories, which forward to the progress bar and the adapter. A tap
 * on a category goes from the adapter's item listener to selectionListener. The close button hides
 * an overlay through the OverlayManager passed to populate. Nothing loads until populate is
 * called, because that is where the load is queued with the presenter.
 */
package com.evlera.cocktailsCategories

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.android.oleksandrpriadko.recycler_adapter.BaseItemListener
import androidx.core.widget.ContentLoadingProgressBar
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.filters.ingredientCategories.categorisedingredients.IngredientCategoriesLayout
import com.evlera.model.CocktailCategory

class CocktailCategoriesOverlay : LifecycleRelativeLayout, PresenterView {

    /**
     * Stays null until populate runs. Until then the close button does nothing, because the call
     * is made with a safe call.
     */
    private var overlayManager: OverlayManager? = null

    /**
     * Receives each tapped category. When it is unset, taps are ignored.
     */
    var selectionListener: IngredientCategoriesLayout.SelectionListener? = null

    /**
     * Property initialisers run before any constructor body, so the presenter already exists, with
     * this view as its target and the cocktails URL from string resources, when setup starts.
     */
    private val presenter =
        CocktailCategoriesPresenter(this, context, resources.getString(R.string.cocktailsUrl))

    /**
     * Forwards adapter clicks to selectionListener. Changes in emptiness are not acted on.
     */
    private val itemListener = object : BaseItemListener<CocktailCategory> {
        override fun itemClicked(position: Int, item: CocktailCategory) {
            selectionListener?.onCategorySelected(item)
        }

        override fun isEmpty(isEmpty: Boolean) {
        }
    }

    /**
     * Created during property initialisation, so each constructor body can attach it and the span
     * lookup can query it.
     */
    private val adapter = CocktailCategoryAdapter(itemListener)

    /**
     * All four constructors do the same setup: inflate the layout into this view, attach the
     * adapter, set the span lookup, and wire the close button.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.overlay_cocktail_categories_filters, this)
        findViewById<RecyclerView>(R.id.categoriesRecView).adapter = adapter
        val recyclerViewLayoutManager = findViewById<RecyclerView>(R.id.categoriesRecView).layoutManager
        // The lookup is set only when the inflated RecyclerView already has a GridLayoutManager.
        // With any other layout manager, headers get no extra width.
        if (recyclerViewLayoutManager is GridLayoutManager) {
            recyclerViewLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Header positions span span_count_filter_categories cells and every other item
                // spans one. If that value matches the grid's span count, a header fills its own
                // row and the categories after it share the rows below.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_filter_categories)
                    } else {
                        1
                    }
            }
        }
        // Hides the last overlay shown through overlayManager, using the default hide method.
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            overlayManager?.hideLast(HideMethod.DEFAULT)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.overlay_cocktail_categories_filters, this)
        findViewById<RecyclerView>(R.id.categoriesRecView).adapter = adapter
        val recyclerViewLayoutManager = findViewById<RecyclerView>(R.id.categoriesRecView).layoutManager
        if (recyclerViewLayoutManager is GridLayoutManager) {
            recyclerViewLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_filter_categories)
                    } else {
                        1
                    }
            }
        }
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            overlayManager?.hideLast(HideMethod.DEFAULT)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.overlay_cocktail_categories_filters, this)
        findViewById<RecyclerView>(R.id.categoriesRecView).adapter = adapter
        val recyclerViewLayoutManager = findViewById<RecyclerView>(R.id.categoriesRecView).layoutManager
        if (recyclerViewLayoutManager is GridLayoutManager) {
            recyclerViewLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_filter_categories)
                    } else {
                        1
                    }
            }
        }
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            overlayManager?.hideLast(HideMethod.DEFAULT)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        View.inflate(context, R.layout.overlay_cocktail_categories_filters, this)
        findViewById<RecyclerView>(R.id.categoriesRecView).adapter = adapter
        val recyclerViewLayoutManager = findViewById<RecyclerView>(R.id.categoriesRecView).layoutManager
        if (recyclerViewLayoutManager is GridLayoutManager) {
            recyclerViewLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_filter_categories)
                    } else {
                        1
                    }
            }
        }
        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            overlayManager?.hideLast(HideMethod.DEFAULT)
        }
    }

    /**
     * This must be called for the grid to fill. It stores the manager used by the close button and
     * queues loadCategories with the presenter instead of calling it directly. The presenter's
     * onResume consumes pending actions.
     */
    fun populate(overlayManager: OverlayManager?) {
        this.overlayManager = overlayManager
        presenter.saveOnPendingActionRunnable({ presenter.loadCategories() })
    }

    /**
     * ContentLoadingProgressBar's show and hide apply a minimum delay and a minimum display time,
     * so very short loads do not flash the bar.
     */
    override fun showLoading(show: Boolean) =
        if (show) {
            findViewById<ContentLoadingProgressBar>(R.id.layoutLoading).show()
        } else {
            findViewById<ContentLoadingProgressBar>(R.id.layoutLoading).hide()
        }

    /**
     * Called when the repository reports no categories, and it empties the adapter.
     */
    override fun removeCategories() {
        adapter.clearData(true)
    }

    /**
     * The list arrives already ordered, with header entries flagged isHeader, which is what the
     * span lookup checks to widen them.
     */
    override fun displayCategories(cocktailCategories: MutableList<CocktailCategory>) {
        adapter.setData(cocktailCategories)
    }
}
