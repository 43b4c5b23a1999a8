/*
 * Shows an editable notes field and a save button for one cocktail, and leaves loading and saving
 * to an AddNotesPresenter built with this view and the cocktailsUrl string. A caller first calls
 * populate with the cocktail id and a save callback. The field's text is filled through a runnable
 * handed to the presenter. A save click sends the current text to the presenter and then runs the
 * callback.
 */
package com.evlera.notes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.evlera.LifecycleRelativeLayout
import com.evlera.R

class AddNotesOverlay : LifecycleRelativeLayout, PresenterView {

    /**
     * Initialised after the super constructor and before each constructor body, so the View's
     * context is already available here.
     */
    private val presenter = AddNotesPresenter(
        context = context, view = this,
        baseUrl = context.getString(R.string.cocktailsUrl)
    )

    private var cocktailObjectId: String? = null
    private var actionSaved: Runnable? = null

    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.overlay_details_notes, this)

        findViewById<TextView>(R.id.saveNotesTextView)
            .setOnClickListener { onSaveClicked(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.overlay_details_notes, this)

        findViewById<TextView>(R.id.saveNotesTextView)
            .setOnClickListener { onSaveClicked(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.overlay_details_notes, this)

        findViewById<TextView>(R.id.saveNotesTextView)
            .setOnClickListener { onSaveClicked(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.overlay_details_notes, this)

        findViewById<TextView>(R.id.saveNotesTextView)
            .setOnClickListener { onSaveClicked(it) }
    }

    private fun onSaveClicked(view: View?) {
        presenter.saveNotes(
            cocktailObjectId = cocktailObjectId,
            noteText = findViewById<TextInputEditText>(R.id.notesInput)
                .text?.toString())
        // Runs after saveNotes whether or not the presenter actually wrote anything, because a
        // skipped save is not reported back.
        actionSaved?.run()
    }

    private fun setNotesText(cocktailObjectId: String?) {
        findViewById<TextInputEditText>(R.id.notesInput).setText(
            presenter.getNotes(cocktailObjectId))
    }

    /**
     * Stores the id and callback that onSaveClicked uses later; the field is filled by the lambda
     * given to saveOnPendingActionRunnable, not directly here.
     */
    fun populate(cocktailObjectId: String?, actionSaved: Runnable) {
        this.cocktailObjectId = cocktailObjectId
        this.actionSaved = actionSaved

        presenter.saveOnPendingActionRunnable({
            this.setNotesText(cocktailObjectId)
        })
    }
}
