/*
 * Custom layout that shows the My Bar cocktail grid and serves as the PresenterView for
 * MyBarCocktailPresenter. Each of the four constructors inflates the same layout and attaches a
 * HomeCocktailsAdapter. When the RecyclerView uses a GridLayoutManager, header rows are made to
 * span the full width. A load is queued through the presenter's pending-action mechanism, and the
 * presenter answers through showLoading, showNoCocktails and showCocktails. Adapter callbacks go
 * the other way: taps go to myBarCocktailsListener and favourite toggles go to the presenter,
 * which replies with refreshCocktail. switchCollapsed flips the list between collapsed and full
 * and scrolls to the matching header.
 */
package com.evlera.myBar.cocktails

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager

import com.android.oleksandrpriadko.extension.show
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.HomeCocktailsAdapter
import com.evlera.home.ItemListener
import com.evlera.model.Cocktail

import kotlinx.android.synthetic.main.layout_my_bar_cocktails.view.*

class MyBarCocktailsLayout : LifecycleRelativeLayout, PresenterView {

    // This is built during property initialisation, which runs after the super constructor call.
    // By then the view's own context is already set, so it can be used here.
    private val presenter =
        MyBarCocktailPresenter(this, context, context.getString(R.string.cocktailsUrl))

    // favouriteCocktailsIds is a getter, so each read by the adapter asks the presenter again. The
    // adapter therefore sees the repo's current favourites rather than a copy taken at creation.
    private var adapterCocktails = HomeCocktailsAdapter(object : ItemListener {
        override fun isEmpty(isEmpty: Boolean) {
            // do nothing
        }

        override fun itemClicked(position: Int, item: Cocktail) {
            // If the host has not set a listener, taps do nothing.
            myBarCocktailsListener?.redirectToCocktailDetailsPage(item)
        }

        override fun onFavouritesChanged(
            isFavourite: Boolean,
            cocktail: Cocktail,
            position: Int
        ) {
            // The presenter updates the repo and then calls refreshCocktail with the same
            // position.
            presenter.onFavouritesChanged(isFavourite, cocktail, position)
        }

        override fun onRatingChanged(newRating: Int, cocktail: Cocktail, position: Int) {
            TODO("Not yet implemented")
        }

        override val favouriteCocktailsIds: List<String>
            get() = presenter.getFavouriteCocktailsIds()
    })
    // The host sets this to handle navigation to the details page.
    var myBarCocktailsListener: MyBarCocktailsListener? = null

    constructor(context: Context?) : super(context) {
        inflate(this.context, R.layout.layout_my_bar_cocktails, this)
        // The adapter must be attached before the span lookup is installed, because getSpanSize
        // asks it which positions are headers.
        recyclerViewCocktails.adapter = adapterCocktails
        val layoutManager = recyclerViewCocktails.layoutManager
        if (layoutManager is GridLayoutManager) {
            // A header row gets span_count_home_search spans and every other row gets one. For
            // example, with a span count of 3, a header at position 0 fills a whole line while
            // cocktail rows sit three to a line.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapterCocktails.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_home_search)
                    } else {
                        1
                    }
                }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(this.context, R.layout.layout_my_bar_cocktails, this)
        // Same setup as the one-argument constructor.
        recyclerViewCocktails.adapter = adapterCocktails
        val layoutManager = recyclerViewCocktails.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapterCocktails.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_home_search)
                    } else {
                        1
                    }
                }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.layout_my_bar_cocktails, this)
        // Same setup as the one-argument constructor.
        recyclerViewCocktails.adapter = adapterCocktails
        val layoutManager = recyclerViewCocktails.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapterCocktails.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_home_search)
                    } else {
                        1
                    }
                }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflate(this.context, R.layout.layout_my_bar_cocktails, this)
        // Same setup as the one-argument constructor.
        recyclerViewCocktails.adapter = adapterCocktails
        val layoutManager = recyclerViewCocktails.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapterCocktails.isHeaderItem(position)) {
                        resources.getInteger(R.integer.span_count_home_search)
                    } else {
                        1
                    }
                }
            }
        }
    }

    fun loadPossibleCocktails() {
        // The load is not run directly but saved as a pending action, so the presenter runs it
        // when it consumes pending actions, for example in onResume.
        presenter.saveOnPendingActionRunnable({
            presenter.loadPossibleCocktails()
        })
    }

    override fun refreshCocktail(position: Int) {
        // Only the changed row rebinds, and it reads the favourite ids again through the adapter's
        // listener.
        adapterCocktails.notifyItemChanged(position)
    }

    override fun showCocktails(cocktails: MutableList<Cocktail>) {
        // isCollapsed becomes true only when at least one cocktail in the new list is marked
        // collapsible. An empty list, or one whose flags are all null or false, leaves it false.
        adapterCocktails.isCollapsed = cocktails.find { cocktail ->
            cocktail.isCollapsible == true
        }?.isCollapsible == true
        // The new list replaces the adapter's data instead of adding to it. Reattaching, as
        // switchCollapsed does, inflates the rows again for the collapsed state just set.
        adapterCocktails.setData(cocktails, true)
        recyclerViewCocktails.adapter = adapterCocktails
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            layoutLoading.show()
        } else {
            layoutLoading.hide()
        }
    }

    override fun showNoCocktails(show: Boolean) {
        emptyStateTextView.show(show)
    }

    fun switchCollapsed() {
        // Reattaching the adapter makes the RecyclerView rebuild its rows for the state just
        // flipped.
        adapterCocktails.isCollapsed = !adapterCocktails.isCollapsed
        recyclerViewCocktails.adapter = adapterCocktails
        // Both headers are found by their flags among the adapter's items, and either one may be
        // missing.
        val cocktailAllSortedHeader = adapterCocktails.items.find { cocktail ->
            cocktail.isAllSortedHeader == true
        }
        val cocktailMatchedOnlyHeader = adapterCocktails.items.find { cocktail ->
            cocktail.isMatchedOnlyHeader == true
        }
        // Collapsing scrolls to the matched-only header and expanding scrolls to the all-sorted
        // header. If the header needed is missing, the method returns without scrolling.
        if (adapterCocktails.isCollapsed) {
            if (cocktailMatchedOnlyHeader == null) {
                return
            }

            recyclerViewCocktails.scrollToPosition(
                adapterCocktails.items.indexOf(cocktailMatchedOnlyHeader)
            )
        } else {
            if (cocktailAllSortedHeader == null) {
                return
            }

            recyclerViewCocktails.scrollToPosition(
                adapterCocktails.items.indexOf(cocktailAllSortedHeader)
            )
        }
    }
}
