/*
 * Shows the user's rated cocktails in a RecyclerView, with a progress bar while loading and a text
 * label when there are none. A caller starts loading with findRatedCocktails, and the presenter
 * answers through the PresenterView callbacks here. Row events flow the other way: clicks go to
 * the external Listener, while favourite and rating changes go to the presenter.
 */
package com.evlera.ratedCocktails

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.show
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.home.HomeCocktailsAdapter
import com.evlera.home.ItemListener
import com.evlera.model.Cocktail

class RatedCocktailsOverlay : LifecycleRelativeLayout, PresenterView {

    /**
     * Built with this view as both PresenterView and lifecycle owner; it is a val, so every
     * constructor must assign it.
     */
    private val presenter: RatedCocktailsPresenter

    /**
     * Adapter callbacks. The object is created before any constructor body runs, but it touches
     * presenter only inside its methods, which are called later.
     */
    private val itemListener: ItemListener = object : ItemListener {
        // Empty-state reports from the adapter are ignored; the label is driven by presenter
        // callbacks instead.
        override fun isEmpty(isEmpty: Boolean) {
        }

        override fun itemClicked(position: Int, item: Cocktail) {
            // Without a listener set, the click is dropped.
            getListener()?.onCocktailClicked(item)
        }

        // Read through the presenter on every access, so the adapter sees the repo's current ids.
        override val favouriteCocktailsIds: List<String>
            get() = presenter.getFavouriteCocktailsIds()

        override fun onFavouritesChanged(isFavourite: Boolean, cocktail: Cocktail, position: Int) {
            presenter.onFavouritesChanged(isFavourite, cocktail)
        }

        override fun onRatingChanged(newRating: Int, cocktail: Cocktail, position: Int) {
            presenter.updateRating(newRating, cocktail)
        }
    }

    private var listener: Listener? = null
    private lateinit var adapterCocktails: HomeCocktailsAdapter

    /**
     * The presenter comes first because the adapter's listener calls into it, and findViewById
     * must follow inflate because the RecyclerView exists only after inflation; the other
     * constructors keep the same order.
     */
    constructor(context: Context?) : super(context) {
        presenter = RatedCocktailsPresenter(this.context, this, this.context.getString(R.string.cocktailsUrl))
        adapterCocktails = HomeCocktailsAdapter(itemListener)
        inflate(this.context, R.layout.overlay_rated_cocktails, this)

        val recyclerCocktails = findViewById<RecyclerView>(R.id.recyclerViewCocktails)
        recyclerCocktails.adapter = adapterCocktails
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        presenter = RatedCocktailsPresenter(this.context, this, this.context.getString(R.string.cocktailsUrl))
        adapterCocktails = HomeCocktailsAdapter(itemListener)
        inflate(this.context, R.layout.overlay_rated_cocktails, this)

        val recyclerCocktails = findViewById<RecyclerView>(R.id.recyclerViewCocktails)
        recyclerCocktails.adapter = adapterCocktails
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        presenter = RatedCocktailsPresenter(this.context, this, this.context.getString(R.string.cocktailsUrl))
        adapterCocktails = HomeCocktailsAdapter(itemListener)
        inflate(this.context, R.layout.overlay_rated_cocktails, this)

        val recyclerCocktails = findViewById<RecyclerView>(R.id.recyclerViewCocktails)
        recyclerCocktails.adapter = adapterCocktails
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        presenter = RatedCocktailsPresenter(this.context, this, this.context.getString(R.string.cocktailsUrl))
        adapterCocktails = HomeCocktailsAdapter(itemListener)
        inflate(this.context, R.layout.overlay_rated_cocktails, this)

        val recyclerCocktails = findViewById<RecyclerView>(R.id.recyclerViewCocktails)
        recyclerCocktails.adapter = adapterCocktails
    }

    fun getListener(): Listener? {
        return listener
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun findRatedCocktails() {
        // Hands the search to the presenter's pending-action store instead of running it now; the
        // presenter consumes that store in its onResume.
        presenter.saveOnPendingActionRunnable { presenter.findRatedCocktails() }
    }

    override fun onLoading(show: Boolean) {
        // Called with true when the repo reports loading started and false when it reports loading
        // done.
        findViewById<ContentLoadingProgressBar>(R.id.loadingRatedLayout).show(show)
    }

    override fun onShowRatedCocktails(cocktails: List<Cocktail>) {
        findViewById<TextView>(R.id.noRatedCocktails).hide()
        // Old rows are cleared before the new list is set, so the adapter holds only this result;
        // toMutableList passes a copy, not the caller's list.
        adapterCocktails.clearData(false)
        adapterCocktails.setData(cocktails.toMutableList())
    }

    fun refreshRatedCocktails() {
        // Rebinds every row from data already in the adapter without searching again.
        adapterCocktails.notifyDataSetChanged()
    }

    override fun onNoRatedCocktails() {
        // Only the label is shown; rows already in the adapter are left as they are.
        findViewById<TextView>(R.id.noRatedCocktails).show()
    }

    interface Listener {
        fun onCocktailClicked(cocktail: Cocktail)
    }
}
