/*
 * Shows the saved hash tags in a list with live substring search, adding and deleting. Each
 * constructor builds the same adapter, inflates the layout and wires the search box, clear icon
 * and add button. It then stores a reload runnable in the presenter, which runs it on resume.
 * Typing queries the presenter and pushes the results through updateDataInAdapter. Deleting goes
 * through a confirmation banner and adding through an AddHashTagOverlay, both shown on the
 * OverlayManager given to populate, and the list is refreshed afterwards.
 */
package com.evlera.hashtag.allHashTags

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.oleksandrpriadko.extension.hide
import com.android.oleksandrpriadko.extension.inflateOn
import com.android.oleksandrpriadko.extension.show
import com.android.oleksandrpriadko.overlay.HideMethod
import com.android.oleksandrpriadko.overlay.OverlayManager
import com.google.android.material.textfield.TextInputEditText
import com.evlera.LifecycleRelativeLayout
import com.evlera.R
import com.evlera.hashtag.addHashTag.AddHashTagOverlay
import com.evlera.hashtag.addHashTag.HashTagsAdapter
import com.evlera.model.HashTag
import com.evlera.util.OverlayManagerHelper

/**
 * All four constructors repeat the same adapter and view wiring, so any change to the setup must
 * be made in each of them.
 */
class HashTagsOverlay : LifecycleRelativeLayout, PresenterView {
    /**
     * Receives only non-blank tag names, taken from taps on list items.
     */
    interface Listener {
        fun onHashTagSelected(name: String)
    }

    /**
     * This property initializer runs after the superclass constructor, when the view's context
     * exists, and before any constructor body. The cocktails URL string resource becomes the
     * repo's base URL.
     */
    private val presenter: HashTagsPresenter = HashTagsPresenter(context, this, getContext().getString(R.string.cocktailsUrl))
    /**
     * Assigned in every constructor body, because its item callbacks close over this view and the
     * presenter.
     */
    private val adapterHashTags: HashTagsAdapter
    /**
     * Both this and overlayManager stay null until populate is called. Before that, tag taps are
     * dropped and a null manager is passed to the overlay helpers.
     */
    private var listener: Listener? = null
    private var overlayManager: OverlayManager? = null
    /**
     * Declared after presenter, so presenter is already set when this initializer runs.
     */
    private val searchInputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Every edit re-queries with the whole current text. A null Editable is searched as an
            // empty string.
            val foundHashTags: List<HashTag> = presenter.findHashTagsContains(s?.toString()?: "")
            // Passing false keeps the no-hash-tag layout hidden, so a search with no matches shows
            // an empty list rather than the placeholder.
            updateDataInAdapter(foundHashTags, false)
            // The clear icon gets true for any non-empty text, including whitespace only, and
            // false once the field is empty.
            findViewById<ImageView>(R.id.clearInputImageView).show(s?.toString()?.isEmpty()?.not() == true)
        }

    }

    constructor(context: Context?) : super(context) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun itemClicked(position: Int, item: HashTag) {
                // Because let is inline, this return leaves itemClicked itself. A null or blank
                // name, for example "  ", never reaches the listener.
                item.name?.let { name ->
                    val text = if (name.isNotBlank()) name else return
                    listener?.onHashTagSelected(text)
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                // Builds a new confirmation banner for each request, titled with the formatted
                // prompt that includes the tag's name.
                inflateOn<ViewGroup>(R.layout.overlay_banner_remove_hash_tag).also {
                    it.findViewById<TextView>(R.id.titleTextView).text =
                            getContext().getString(R.string.do_you_want_to_remove_hash_tag, hashTag.name)
                    with(it) {
                        // Inside with(it) this lookup runs on the banner, not on the overlay, and
                        // the click lambda's own it is the tapped OK view.
                        findViewById<TextView>(R.id.okActionTextView).setOnClickListener {
                            deleteHashTagAndRefresh(hashTag, it)
                        }
                    }
                    // Shows the banner through the shared overlay manager; nothing is deleted
                    // until OK is tapped.
                    OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, it)
                }
            }

            override fun isEmpty(isEmpty: Boolean) {
            }

            private fun deleteHashTagAndRefresh(hashTag: HashTag, view: View) {
                // Removes the tag first, then re-runs the visible query so the list reflects the
                // deletion.
                presenter.removeHashTag(hashTag)
                val searchedText = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                // Blank text such as "  " reloads the full list and allows the placeholder. Text
                // such as "gin" re-runs the substring search with the placeholder hidden, the same
                // as the search watcher does.
                val filteredList = if (searchedText.isNotBlank()) {
                    val text = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                    presenter.findHashTagsContains(text)
                } else presenter.findAllHashTags()
                updateDataInAdapter(filteredList, searchedText.isBlank())
                // Hides the manager's last overlay, which is this banner as long as nothing was
                // shown on top of it.
                overlayManager?.hideLast(HideMethod.DEFAULT)
            }

        }, true)

        // Inflation must come first, because the lookups below need the inflated children.
        inflate(getContext(), R.layout.overlay_all_hash_tags, this)
        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(searchInputWatcher)
        // Any editor action hides the keyboard. Returning false leaves the action unconsumed, so
        // default handling still runs.
        findViewById<TextInputEditText>(R.id.searchInput).setOnEditorActionListener { view, i, keyEvent ->
            hideKeyboard()
            return@setOnEditorActionListener false
        }
        findViewById<ImageView>(R.id.clearInputImageView).setOnClickListener { view -> onClearInputClick(view) }
        findViewById<RecyclerView>(R.id.hashTagsRecView).also {
            it.adapter = adapterHashTags
        }
        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener { view -> onAddHashTagClick(view) }
        // The list is not loaded here: the presenter's onResume consumes this stored runnable,
        // which fills the list with all tags.
        presenter.saveOnPendingActionRunnable(Runnable {
            reloadAllHashTags()
        })
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let { name ->
                    val text = if (name.isNotBlank())  name else return
                    listener?.onHashTagSelected(text)
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                inflateOn<ViewGroup>(R.layout.overlay_banner_remove_hash_tag).also {
                    it.findViewById<TextView>(R.id.titleTextView).text =
                            getContext().getString(R.string.do_you_want_to_remove_hash_tag, hashTag.name)
                    with(it) {
                        findViewById<TextView>(R.id.okActionTextView).setOnClickListener {
                            deleteHashTagAndRefresh(hashTag, it)
                        }
                    }
                    OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, it)
                }
            }

            override fun isEmpty(isEmpty: Boolean) {
            }

            private fun deleteHashTagAndRefresh(hashTag: HashTag, view: View) {
                presenter.removeHashTag(hashTag)
                val searchedText = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                val filteredList = if (searchedText.isNotBlank()) {
                    val text = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                    presenter.findHashTagsContains(text)
                } else presenter.findAllHashTags()
                updateDataInAdapter(filteredList, searchedText.isBlank())
                overlayManager?.hideLast(HideMethod.DEFAULT)
            }

        }, true)

        inflate(getContext(), R.layout.overlay_all_hash_tags, this)
        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(searchInputWatcher)
        findViewById<TextInputEditText>(R.id.searchInput).setOnEditorActionListener { view, i, keyEvent ->
            hideKeyboard()
            return@setOnEditorActionListener false
        }
        findViewById<ImageView>(R.id.clearInputImageView).setOnClickListener { view -> onClearInputClick(view) }
        findViewById<RecyclerView>(R.id.hashTagsRecView).also {
            it.adapter = adapterHashTags
        }
        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener { view -> onAddHashTagClick(view) }
        presenter.saveOnPendingActionRunnable(Runnable {
            reloadAllHashTags()
        })
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let {name ->
                    val text = if (name.isNotBlank())  name else return
                    listener?.onHashTagSelected(text)
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                inflateOn<ViewGroup>(R.layout.overlay_banner_remove_hash_tag).also {
                    it.findViewById<TextView>(R.id.titleTextView).text =
                            getContext().getString(R.string.do_you_want_to_remove_hash_tag, hashTag.name)
                    with(it) {
                        findViewById<TextView>(R.id.okActionTextView).setOnClickListener {
                            deleteHashTagAndRefresh(hashTag, it)
                        }
                    }
                    OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, it)
                }
            }

            override fun isEmpty(isEmpty: Boolean) {
            }

            private fun deleteHashTagAndRefresh(hashTag: HashTag, view: View) {
                presenter.removeHashTag(hashTag)
                val searchedText = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                val filteredList = if (searchedText.isNotBlank()) {
                    val text = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                    presenter.findHashTagsContains(text)
                } else presenter.findAllHashTags()
                updateDataInAdapter(filteredList, searchedText.isBlank())
                overlayManager?.hideLast(HideMethod.DEFAULT)
            }

        }, true)

        inflate(getContext(), R.layout.overlay_all_hash_tags, this)
        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(searchInputWatcher)
        findViewById<TextInputEditText>(R.id.searchInput).setOnEditorActionListener { view, i, keyEvent ->
            hideKeyboard()
            return@setOnEditorActionListener false
        }
        findViewById<ImageView>(R.id.clearInputImageView).setOnClickListener { view -> onClearInputClick(view) }
        findViewById<RecyclerView>(R.id.hashTagsRecView).also {
            it.adapter = adapterHashTags
        }
        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener { view -> onAddHashTagClick(view) }
        presenter.saveOnPendingActionRunnable(Runnable {
            reloadAllHashTags()
        })
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        adapterHashTags = HashTagsAdapter(object : HashTagsAdapter.ItemListener {
            override fun itemClicked(position: Int, item: HashTag) {
                item.name?.let { name ->
                    val text = if (name.isNotBlank()) name else return
                    listener?.onHashTagSelected(text)
                }
            }

            override fun onDeleteHashTag(hashTag: HashTag) {
                inflateOn<ViewGroup>(R.layout.overlay_banner_remove_hash_tag).also {
                    it.findViewById<TextView>(R.id.titleTextView).text =
                            getContext().getString(R.string.do_you_want_to_remove_hash_tag, hashTag.name)
                    with(it) {
                        findViewById<TextView>(R.id.okActionTextView).setOnClickListener {
                            deleteHashTagAndRefresh(hashTag, it)
                        }
                    }
                    OverlayManagerHelper.createAddOverlaySlideDown(overlayManager, it)
                }
            }

            override fun isEmpty(isEmpty: Boolean) {
            }

            private fun deleteHashTagAndRefresh(hashTag: HashTag, view: View) {
                presenter.removeHashTag(hashTag)
                val searchedText = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                val filteredList = if (searchedText.isNotBlank()) {
                    val text = findViewById<TextInputEditText>(R.id.searchInput)?.text?.toString()?: ""
                    presenter.findHashTagsContains(text)
                } else presenter.findAllHashTags()
                updateDataInAdapter(filteredList, searchedText.isBlank())
                overlayManager?.hideLast(HideMethod.DEFAULT)
            }

        }, true)

        inflate(getContext(), R.layout.overlay_all_hash_tags, this)
        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(searchInputWatcher)
        findViewById<TextInputEditText>(R.id.searchInput).setOnEditorActionListener { view, i, keyEvent ->
            hideKeyboard()
            return@setOnEditorActionListener false
        }
        findViewById<ImageView>(R.id.clearInputImageView).setOnClickListener { view -> onClearInputClick(view) }
        findViewById<RecyclerView>(R.id.hashTagsRecView).also {
            it.adapter = adapterHashTags
        }
        findViewById<TextView>(R.id.addHashTagTextView).setOnClickListener { view -> onAddHashTagClick(view) }
        presenter.saveOnPendingActionRunnable(Runnable {
            reloadAllHashTags()
        })
    }

    private fun onClearInputClick(view: View) {
        // Setting empty text fires the watcher, which searches with "", hides the clear icon and
        // keeps the placeholder hidden.
        findViewById<TextInputEditText>(R.id.searchInput).setText("")
    }

    private fun onAddHashTagClick(view: View) {
        showAddHashTagOverlay()
    }

    private fun hideKeyboard() {
        // The lookup is guarded against a null result. A flags value of 0 requests no special hide
        // behavior.
        if (findViewById<TextInputEditText>(R.id.searchInput) != null) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    findViewById<TextInputEditText>(R.id.searchInput).windowToken, 0)
        }
    }

    private fun showAddHashTagOverlay() {
        // A fresh add overlay is created on each click, and its listener closes over this view's
        // manager and presenter.
        val overlay = AddHashTagOverlay(context)
        overlay.listener = object : AddHashTagOverlay.Listener {
            override fun onAddHashTag(name: String) {
                // Dismisses the add overlay before saving, then shows the full list with the
                // placeholder allowed, replacing any filtered results.
                overlayManager?.hideLast(HideMethod.DEFAULT)
                presenter.addHashTag(name)
                updateDataInAdapter(presenter.findAllHashTags(), true)
            }
        }
        OverlayManagerHelper.createAddDefaultOverlay(overlayManager, overlay)
    }

    private fun reloadAllHashTags() {
        // Passing true lets the placeholder appear when no tags come back.
        updateDataInAdapter(presenter.findAllHashTags(), true)
    }

    internal fun updateDataInAdapter(hashTags: List<HashTag>, showIfEmpty: Boolean) {
        // Clears before setting new data; clearData is told whether the incoming list is empty.
        adapterHashTags.clearData(hashTags.isEmpty())
        // toMutableList hands the adapter a new list rather than the caller's own.
        adapterHashTags.setData(hashTags.toMutableList())
        // For example, a blank-search reload that returns 0 tags shows the placeholder, while a
        // search for "xyz" that returns 0 tags hides it.
        if (showIfEmpty) {
            findViewById<RelativeLayout>(R.id.noHashTagLayout).show(hashTags.isEmpty())
        } else {
            findViewById<RelativeLayout>(R.id.noHashTagLayout).hide()
        }
    }

    /**
     * Must be called before tag taps can reach a listener or before deletes and adds can show
     * overlays. A second call replaces both references.
     */
    fun populate(listener: Listener, overlayManager: OverlayManager) {
        this.listener = listener
        this.overlayManager = overlayManager
    }
}
