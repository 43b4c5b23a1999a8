/*
 * Serves hashtag lookups by passing each query to a CocktailRepo, which is built once from the
 * constructor's context, view and base URL. The presenter keeps no tag state of its own.
 */
package com.evlera.hashtag.addHashTag

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.model.HashTag
import com.evlera.model.repo.cocktails.CocktailRepo

class AddHashTagPresenter(
    context: Context,
    view: PresenterView,
    baseUrl: String
) : BasePresenter<PresenterView>(view) {

    private val cocktailRepo: CocktailRepo = CocktailRepo(context, view, baseUrl)

    /**
     * App usage time is ignored here: the override returns Unit and keeps nothing.
     */
    override fun amendAppUsageTimeMs(milliSeconds: Long) = Unit

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs after super.onResume, so the base resume handling is done before any queued pending
        // action is consumed.
        consumeOnPendingActionRunnable()
    }

    fun findAllHashTags(): List<HashTag> =
        cocktailRepo.findAllHashTags()

    /**
     * Matches tags whose text contains the query.
     */
    fun findHashTags(text: String): List<HashTag> =
        cocktailRepo.findHashTagsContains(text)
}
