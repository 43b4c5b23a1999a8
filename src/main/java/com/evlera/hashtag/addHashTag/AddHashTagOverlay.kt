/*
 * Shows an overlay where the user types a hashtag or picks one from a list, and hands the chosen
 * name to an outside Listener. Each constructor builds a HashTagsAdapter whose row clicks forward
 * the row's name, inflates the layout, attaches the adapter and registers refreshHashTags with the
 * presenter as a pending action. Each text change asks AddHashTagPresenter.findHashTags for
 * matches and swaps the rows, while refreshHashTags shows findAllHashTags instead. The add button
 * sends the typed text with a leading '#', so typed and picked tags reach onAddHashTag in
 * different forms.
 */
package com.evlera.hashtag.addHashTag

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.text
import com.google.android.material.textfield.TextInputEditText
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.model.HashTag
import com.evlera.util.AnalyticsHelper

class AddHashTagOverlay : LifecycleRelativeLayout, PresenterView {

    /**
     * Receives chosen hashtags; while it is null, both the add button and row clicks are dropped
     * without effect.
     */
    var listener: Listener? = null
    /**
     * A val with no initializer, so each constructor must assign it; each does so before attaching
     * it to hashTagsRecView.
     */
    private val adapterHashTags: HashTagsAdapter
    /**
     * Built in the property initializer, which runs after super and before any constructor body,
     * so context here is the view's own context and the presenter exists by the time the
     * constructors register a pending action with it and typing queries it.
     */
    private val presenter: AddHashTagPresenter =
        AddHashTagPresenter(context, this, context.getString(R.string.cocktailsUrl))

    /**
     * The four constructors do the same work and differ only in the super call they make.
     */
    constructor(context: Context?) : super(context) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun isEmpty(isEmpty: Boolean) {
            }

            // A row with a null or blank name is ignored; otherwise the name is logged as a
            // create_hash_tag event and passed to the listener as stored, with no '#' added.
            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let {
                    if (it.isNotBlank()) {
                        AnalyticsHelper.event(this@AddHashTagOverlay.context, "create_hash_tag", it)
                        listener?.onAddHashTag(it)
                    }
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                TODO("Not yet implemented")
            }
        }, false)

        View.inflate(this.context, R.layout.overlay_add_hash_tag, this)
        findViewById<RecyclerView>(R.id.hashTagsRecView).adapter = adapterHashTags
        // Registers refreshHashTags with the presenter; the presenter decides when the lambda
        // runs, and at that point the list shows every hashtag from findAllHashTags.
        presenter.saveOnPendingActionRunnable { refreshHashTags() }

        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener(this::onAddHashTagClick)
        findViewById<TextInputEditText>(R.id.hashTagInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A null text becomes an empty query, and each change replaces the rows with the
            // matches findHashTags returns for the whole current text.
            override fun onTextChanged(hashtag: CharSequence?, start: Int, before: Int, count: Int) {
                val hashTags = presenter.findHashTags(hashtag?.toString() ?: "")
                // Clears the old rows first so that results from earlier input do not pile up.
                adapterHashTags.clearData(clearMemory = false)
                adapterHashTags.setData(hashTags.toMutableList())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun isEmpty(isEmpty: Boolean) {
            }

            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let {
                    if (it.isNotBlank()) {
                        AnalyticsHelper.event(this@AddHashTagOverlay.context, "create_hash_tag", it)
                        listener?.onAddHashTag(it)
                    }
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                TODO("Not yet implemented")
            }
        }, false)

        View.inflate(this.context, R.layout.overlay_add_hash_tag, this)
        findViewById<RecyclerView>(R.id.hashTagsRecView).adapter = adapterHashTags
        presenter.saveOnPendingActionRunnable { refreshHashTags() }

        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener(this::onAddHashTagClick)
        findViewById<TextInputEditText>(R.id.hashTagInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(hashtag: CharSequence?, start: Int, before: Int, count: Int) {
                val hashTags = presenter.findHashTags(hashtag?.toString() ?: "")
                adapterHashTags.clearData(clearMemory = false)
                adapterHashTags.setData(hashTags.toMutableList())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun isEmpty(isEmpty: Boolean) {
            }

            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let {
                    if (it.isNotBlank()) {
                        AnalyticsHelper.event(this@AddHashTagOverlay.context, "create_hash_tag", it)
                        listener?.onAddHashTag(it)
                    }
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                TODO("Not yet implemented")
            }
        }, false)

        View.inflate(this.context, R.layout.overlay_add_hash_tag, this)
        findViewById<RecyclerView>(R.id.hashTagsRecView).adapter = adapterHashTags
        presenter.saveOnPendingActionRunnable { refreshHashTags() }

        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener(this::onAddHashTagClick)
        findViewById<TextInputEditText>(R.id.hashTagInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(hashtag: CharSequence?, start: Int, before: Int, count: Int) {
                val hashTags = presenter.findHashTags(hashtag?.toString() ?: "")
                adapterHashTags.clearData(clearMemory = false)
                adapterHashTags.setData(hashTags.toMutableList())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
    ) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun isEmpty(isEmpty: Boolean) {
            }

            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let {
                    if (it.isNotBlank()) {
                        AnalyticsHelper.event(this@AddHashTagOverlay.context, "create_hash_tag", it)
                        listener?.onAddHashTag(it)
                    }
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                TODO("Not yet implemented")
            }
        }, false)

        View.inflate(this.context, R.layout.overlay_add_hash_tag, this)
        findViewById<RecyclerView>(R.id.hashTagsRecView).adapter = adapterHashTags
        presenter.saveOnPendingActionRunnable { refreshHashTags() }

        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener(this::onAddHashTagClick)
        findViewById<TextInputEditText>(R.id.hashTagInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(hashtag: CharSequence?, start: Int, before: Int, count: Int) {
                val hashTags = presenter.findHashTags(hashtag?.toString() ?: "")
                adapterHashTags.clearData(clearMemory = false)
                adapterHashTags.setData(hashTags.toMutableList())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Implemented outside this view; names from the add button arrive with a leading '#', names
     * from a row arrive exactly as stored.
     */
    interface Listener {

        fun onAddHashTag(name: String)
    }

    /**
     * Same clear-then-set order as the typing path, but fills the list with every hashtag from
     * findAllHashTags instead of matches for the input.
     */
    private fun refreshHashTags() {
        adapterHashTags.clearData(clearMemory = false)
        adapterHashTags.setData(
            presenter.findAllHashTags()
                .toMutableList()
        )
    }

    /**
     * Reads the input field at tap time, so it sends exactly what is shown: typing "summer" sends
     * "#summer", while empty or spaces-only text sends nothing, and unlike a row click this path
     * logs no analytics event.
     */
    private fun onAddHashTagClick(view: View) {
        findViewById<TextInputEditText>(R.id.hashTagInput).text().let {
            if (!it.isBlank()) {
                listener?.onAddHashTag("#$it")
            }
        }
    }
}
