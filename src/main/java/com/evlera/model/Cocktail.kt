/*
 * Holds one cocktail record that Realm stores and Gson fills from JSON, with its ingredient heaps,
 * categories, tool categories and hash tags kept as Realm lists. Fields marked @Ignore are not
 * persisted and carry only in-memory state such as rating and header flags. The ingredient methods
 * compare the heaps against a caller's list of ingredient names or ids to count matches or misses.
 * generateShareableCocktail builds plain share text ending in a link made from string resources
 * and objectId.
 */
package com.evlera.model

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName
import com.evlera.R

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class Cocktail : RealmObject() {
    /**
     * Primary key; Gson accepts either "objectid" or "objectId" in the JSON.
     */
    @PrimaryKey
    @SerializedName(value = "objectid", alternate = arrayOf("objectId"))
    var objectId: String? = ""
    var name: String? = ""
    @SerializedName(value = "video_url")
    private var videoUrl: String? = ""
    @SerializedName(value = "image_url")
    private var imageUrl: String? = ""
    var categories: RealmList<CocktailCategory>? = RealmList()
    var ingredients: RealmList<IngredientHeap>? = RealmList()
    var description: String? = ""
    var notes: String? = ""
    var instruction: String? = ""
    @SerializedName(value = "tools_categories")
    var toolsCategories: RealmList<ToolCategory>? = RealmList()
    var isPremium: Boolean? = false
    var created: Long? = 0

    /**
     * Not stored by Realm, so it stays null until set on this instance.
     */
    @Ignore
    var rating: Rating? = null

    var hashTags: RealmList<HashTag>? = RealmList()

    // A stored path is reduced to its file name before being appended to the base URL
    fun buildImageUrl() = when {
        imageUrl?.contains("/") ?: false ->
                "https://images.example/app-images/${imageUrl?.split("/")?.last()}"
        else -> "https://images.example/app-images/${imageUrl}"
    }

    /**
     * Last path segment of videoUrl, e.g. "a/b/xyz" gives "xyz"; a value without "/" is returned
     * whole, and a null videoUrl gives null.
     */
    val videoId get() = videoUrl?.split("/")?.last()

    /**
     * Like rating, the fields below are not persisted and start at their defaults on each new
     * instance.
     */
    @Ignore
    var matchedIngredientsForaHeader: RealmList<Ingredient>? = RealmList<Ingredient>()
    @Ignore
    var numberOfMissedIngredients: Int? = 0
    @Ignore
    var isHeader: Boolean? = false
    @Ignore
    var isMissedIngredientsHeader: Boolean? = false
    @Ignore
    var isMatchedOnlyHeader: Boolean? = false
    @Ignore
    var isAllSortedHeader: Boolean? = false
    @Ignore
    var isCollapsible: Boolean? = false

    /**
     * Output is the name, each ingredient heap rendered in the preferred unit on its own line, the
     * instruction, then the cocktail URI, with a blank line between these parts.
     */
    fun generateShareableCocktail(context: Context, preferredMeasureUnitType: MeasureUnitType) =
            "$name\n\n" +
                    "${
                    ingredients?.joinToString("\n") {
                        it.createSpannableWithBoldName(
                                preferredMeasureUnitType
                        )
                    }
                    }\n\n" +
                    "$instruction\n\n" +
                    buildCocktailUri(context)

    override fun toString(): String {
        return "Cocktail(name='$name', isAllSortedHeader=$isAllSortedHeader," +
                " isCollapsable=${isCollapsible})"
    }

    private fun buildCocktailUri(context: Context): Uri = Uri.Builder()
            .authority(context.getString(R.string.host))
            .scheme(context.getString(R.string.webScheme))
            .path(context.getString(R.string.cocktailIdPath))
            .appendPath(objectId)
            .build()


    /**
     * Keeps heaps whose ingredient name is in the list, drops heaps without an ingredient and
     * sorts by Ingredient.comparatorByName; a null ingredients list gives an empty list.
     */
    private fun getIngredientsListByNames(ingredientNames: List<String>): List<Ingredient> =
            ingredients
                    ?.filter { ingredientNames.contains(it.ingredient?.name) }
                    ?.mapNotNull { it.ingredient }
                    ?.sortedWith(Ingredient.comparatorByName())
                    ?: listOf()

    fun allMatchedIngredients(ingredientNames: List<String>): List<Ingredient> {
        return this.getIngredientsListByNames(ingredientNames)
    }

    /**
     * Counts heaps whose ingredient name is in the list, e.g. 4 heaps with 3 named in the list
     * gives 3; a null list gives 0.
     */
    fun calculateMatchingIngredientsNames(ingredientNames: List<String>): Int {
        return ingredients
                ?.filter { ingredientNames.contains(it.ingredient?.name) }
                ?.size ?: 0
    }

    /**
     * Misses are total heaps minus heaps matched by id, e.g. 5 heaps with 2 matched gives 3; heaps
     * without an ingredient count as missed.
     */
    fun calculateMissedIngredientsByIds(ingredientIds: List<String>): Int {
        val allIngredientsSize = ingredients?.size ?: 0
        val matchedIngredientsSize =
                ingredients?.filter { ingredientIds.contains(it.ingredient?.objectId) }
                        ?.size ?: 0

        return allIngredientsSize - matchedIngredientsSize
    }

    /**
     * Stops at the first heap whose ingredient id is listed; false for a null or empty ingredients
     * list.
     */
    fun hasMatchingIngredientsIds(ingredientIds: List<String>): Boolean {
        return ingredients
                ?.any { ingredientIds.contains(it.ingredient?.objectId) }
                ?: false
    }
}
