/*
 * Forwards hash tag add, remove, list and substring-search calls to a CocktailRepo built from the
 * given context, view and base URL. On resume it also runs the pending action stored through its
 * base class.
 */
package com.evlera.hashtag.allHashTags

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.model.HashTag
import com.evlera.model.repo.cocktails.CocktailRepo

class HashTagsPresenter(context: Context, view: PresenterView, baseUrl: String)
    : BasePresenter<PresenterView>(view) {

    private val cocktailRepo: CocktailRepo = CocktailRepo(context, view, baseUrl)

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
        // implementation is not necessary
    }

    public override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs after the base resume handling, so the overlay's saved reload fires once that has
        // finished.
        consumeOnPendingActionRunnable()
    }

    fun addHashTag(name: String) {
        cocktailRepo.addHashTag(name)
    }

    fun removeHashTag(hashTag: HashTag) {
        cocktailRepo.removeHashTag(hashTag)
    }

    fun findAllHashTags(): List<HashTag> {
        return cocktailRepo.findAllHashTags()
    }

    fun findHashTagsContains(text: String): List<HashTag> {
        return cocktailRepo.findHashTagsContains(text)
    }
}
