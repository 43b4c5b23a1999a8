/*
 * Holds the criteria for one cocktail search, and can only be made through the nested Builder
 * because the constructor is private. Each criterion setter on the Builder stores its value and
 * also switches the search type, so the last criterion set decides the type. build() then copies
 * only the value matching that type into a fresh instance, together with the two flags. A Builder
 * with no criterion set yields LOAD_ALL with every criterion left at its default.
 */
package com.evlera.model.repo.cocktails

class SearchTerms private constructor() {

    enum class Type {
        LOAD_ALL, BY_NAME, BY_INGREDIENTS, BY_CATEGORY, BY_HASH_TAG
    }

    internal var doRearrangeForMyBar = false
    internal var doSortAlphabetically = false
    internal var ingredientsNames = listOf<String>()
    internal var cocktailSearchName: String = ""
    internal var cocktailCategoryName: String = ""
    internal var hashTagName: String = ""
    /**
     * Decides which one of the four criterion fields above is meaningful; the others keep their
     * defaults.
     */
    internal var type = Type.LOAD_ALL

    class Builder {

        private var doRearrangeForMyBar = false
        private var doSortAlphabetically = false
        private var ingredientsNames = listOf<String>()
        private var cocktailSearchName: String = ""
        private var categoryName: String = ""
        private var hashTagName: String = ""
        private var type = Type.LOAD_ALL

        /**
         * Each assign helper pairs a value with its type, so setting a criterion can never leave
         * the type out of step with it.
         */
        private fun assignCategoryName(categoryName: String) {
            this.categoryName = categoryName
            this.type = Type.BY_CATEGORY
        }

        private fun assignCocktailSearchName(cocktailSearchName: String) {
            this.cocktailSearchName = cocktailSearchName
            this.type = Type.BY_NAME
        }

        private fun assignHashTagName(hashTagName: String) {
            this.hashTagName = hashTagName
            this.type = Type.BY_HASH_TAG
        }

        private fun assignIngredientsNames(ingredientsNames: List<String>) {
            this.ingredientsNames = ingredientsNames
            this.type = Type.BY_INGREDIENTS
        }

        fun build(): SearchTerms {
            val searchTerms = SearchTerms()
            // Only the criterion named by type is copied. For example,
            // setCategoryName("a").setCocktailSearchName("b") ends as BY_NAME with
            // cocktailCategoryName still "", so the earlier category is discarded.
            when (type) {
                Type.BY_CATEGORY -> searchTerms.cocktailCategoryName = this.categoryName
                Type.BY_NAME -> searchTerms.cocktailSearchName = this.cocktailSearchName
                Type.BY_INGREDIENTS -> searchTerms.ingredientsNames = this.ingredientsNames
                Type.BY_HASH_TAG -> searchTerms.hashTagName = this.hashTagName
                else -> {}
            }
            searchTerms.type = this.type
            searchTerms.doRearrangeForMyBar = this.doRearrangeForMyBar
            searchTerms.doSortAlphabetically = this.doSortAlphabetically
            return searchTerms
        }

        fun setCategoryName(categoryName: String): Builder {
            assignCategoryName(categoryName)
            return this
        }

        fun setCocktailSearchName(cocktailSearchName: String): Builder {
            assignCocktailSearchName(cocktailSearchName)
            return this
        }

        /**
         * The two flags are independent of the criterion and never change the type.
         */
        fun setDoRearrangeForMyBar(doRearrange: Boolean): Builder {
            this.doRearrangeForMyBar = doRearrange
            return this
        }

        fun setDoSortAlphabetically(sortAlphabetically: Boolean): Builder {
            this.doSortAlphabetically = sortAlphabetically
            return this
        }

        fun setHashTagName(hashTagName: String): Builder {
            assignHashTagName(hashTagName)
            return this
        }

        fun setIngredientsNames(ingredientsNames: List<String>): Builder {
            assignIngredientsNames(ingredientsNames)
            return this
        }
    }
}
