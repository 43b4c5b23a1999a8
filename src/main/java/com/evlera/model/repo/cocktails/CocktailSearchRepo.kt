/*
 * Searches cocktails, ingredients and categories in Algolia indices and falls back to the local
 * Realm store when a search fails or returns no hits. Results reach the caller through a
 * CocktailsSearchRepoListener. Most public algolia* methods signal onLoadingStarted and start an
 * async index search. The callback goes to a companion *Hit function, which parses every hit with
 * Gson, caches some results in Realm and passes them on; otherwise it runs the matching realm*
 * fallback, which queries inside a Realm write transaction. Cocktail lists then pass through an
 * on*Received step that sorts them and may add placeholder header Cocktail objects, and every Hit
 * function ends with onLoadingDone.
 */
package com.evlera.model.repo.cocktails

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.evlera.model.Cocktail
import com.evlera.model.CocktailCategory
import com.evlera.model.HashTag
import com.evlera.model.Ingredient
import com.evlera.model.Rating

import io.realm.Case
import io.realm.Realm
import io.realm.RealmList

import org.json.JSONObject

/**
 * Relies on members inherited from CocktailRepo: the indexCocktails, indexIngredients and
 * indexCocktailCategories search indices, realmExt for the Realm instance, prefs for saved
 * ingredient ids, favouriteCocktailsIds, and the prepare* builders that turn ids, names or a
 * category into a filter string.
 */
class CocktailSearchRepo(context: Context, lifecycleOwner: LifecycleOwner, baseUrl: String) :
    CocktailRepo(context, lifecycleOwner, baseUrl) {

    /**
     * Filters the cocktail index to the given ids and hands the hits to
     * searchFavouriteCocktailsByIdsHit, which falls back to a Realm lookup of the same ids. Only
     * loadFavouritesCocktails calls this, and it has already checked that the id list is
     * non-empty.
     */
    private fun algoliaSearchFavouriteCocktailsByIds(cocktailIds: List<String>, listener: CocktailsSearchRepoListener) {
        val query = Query().setFilters(prepareCocktailIds(cocktailIds))
        listener.onLoadingStarted()
        indexCocktails.searchAsync(query) { hits, error ->
            searchFavouriteCocktailsByIdsHit(this, listener, cocktailIds, hits, error)
        }
    }

    /**
     * Returns a new list of the cocktails for which hasMatchingIngredientsIds is true, in their
     * incoming order. allCocktails itself is left untouched.
     */
    private fun filterByMatchedIngredientsIds(
        allCocktails: List<Cocktail>,
        ingredientsIds: List<String>
    ): MutableList<Cocktail> {
        val filteredList = mutableListOf<Cocktail>()
        allCocktails.forEach { cocktail ->
            if (cocktail.hasMatchingIngredientsIds(ingredientsIds)) {
                filteredList.add(cocktail)
            }
        }
        return filteredList
    }

    /**
     * Shared by the all-cocktails path and the hashtag path. It sorts the list in place, by name
     * or newest created first, and then either passes it on or, for the MyBar view, rebuilds it
     * with headers. Example of the MyBar output: a matched-only header, missed-count headers with
     * the fully matched cocktails, an all-sorted header, then missed-count headers with the
     * remaining cocktails.
     */
    private fun onSearchAllCocktailsReceived(searchTerms: SearchTerms, cocktails: MutableList<Cocktail>, listener: CocktailsSearchRepoListener) {
        //Alphabetically
        if (searchTerms.doSortAlphabetically) {
            // The size guard only skips sorting when there are zero or one elements; the result
            // would be the same without it.
            if (cocktails.size > 1) {
                cocktails.sortBy(Cocktail::name)
            }
        }
        //Newest first
        else if (cocktails.size > 1) {
            cocktails.sortByDescending(Cocktail::created)
        }
        //Rearrange for the MyBar search
        if (searchTerms.doRearrangeForMyBar) {
            // headerList becomes the list given to the listener. It mixes real cocktails with
            // empty Cocktail objects that carry only a header flag.
            val headerList = mutableListOf<Cocktail>()
            //Only full matches
            val filteredCocktailsList = filterByMatchedIngredientsIds(cocktails, prefs.getSavedIngredientsIdsList())
            // The returned list already contains missed-count header objects, so it is longer than
            // filteredCocktailsList whenever that list is non-empty.
            val sortedByMatchedFilteredCocktails =
                sortByIngredientIdsMatchesAddHeader(filteredCocktailsList, prefs.getSavedIngredientsIdsList())
            //All
            val allCocktailsListMinusMatchedOnes = cocktails.toMutableList()
            // Works on a copy of the sorted list, so the caller's cocktails list is not changed.
            // Removing the fully matched cocktails means the second section lists each remaining
            // cocktail once.
            allCocktailsListMinusMatchedOnes.removeAll(sortedByMatchedFilteredCocktails)
            val sortedByAllMatchesList = sortByIngredientIdsMatchesAddHeader(
                allCocktailsListMinusMatchedOnes,
                prefs.getSavedIngredientsIdsList()
            )
            // The remaining cocktails are marked collapsible only when a fully matched section
            // sits above them. With no full matches, every one keeps isCollapsible false.
            sortedByAllMatchesList.forEach { it.isCollapsible = sortedByMatchedFilteredCocktails.isNotEmpty() }
            //Header above the fully matched cocktails
            if (sortedByMatchedFilteredCocktails.isNotEmpty()) {
                val headerCocktail = Cocktail()
                headerCocktail.isMatchedOnlyHeader = true
                headerList.add(headerCocktail)
            }
            // The fully matched section goes first, whether or not it has a header above it.
            headerList.addAll(sortedByMatchedFilteredCocktails)

            //Header above the rest, only when matched ones are shown too
            if (sortedByAllMatchesList.isNotEmpty() && sortedByMatchedFilteredCocktails.isNotEmpty()) {
                val headerCocktail = Cocktail()
                headerCocktail.isAllSortedHeader = true
                headerList.add(headerCocktail)
            }
            headerList.addAll(sortedByAllMatchesList)
            // The MyBar branch passes a newly built list; the other branch passes the caller's own
            // mutable list, now sorted.
            listener.onCocktailsLoaded(searchTerms, headerList)
        } else {
            listener.onCocktailsLoaded(searchTerms, cocktails)
        }
    }

    /**
     * Category results only get the name or newest-first sort; no headers are added.
     */
    private fun onSearchCocktailsByCategoryReceived(searchTerms: SearchTerms, cocktails: MutableList<Cocktail>, listener: CocktailsSearchRepoListener) {
        //Alphabetically
        if (searchTerms.doSortAlphabetically) {
            if (cocktails.size > 1) {
                cocktails.sortBy(Cocktail::name)
            }
        }
        //Newest first
        else if (cocktails.size > 1) {
            cocktails.sortByDescending(Cocktail::created)
        }
        listener.onCocktailsLoaded(searchTerms, cocktails)
    }

    /**
     * Sorts by name or creation date, then regroups with sortByIngredientMatchesAddHeader. That
     * function sorts again with stable sorts, so this first order survives only among cocktails
     * that end up tied there.
     */
    private fun onSearchCocktailsByIngredientsReceived(searchTerms: SearchTerms, cocktails: MutableList<Cocktail>, listener: CocktailsSearchRepoListener, ingredientsNames: List<String>) {
        //Alphabetically
        if (searchTerms.doSortAlphabetically) {
            if (cocktails.size > 1) {
                cocktails.sortBy(Cocktail::name)
            }
        }
        //Newest first
        else {
            if (cocktails.size > 1) {
                cocktails.sortByDescending(Cocktail::created)
            }
        }
        //Group by matched ingredients with headers
        val headersList = sortByIngredientMatchesAddHeader(cocktails, ingredientsNames)
        listener.onCocktailsLoaded(searchTerms, headersList)
    }

    /**
     * Name search results are only sorted; no headers are added.
     */
    private fun onSearchCocktailsByNameReceived(searchTerms: SearchTerms, cocktails: MutableList<Cocktail>, listener: CocktailsSearchRepoListener) {
        //Alphabetically
        if (searchTerms.doSortAlphabetically) {
            if (cocktails.size > 1) {
                cocktails.sortBy(Cocktail::name)
            }
            //Newest first
        } else {
            if (cocktails.size > 1) {
                cocktails.sortByDescending(Cocktail::created)
            }
        }
        listener.onCocktailsLoaded(searchTerms, cocktails)
    }

    /**
     * Sorts in place with Ingredient.comparatorByParentThenOwnPriority(true) and returns the same
     * list object, not a copy.
     */
    private fun prepareIngredientsToDisplay(resultsList: MutableList<Ingredient>): MutableList<Ingredient> {
        resultsList.sortWith(Ingredient.comparatorByParentThenOwnPriority(true))
        return resultsList
    }

    /**
     * Each realm* wrapper runs its fallback query inside executeTransaction on realmExt.realm. The
     * listener is therefore called while the write transaction is open, and it receives managed
     * Realm objects.
     */
    private fun realmFetchAllIngredients(listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> fetchAllIngredientsTransaction(listener, this, realm) }
    }

    private fun realmLoadCategories(listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> loadCategoriesTransaction(listener, realm) }
    }

    private fun realmSearchAllCocktails(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchAllCocktailsTransaction(listener, searchTerms, this, realm) }
    }

    private fun realmSearchByCategory(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchByCategoryTransaction(listener, searchTerms, this, realm) }
    }

    /**
     * A null or empty loadedCocktails makes the transaction read every stored cocktail instead.
     */
    private fun realmSearchByHashTags(loadedCocktails: List<Cocktail>?, searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchByHashTagsTransaction(loadedCocktails, listener, searchTerms, this, realm) }
    }

    private fun realmSearchCocktailById(cocktailId: String, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchCocktailByIdTransaction(cocktailId, listener, realm) }
    }

    private fun realmSearchCocktailsByIngredients(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener, ingredients: List<String>) {
        realmExt.realm.executeTransaction { realm -> searchCocktailsByIngredientsTransaction(ingredients, listener, searchTerms, this, realm) }
    }

    private fun realmSearchCocktailsByName(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchCocktailsByNameTransaction(searchTerms, listener, this, realm) }
    }

    private fun realmSearchFavourites(cocktailIds: List<String>, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchFavouritesTransaction(cocktailIds, listener, realm) }
    }

    private fun realmSearchIngredientsByName(ingredientSearchName: String, listener: CocktailsSearchRepoListener) {
        realmExt.realm.executeTransaction { realm -> searchIngredientsByNameTransaction(ingredientSearchName, listener, realm) }
    }

    /**
     * ratings is used by the transaction to attach a Rating to each cocktail it finds.
     */
    private fun realmSearchRatedCocktails(cocktailIds: List<String>, repoListener: CocktailsSearchRepoListener, ratings: List<Rating>){
        realmExt.realm.executeTransaction { realm -> searchRatedCocktailsTransaction(cocktailIds, repoListener, ratings, realm) }
    }


    /**
     * Orders by calculateMissedIngredientsByIds ascending (descending on the negated count) and
     * inserts a header Cocktail each time the count changes. Example: counts [2,0,1,0] sort to
     * [0,0,1,2] and produce header(0), c, c, header(1), c, header(2), c. The result is a new list,
     * and cocktailsList itself is reordered in place.
     */
    private fun sortByIngredientIdsMatchesAddHeader(cocktailsList: MutableList<Cocktail>, ingredientsIds: List<String>): MutableList<Cocktail> {
        if (cocktailsList.size > 1) {
            cocktailsList.sortByDescending { cocktail ->
                cocktail.calculateMissedIngredientsByIds(ingredientsIds) * (-1)
            }
        }
        // -1 means no header has been added yet, so the first cocktail always opens one.
        var headerDataNumber = -1
        val listWithHeaders = mutableListOf<Cocktail>()
        cocktailsList.forEach { cocktail ->
            var header = headerDataNumber != cocktail.calculateMissedIngredientsByIds(ingredientsIds)
            if (headerDataNumber == -1) {   //Initial value safe-net
                headerDataNumber = cocktail.calculateMissedIngredientsByIds(ingredientsIds)
                header = true
            }
            if (header) {
                // Stores the new count so that the following cocktails with the same count join
                // this header instead of opening another.
                headerDataNumber = cocktail.calculateMissedIngredientsByIds(ingredientsIds)
                val cocktailHeader = Cocktail()
                cocktailHeader.isMissedIngredientsHeader = true
                cocktailHeader.numberOfMissedIngredients = headerDataNumber
                listWithHeaders.add(cocktailHeader)
            }
            listWithHeaders.add(cocktail)
        }
        return listWithHeaders
    }


    /**
     * Groups cocktails by the set of requested ingredients they contain, with the most matches
     * first. Above each group sits a header Cocktail whose matchedIngredientsForaHeader holds
     * those ingredients. Example with ingredientsNames [Gin, Lime]: A matches Gin and Lime, B
     * matches Lime, C matches Gin and Lime, and if A and C list them in the same order the result
     * is header(Gin, Lime), A, C, header(Lime), B.
     */
    private fun sortByIngredientMatchesAddHeader(cocktailsList: MutableList<Cocktail>, ingredientsNames: List<String>): MutableList<Cocktail> {
        // An empty list means no group is open. The first cocktail opens a header, and so does any
        // cocktail following one whose matches produced no names.
        var headerIngredientNames: List<String?> = emptyList()
        // The comparator below sets the final order. Because both sorts are stable, this first
        // pass by calculateMatchingIngredientsNames only orders cocktails that the comparator
        // treats as equal.
        if (cocktailsList.size > 1) {
            cocktailsList.sortBy { cocktail ->
                cocktail.calculateMatchingIngredientsNames(ingredientsNames) * (-1)
            }
        }
        //Second sort by the number of matched ingredients, then by their joined names
        cocktailsList.sortWith(Comparator { cocktail1, cocktail2 ->
            val matched1 = cocktail1.allMatchedIngredients(ingredientsNames)
            val matched2 = cocktail2.allMatchedIngredients(ingredientsNames)
            // More matched ingredients sort first. Equal counts sort by the comma-joined matched
            // names in descending string order, for example "Lime" before "Gin", so identical
            // ingredient sets end up next to each other.
            when {
                matched1.size < matched2.size -> 1
                matched1.size > matched2.size -> -1
                matched1.size == matched2.size -> {
                    val joinedNames1 = matched1.joinToString(",")
                    val joinedNames2 = matched2.joinToString(",")
                    -joinedNames1.compareTo(joinedNames2)
                }
                else -> 0
            }
        })

        val listWithHeaders = mutableListOf<Cocktail>()
        cocktailsList.forEach { cocktail ->
            if (headerIngredientNames.isEmpty()) {
                headerIngredientNames = cocktail.allMatchedIngredients(ingredientsNames).mapNotNull { it.name }
                val headerCocktail = Cocktail()
                headerCocktail.isHeader = true
                // A fresh unmanaged RealmList is filled with the matched Ingredient objects, so
                // the header holds the ingredients themselves, not just their names.
                headerCocktail.matchedIngredientsForaHeader = RealmList<Ingredient>().apply { addAll(cocktail.allMatchedIngredients(ingredientsNames)) }
                listWithHeaders.add(headerCocktail)
                listWithHeaders.add(cocktail)
            } else if (headerIngredientNames.size == cocktail.calculateMatchingIngredientsNames(ingredientsNames)) {
                val subjectIngredientsList = cocktail.allMatchedIngredients(ingredientsNames).map { it.name }
                when {
                    // headerIngredientNames drops null names but subjectIngredientsList keeps them. A
                    // cocktail with a null-named match therefore never joins the current group and
                    // always opens a new header.
                    headerIngredientNames.containsAll(subjectIngredientsList) -> {
                        listWithHeaders.add(cocktail)
                    }
                    else -> {
                        headerIngredientNames = cocktail.allMatchedIngredients(ingredientsNames).mapNotNull { it.name }
                        val headerCocktail = Cocktail()
                        headerCocktail.isHeader = true
                        headerCocktail.matchedIngredientsForaHeader = RealmList<Ingredient>().apply { addAll(cocktail.allMatchedIngredients(ingredientsNames)) }
                        listWithHeaders.add(headerCocktail)
                        listWithHeaders.add(cocktail)
                    }
                }
            } else {
                // A different matching count always starts a new group, even when the names
                // overlap those of the current header.
                headerIngredientNames = cocktail.allMatchedIngredients(ingredientsNames).mapNotNull { it.name }
                val headerCocktail = Cocktail()
                headerCocktail.isHeader = true
                headerCocktail.matchedIngredientsForaHeader = RealmList<Ingredient>().apply { addAll(cocktail.allMatchedIngredients(ingredientsNames)) }
                listWithHeaders.add(headerCocktail)
                listWithHeaders.add(cocktail)
            }
        }
        return listWithHeaders
    }


    /**
     * Companion functions take the repo explicitly, and the index callbacks pass this. Each Hit
     * function follows one pattern: read the hits array, parse every element with Gson, use the
     * list when it is non-empty and error is null, otherwise run the matching Realm fallback, and
     * finally call onLoadingDone.
     */
    companion object {
        private fun fetchAllIngredientsHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, hits: JSONObject?, error: AlgoliaException?) {
            // A null hits object or a non-null error both lead to the Realm fallback.
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Ingredient>()
                for (i in 0 until jsonArray.length()) {
                    // Each array element is turned back into a JSON string and parsed into an
                    // unmanaged Ingredient, using a new Gson instance per hit.
                    resultsList.add(Gson().fromJson(jsonArray[i].toString(), Ingredient::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    // The sorted list is written to Realm and then given to the listener, so a
                    // later fetchAllIngredientsTransaction can read these ingredients back.
                    val list = repo.prepareIngredientsToDisplay(resultsList)
                    repo.realmExt.realm.executeTransaction { realm -> insertIngredients(list, realm) }
                    listener.onAllIngredientsLoaded(list)
                } else {
                    repo.realmFetchAllIngredients(listener)
                }
            } else {
                repo.realmFetchAllIngredients(listener)
            }
            // Called after either branch. The Realm fallback runs synchronously, so the listener
            // sees the result or onNoIngredients before onLoadingDone.
            listener.onLoadingDone()
        }

        /**
         * insertOrUpdate writes copies without making the given objects managed, so the listener
         * keeps working with the parsed Gson objects.
         */
        private fun insertIngredients(ingredients: MutableList<Ingredient>, realm: Realm) {
            realm.insertOrUpdate(ingredients)
        }

        /**
         * Follows the ingredient flow. Non-empty categories are cached before the listener gets
         * them; an empty or failed result loads categories from Realm.
         */
        private fun loadCategoriesHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<CocktailCategory>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<CocktailCategory>(jsonArray[i].toString(), CocktailCategory::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    repo.realmExt.realm.executeTransaction { realm -> insertCategories(resultsList, realm) }
                    listener.onCategoriesLoaded(resultsList)
                } else {
                    repo.realmLoadCategories(listener)
                }
            } else {
                repo.realmLoadCategories(listener)
            }
            listener.onLoadingDone()
        }

        /**
         * The managed copies returned by copyToRealmOrUpdate are ignored, and the caller keeps the
         * unmanaged list.
         */
        private fun insertCategories(categories: List<CocktailCategory>, realm: Realm) {
            realm.copyToRealmOrUpdate(categories)
        }

        /**
         * All-cocktail hits are cached before sorting. The listener then gets the sorted, possibly
         * header-filled list built from the parsed objects, not the Realm copies.
         */
        private fun searchAllCocktailsHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    repo.realmExt.realm.executeTransaction { realm -> insertCocktails(resultsList, realm) }
                    repo.onSearchAllCocktailsReceived(searchTerms, resultsList, listener)
                } else {
                    repo.realmSearchAllCocktails(searchTerms, listener)
                }
            } else {
                repo.realmSearchAllCocktails(searchTerms, listener)
            }
            listener.onLoadingDone()
        }

        private fun insertCocktails(resultsList: List<Cocktail>, realm: Realm) {
            realm.copyToRealmOrUpdate(resultsList)
        }


        /**
         * Only the first hit is reported, even if more come back. This path does not write the hit
         * to Realm.
         */
        private fun searchCocktailByIdHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, cocktailId: String, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {  //After fetching by id, return back
                    listener.onCocktailByIdLoaded(resultsList[0])
                } else {
                    repo.realmSearchCocktailById(cocktailId, listener)
                }
            } else {
                repo.realmSearchCocktailById(cocktailId, listener)
            }
            listener.onLoadingDone()
        }

        /**
         * Category hits are not cached. An empty or failed search repeats the category filter on
         * Realm as a case-insensitive match on categories.name.
         */
        private fun searchCocktailsByCategoryHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    repo.onSearchCocktailsByCategoryReceived(searchTerms, resultsList, listener)
                } else {
                    repo.realmSearchByCategory(searchTerms, listener)
                }
            } else {
                repo.realmSearchByCategory(searchTerms, listener)
            }
            listener.onLoadingDone()
        }

        /**
         * The index is searched without a filter; the hashtag test happens later in
         * searchByHashTagsTransaction against the HashTag stored in Realm. Passing null for an
         * empty or failed result makes that transaction read all cocktails from Realm instead.
         */
        private fun searchCocktailsByHashTagHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    repo.realmSearchByHashTags(resultsList, searchTerms, listener) //Cache realmList to reduce all request
                } else {
                    repo.realmSearchByHashTags(null, searchTerms, listener)
                }
            } else {
                repo.realmSearchByHashTags(null, searchTerms, listener)
            }
            listener.onLoadingDone()
        }

        /**
         * ingredients holds the names from searchTerms, used both by the fallback query and by the
         * header grouping.
         */
        private fun searchCocktailsByIngredientsHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, ingredients: List<String>, searchTerms: SearchTerms, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    repo.onSearchCocktailsByIngredientsReceived(searchTerms, resultsList, listener, ingredients)
                } else {
                    repo.realmSearchCocktailsByIngredients(searchTerms, listener, ingredients)
                }
            } else {
                repo.realmSearchCocktailsByIngredients(searchTerms, listener, ingredients)
            }
            listener.onLoadingDone()
        }

        private fun searchCocktailsByNameHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    repo.onSearchCocktailsByNameReceived(searchTerms, resultsList, listener)
                } else {
                    repo.realmSearchCocktailsByName(searchTerms, listener)
                }
            } else {
                repo.realmSearchCocktailsByName(searchTerms, listener)
            }
            listener.onLoadingDone()
        }

        /**
         * Favourites are reported in hit order, without sorting or caching.
         */
        private fun searchFavouriteCocktailsByIdsHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, cocktailIds: List<String>, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(
                        Gson().fromJson<Cocktail>(
                            jsonArray[i].toString(),
                            Cocktail::class.java
                        )
                    )
                }
                if (resultsList.isNotEmpty()) {
                    listener.onFavouriteCocktailsLoaded(resultsList)
                } else {
                    repo.realmSearchFavourites(cocktailIds, listener)
                }
            } else {
                repo.realmSearchFavourites(cocktailIds, listener)
            }
            listener.onLoadingDone()
        }

        /**
         * typedText is reused for the Realm fallback, a case-insensitive substring match on the
         * ingredient name.
         */
        private fun searchIngredientsHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, typedText: String, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Ingredient>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Ingredient>(jsonArray[i].toString(), Ingredient::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    listener.onIngredientsLoaded(resultsList)
                } else {
                    repo.realmSearchIngredientsByName(typedText, listener)
                }
            } else {
                repo.realmSearchIngredientsByName(typedText, listener)
            }
            listener.onLoadingDone()
        }

        /**
         * Each parsed cocktail gets the stored Rating with the same cocktailId. A cocktail without
         * one gets a new Rating of 0, so the listener never sees a null rating on this path.
         */
        private fun searchRatedCocktailsByIdsHit(repo: CocktailSearchRepo, listener: CocktailsSearchRepoListener, cocktailIds: List<String>, ratings: List<Rating>, hits: JSONObject?, error: AlgoliaException?) {
            val jsonArray = hits?.getJSONArray("hits")
            if (jsonArray != null && error == null) {
                val resultsList = mutableListOf<Cocktail>()
                for (i in 0 until jsonArray.length()) {
                    resultsList.add(Gson().fromJson<Cocktail>(jsonArray[i].toString(), Cocktail::class.java))
                }
                if (resultsList.isNotEmpty()) {
                    resultsList.forEach { cocktail ->
                        cocktail.rating = ratings.firstOrNull { it.cocktailId == cocktail.objectId }
                        if (cocktail.rating == null) {
                            cocktail.rating = Rating().apply {
                                cocktailId = cocktail.objectId
                                rating = 0
                            }
                        }
                    }
                    listener.onRatedCocktailsLoaded(resultsList)
                } else {
                    repo.realmSearchRatedCocktails(cocktailIds, listener, ratings)
                }
            } else {
                repo.realmSearchRatedCocktails(cocktailIds, listener, ratings)
            }
            listener.onLoadingDone()
        }


        /**
         * Returns every stored ingredient, sorted with the same comparator as the network path; an
         * empty store reports onNoIngredients.
         */
        private fun fetchAllIngredientsTransaction(listener: CocktailsSearchRepoListener, repo: CocktailSearchRepo, realm: Realm){
            val queryResults = realm.where(Ingredient::class.java).findAll()
            val ingredients: MutableList<Ingredient> = queryResults.toMutableList() //Do not deep copy ingredients
            if (ingredients.isEmpty()) {
                listener.onNoIngredients()
            } else {
                val list = repo.prepareIngredientsToDisplay(ingredients)
                listener.onAllIngredientsLoaded(list)
            }
        }
        private fun loadCategoriesTransaction(listener: CocktailsSearchRepoListener, realm: Realm){
            val queryResults = realm.where(CocktailCategory::class.java).findAll()
            val list = queryResults.toMutableList() //Do not deep copy
            if (list.isEmpty()) {
                listener.onNoCategories()
            } else {
                listener.onCategoriesLoaded(list)
            }
        }
        /**
         * searchTerms is passed on, so the sort order and MyBar rearrangement apply to cached
         * cocktails as well.
         */
        private fun searchAllCocktailsTransaction(listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, repo: CocktailSearchRepo, realm: Realm){
            val queryResults = realm.where(Cocktail::class.java).findAll()
            val cocktails: MutableList<Cocktail> = queryResults.toMutableList()  //Do not deep copy
            if (cocktails.isEmpty()) {
                listener.onNoCocktails(searchTerms)
            } else {
                repo.onSearchAllCocktailsReceived(searchTerms, cocktails, listener)
            }
        }
        private fun searchByCategoryTransaction(listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, repo: CocktailSearchRepo, realm: Realm) {
            val queryResults = realm.where(Cocktail::class.java)
                .equalTo("categories.name", searchTerms.cocktailCategoryName, Case.INSENSITIVE)
                .findAll()
            val cocktails: MutableList<Cocktail> = queryResults.toMutableList()
            if (cocktails.isEmpty()) {
                listener.onNoCocktails(searchTerms)
            } else {
                repo.onSearchCocktailsByCategoryReceived(searchTerms, cocktails, listener)
            }
        }
        /**
         * A non-empty loadedCocktails replaces the Realm read of all cocktails. Either way the
         * HashTag is looked up in Realm by exact name.
         */
        private fun searchByHashTagsTransaction(loadedCocktails: List<Cocktail>?, listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, repo: CocktailSearchRepo, realm: Realm){
            val cocktails: List<Cocktail>
            if (loadedCocktails == null || loadedCocktails.isEmpty()) {
                cocktails = realm.where(Cocktail::class.java).findAll()
            } else {
                cocktails = loadedCocktails
            }
            if (cocktails.isNotEmpty()) {
                val queryResult =
                    realm.where(HashTag::class.java).equalTo("name", searchTerms.hashTagName).findFirst()
                val hashedCocktails = mutableListOf<Cocktail>()
                // Without a matching HashTag, hashedCocktails stays empty and the listener gets
                // onNoCocktails.
                queryResult?.let { hashTag ->
                    cocktails.forEach { cocktail ->
                        if (hashTag.cocktailsIds?.contains(cocktail.objectId) == true) {
                            hashedCocktails.add(cocktail)
                        }
                    }
                }
                if (hashedCocktails.isNotEmpty()) {
                    // Hashtag results go through the all-cocktails handler, so the sort order and
                    // MyBar grouping follow searchTerms.
                    repo.onSearchAllCocktailsReceived(searchTerms, hashedCocktails, listener)
                } else {
                    listener.onNoCocktails(searchTerms)
                }
            } else {
                listener.onNoCocktails(searchTerms)
            }
        }
        private fun searchCocktailByIdTransaction(cocktailId: String, listener: CocktailsSearchRepoListener, realm: Realm){
            val queryResult = realm.where(Cocktail::class.java).equalTo("objectId", cocktailId).findFirst()
            if (queryResult == null) {
                listener.onNoCocktailById()
            } else {
                listener.onCocktailByIdLoaded(queryResult)
            }
        }
        /**
         * Matches cocktails with at least one ingredient whose name is in ingredientsNames,
         * ignoring case. The group wraps this single condition.
         */
        private fun searchCocktailsByIngredientsTransaction(ingredientsNames: List<String>, listener: CocktailsSearchRepoListener, searchTerms: SearchTerms, repo: CocktailSearchRepo, realm: Realm){
            val queryResults = realm.where(Cocktail::class.java)
                .beginGroup()
                .`in`("ingredients.ingredient.name", ingredientsNames.toTypedArray(), Case.INSENSITIVE)
                .endGroup()
                .findAll()
            val cocktails: MutableList<Cocktail> = queryResults.toMutableList()
            if (cocktails.isEmpty()) {
                listener.onNoCocktails(searchTerms)
            } else {
                repo.onSearchCocktailsByIngredientsReceived(searchTerms, cocktails, listener, ingredientsNames)
            }
        }
        /**
         * Uses a case-insensitive substring match on name, while the network path sends the name
         * as an Algolia full-text query.
         */
        private fun searchCocktailsByNameTransaction(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener, repo: CocktailSearchRepo, realm: Realm){
            val queryResults = realm.where(Cocktail::class.java)
                .contains("name", searchTerms.cocktailSearchName, Case.INSENSITIVE)
                .findAll()
            val cocktails: MutableList<Cocktail> = queryResults.toMutableList()
            if (cocktails.isEmpty()) {
                listener.onNoCocktails(searchTerms)
            } else {
                repo.onSearchCocktailsByNameReceived(searchTerms, cocktails, listener)
            }
        }
        /**
         * Looks up favourites by objectId among the cached cocktails; an empty result reports
         * onNoFavouriteCocktails.
         */
        private fun searchFavouritesTransaction(cocktailIds: List<String>, listener: CocktailsSearchRepoListener, realm: Realm){
            val queryResults = realm.where(Cocktail::class.java).`in`("objectId", cocktailIds.toTypedArray()).findAll()
            val cocktails: MutableList<Cocktail> = queryResults.toMutableList()
            if (cocktails.isEmpty()) {
                listener.onNoFavouriteCocktails()
            } else {
                listener.onFavouriteCocktailsLoaded(cocktails)
            }
        }
        private fun searchIngredientsByNameTransaction(ingredientSearchName: String, listener: CocktailsSearchRepoListener, realm: Realm){
            val queryResults = realm.where(Ingredient::class.java)
                .contains("name", ingredientSearchName, Case.INSENSITIVE)
                .findAll()
            val snapshot: MutableList<Ingredient> = queryResults.toMutableList()
            if (snapshot.isEmpty()) {
                listener.onNoIngredients()
            } else {
                listener.onIngredientsLoaded(snapshot)
            }
        }
        /**
         * Attaches ratings the same way as searchRatedCocktailsByIdsHit. Here the cocktails are
         * managed objects, and setting rating happens inside the open write transaction.
         */
        private fun searchRatedCocktailsTransaction(cocktailIds: List<String>, listener: CocktailsSearchRepoListener, ratings: List<Rating>, realm: Realm){
            val queryResults = realm.where(Cocktail::class.java).`in`("objectId", cocktailIds.toTypedArray()).findAll()
            val resultsList: MutableList<Cocktail> = queryResults.toMutableList()
            if (resultsList.isEmpty()) {
                listener.onNoRatedCocktails()
            } else {
                resultsList.forEach { cocktail ->
                    cocktail.rating = ratings.firstOrNull { it.cocktailId == cocktail.objectId }
                    if (cocktail.rating == null) {
                        cocktail.rating = Rating().apply {
                            cocktailId = cocktail.objectId
                            rating = 0
                        }
                    }
                }
                listener.onRatedCocktailsLoaded(resultsList)
            }
        }
    }


    /**
     * An empty Query searches the ingredient index without a filter; the response is handled by
     * fetchAllIngredientsHit.
     */
    fun algoliaFetchAllIngredients(listener: CocktailsSearchRepoListener) {
        listener.onLoadingStarted()
        indexIngredients.searchAsync(Query()) { hits, error -> fetchAllIngredientsHit(this, listener, hits, error) }
    }

    /**
     * Categories come from their own index with an empty Query; the response is handled by
     * loadCategoriesHit.
     */
    fun algoliaLoadCategories(listener: CocktailsSearchRepoListener) {
        listener.onLoadingStarted()
        indexCocktailCategories.searchAsync(Query()) { hits, error -> loadCategoriesHit(this, listener, hits, error) }
    }

    /**
     * Fetches cocktails without a filter. The MyBar or sort settings in searchTerms are applied
     * after the hits arrive.
     */
    fun algoliaSearchAllCocktails(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        listener.onLoadingStarted()
        indexCocktails.searchAsync(Query()) { hits, error -> searchAllCocktailsHit(this, listener, searchTerms, hits, error) }
    }

    fun algoliaSearchCocktailById(cocktailId: String, listener: CocktailsSearchRepoListener) {
        // The filter string comes from prepareCocktailId. Whatever it matches, only the first hit
        // is used.
        val query = Query().setFilters(prepareCocktailId(cocktailId))
        listener.onLoadingStarted()
        indexCocktails.searchAsync(query) { hits, error -> searchCocktailByIdHit(this, listener, cocktailId, hits, error) }
    }

    fun algoliaSearchCocktailsByCategory(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        val cocktailCategory = searchTerms.cocktailCategoryName
        // The category name from searchTerms becomes an index filter here, and the Realm fallback
        // reuses the same name.
        val query = Query().setFilters(prepareCocktailCategory(cocktailCategory))
        listener.onLoadingStarted()
        indexCocktails.searchAsync(query) { hits, error -> searchCocktailsByCategoryHit(this, listener, searchTerms, hits, error) }
    }

    fun algoliaSearchCocktailsByHashTag(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        listener.onLoadingStarted()
        // No hashtag filter is sent to the index; filtering happens locally against the stored
        // HashTag.
        indexCocktails.searchAsync(Query()) { hits, error -> searchCocktailsByHashTagHit(this, listener, searchTerms, hits, error) }
    }

    fun algoliaSearchCocktailsByIngredients(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        val ingredientsNames = searchTerms.ingredientsNames
        // The names become a filter through prepareIngredientsNames. The same list is kept for the
        // fallback query and the header grouping.
        val query = Query().setFilters(prepareIngredientsNames(ingredientsNames))
        listener.onLoadingStarted()
        indexCocktails.searchAsync(query) { hits, error ->
            searchCocktailsByIngredientsHit(this, listener, ingredientsNames, searchTerms, hits, error)
        }
    }

    fun algoliaSearchCocktailsByName(searchTerms: SearchTerms, listener: CocktailsSearchRepoListener) {
        listener.onLoadingStarted()
        val cocktailSearchName = searchTerms.cocktailSearchName
        // The name is sent as a full-text query string, not as a filter.
        indexCocktails.searchAsync(Query(cocktailSearchName)) { hits, error -> searchCocktailsByNameHit(this, listener, searchTerms, hits, error) }
    }

    fun algoliaSearchIngredients(typedText: String, listener: CocktailsSearchRepoListener) {
        listener.onLoadingStarted()
        // typedText is sent as a full-text query on the ingredient index.
        indexIngredients.searchAsync(Query(typedText)) { hits, error -> searchIngredientsHit(this, listener, typedText, hits, error) }
    }

    fun algoliaSearchRatedCocktailsByIds(listener: CocktailsSearchRepoListener) {
        // Reads ratings from Realm on the calling thread. The resulting list is later used in the
        // search callback to attach ratings.
        val ratings = realmExt.realm.where(Rating::class.java).findAll()
        val ratedCocktailIds: MutableList<String> = ArrayList()
        // Ratings with a null cocktailId are skipped, so ratedCocktailIds holds only the ids that
        // can be looked up.
        ratings.forEach { rating ->
            rating.cocktailId?.let { cocktailId ->
                ratedCocktailIds.add(cocktailId)
            }
        }

        // With no rated ids no search starts, and onLoadingDone is sent without a preceding
        // onLoadingStarted.
        if(ratedCocktailIds.isEmpty()){
            listener.onNoRatedCocktails()
            listener.onLoadingDone()
        }else{
            val query = Query().setFilters(prepareCocktailIds(ratedCocktailIds))
            listener.onLoadingStarted()
            indexCocktails.searchAsync(query) { hits, error ->
                searchRatedCocktailsByIdsHit(this, listener, ratedCocktailIds, ratings, hits, error)
            }
        }
    }

        /**
         * Reads favouriteCocktailsIds from CocktailRepo once. An empty list reports
         * onNoFavouriteCocktails and onLoadingDone without a network call, so onLoadingStarted is
         * not sent.
         */
        fun loadFavouritesCocktails(repoListener: CocktailsSearchRepoListener){
            val favouriteCocktailsIds = favouriteCocktailsIds
            if (favouriteCocktailsIds.isNotEmpty()) {
                algoliaSearchFavouriteCocktailsByIds(favouriteCocktailsIds, repoListener)
            } else {
                repoListener.onNoFavouriteCocktails()
                repoListener.onLoadingDone()
            }
        }

}
