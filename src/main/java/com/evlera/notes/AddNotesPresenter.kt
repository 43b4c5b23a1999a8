/*
 * Loads and saves a cocktail's note through CocktailRepo and keeps the last loaded or saved Note,
 * so unchanged text is not written twice. getNotes must run before saveNotes for that check to
 * apply.
 */
package com.evlera.notes

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.model.Note
import com.evlera.model.repo.cocktails.CocktailRepo

class AddNotesPresenter : BasePresenter<PresenterView> {

    private var note: Note? = null
    private val cocktailRepo: CocktailRepo

    constructor(context: Context, view: PresenterView, baseUrl: String) : super(view) {
        cocktailRepo = CocktailRepo(context,view, baseUrl)
    }

    fun getNotes(cocktailObjectId: String?) : String {
        var notes: String? = null
        if (!cocktailObjectId.isNullOrBlank()) {
            // Cached so saveNotes can compare against it; a null or blank id clears the cache
            // instead.
            note = cocktailRepo.findNotes(cocktailObjectId)
            notes = note?.note
        } else {
            note = null
        }

        return notes ?: ""
    }

    fun saveNotes(cocktailObjectId: String?, noteText: String?) {
        // An already loaded note is only saved again when new text differs from it
        if (note != null && (noteText == null || note?.note.equals(noteText))) {
            return
        }

        note = Note().apply {
            cocktailId = cocktailObjectId
            note = noteText
        }
        cocktailRepo.saveNotes(note!!)
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) { }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        consumeOnPendingActionRunnable()
    }
}
