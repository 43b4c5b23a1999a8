/*
 * Loads cocktail categories from the search repository and turns the flat result into a headed,
 * ordered list for the overlay view. loadCategories starts the request, and the anonymous listener
 * switches the view's loading state. For a result, the listener sorts categories by their parent's
 * priority, inserts one header per parent, and then sorts each parent's children by their own
 * priority. Results and empty outcomes are passed to saveOnPendingActionRunnable rather than
 * applied directly. onResume calls consumeOnPendingActionRunnable along with the other consume
 * methods.
 */
package com.evlera.cocktailsCategories

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evlera.BasePresenter
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.Ingredient
import com.evlera.model.repo.cocktails.CocktailSearchRepo
import com.evlera.model.repo.cocktails.CocktailsSearchRepoListener
import com.evlera.model.repo.cocktails.SearchTerms

class CocktailCategoriesPresenter(
    view: PresenterView,
    context: Context,
    backendlessUrl: String
) : BasePresenter<PresenterView>(view) {

    /**
     * Built once per presenter and reused by every loadCategories call.
     */
    private val cocktailSearchRepo = CocktailSearchRepo(
        context,
        view,
        backendlessUrl
    )

    /**
     * Single listener for all repository outcomes. Only the loading and category callbacks update
     * the view.
     */
    private val cocktailRepoListener = object : CocktailsSearchRepoListener {

        // Loading callbacks reach the view immediately, without going through the pending queue.
        override fun onLoadingStarted() {
            this@CocktailCategoriesPresenter.view?.showLoading(true)
        }

        override fun onLoadingDone() {
            this@CocktailCategoriesPresenter.view?.showLoading(false)
        }

        override fun onCategoriesLoaded(itemCocktailCategories: MutableList<CocktailCategory>) {
            // Sorting, header insertion and display all run inside the queued action. Example:
            // [A(P1), C(P2), B(P1)] with P1 ranked before P2 becomes [A, B, C] after the sort and
            // [P1 header, A, B, P2 header, C] after the mapping. A and B are then reordered by
            // their own priority.
            saveOnPendingActionRunnable({
                val categories = itemCocktailCategories
                    .sortedWith(CocktailCategory.comparatorByParentPriority())
                    .mapToCocktailCategoryAddHeader()
                categories.sortSubCategoriesByOwnPriority()
                this@CocktailCategoriesPresenter.view?.displayCategories(categories)
            })
        }

        // Adds a header before the first child of each parent not yet seen, copying the parent's
        // objectId and name. It relies on children of one parent being adjacent. A child whose
        // parent's header already exists higher up is still appended at the current end, under
        // whichever header is last. A child with no parent gets a header with a null objectId and
        // name.
        private fun List<CocktailCategory>.mapToCocktailCategoryAddHeader()
                : MutableList<CocktailCategory> {
            val categories = mutableListOf<CocktailCategory>()
            for (cocktailCategory in this) {
                val header =
                    categories.find { it.objectId == cocktailCategory.parentCategory?.objectId }
                if (header == null) {
                    categories.add(
                        CocktailCategory().apply {
                            objectId = cocktailCategory.parentCategory?.objectId
                            name = cocktailCategory.parentCategory?.name
                            isHeader = true
                        }
                    )
                }
                categories.add(cocktailCategory)
            }
            return categories
        }

        // Sorts in place the sub-categories that follow each header, up to the next header.
        private fun MutableList<CocktailCategory>.sortSubCategoriesByOwnPriority() {
            // Headers never move, because each range starts just after a header and stops before
            // the next one, so only children are reordered.
            val headerCategoriesPositions = mutableListOf<Int>()
            for (position in indices) {
                if (get(position).isHeader == true) {
                    headerCategoriesPositions.add(position)
                }
            }
            // Example: headers at positions 0 and 3 in a list of five give the ranges 1 until 3
            // and 4 until 5. With no headers, including for an empty list, nothing is sorted.
            for (i in headerCategoriesPositions.indices) {
                val isLast = i + 1 >= headerCategoriesPositions.size
                val startIndex = headerCategoriesPositions[i] + 1
                val endIndex =
                    if (isLast) {
                        lastIndex + 1
                    } else {
                        headerCategoriesPositions[i + 1]
                    }
                // subList is a view of this list, so sorting it reorders the backing list in
                // place.
                subList(startIndex, endIndex).sortWith(
                    if (isLast) {
                        Comparator { category1, category2 ->
                            compareSubCategoriesHeaderLast(category1, category2)
                        }
                    } else {
                        Comparator { category1, category2 ->
                            compareSubCategories(category1, category2)
                        }
                    }
                )
            }
        }

        // Places a header after any non-header. Otherwise it orders the two items by the
        // category's own priority.
        private fun compareSubCategoriesHeaderLast(
            category1: CocktailCategory,
            category2: CocktailCategory
        ): Int {
            if (category1.isHeader == true) {
                return 1
            } else if (category2.isHeader == true) {
                return -1
            } else if (category1.isHeader == true && category2.isHeader == true) {
                return 0
            } else {
                return CocktailCategory.comparatorByOwnPriority().compare(category1, category2)
            }
        }

        // Same ordering as compareSubCategoriesHeaderLast. It is used for every group except the
        // last.
        private fun compareSubCategories(
            category1: CocktailCategory,
            category2: CocktailCategory
        ): Int {
            if (category1.isHeader == true) {
                return 1
            } else if (category2.isHeader == true) {
                return -1
            } else if (category1.isHeader == true &&
                category2.isHeader == true
            ) {
                return 0
            } else {
                return CocktailCategory.comparatorByOwnPriority().compare(category1, category2)
            }
        }

        // The empty outcome is also queued, so the adapter is cleared only when the pending action
        // is consumed.
        override fun onNoCategories() {
            saveOnPendingActionRunnable({
                this@CocktailCategoriesPresenter.view?.removeCategories()
            })
        }

        override fun onIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onAllIngredientsLoaded(ingredients: List<Ingredient>) {
            TODO("not implemented")
        }

        override fun onCocktailsLoaded(searchTerms: SearchTerms, cocktails: List<Cocktail>) {
            TODO("not implemented")
        }

        override fun onNoCocktails(searchTerms: SearchTerms) {
            TODO("not implemented")
        }

        override fun onNoIngredients() {
            TODO("not implemented")
        }

        override fun onCocktailByIdLoaded(cocktail: Cocktail) {
            TODO("not implemented")
        }

        override fun onNoCocktailById() {
            TODO("not implemented")
        }

        override fun onFavouriteCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("not implemented")
        }

        override fun onNoFavouriteCocktails() {
            TODO("not implemented")
        }

        override fun onRatedCocktailsLoaded(cocktails: MutableList<Cocktail>) {
            TODO("Not yet implemented")
        }

        override fun onNoRatedCocktails() {
            TODO("Not yet implemented")
        }

    }

    /**
     * Results and loading state come back through cocktailRepoListener.
     */
    fun loadCategories() {
        cocktailSearchRepo.algoliaLoadCategories(cocktailRepoListener)
    }

    override fun amendAppUsageTimeMs(milliSeconds: Long) {
    }

    /**
     * After the base onResume, consumes the pending-action, new-intent and activity-result
     * runnables, in that order. This includes the category load queued by the overlay's populate.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        consumeOnPendingActionRunnable()
        consumeOnNewIntentRunnable()
        consumeOnActivityResultRunnable()
    }

}
