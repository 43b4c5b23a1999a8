/*
 * Stores a cocktail category in Realm and fills it from JSON through Gson, and it can be passed
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must handle
 * the same fields in the same order for a round trip to work. The companion object serves as the
 * Parcelable CREATOR and also provides two comparators. One orders by the category's own priority
 * and the other by its parent category's priority. In both, a null category or null priority sorts
 * first, so categories with missing data come before the rest in an ascending sort.
 */
package com.evlera.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Comparator

open class CocktailCategory() : RealmObject(), Parcelable {
    /**
     * Primary key; Gson reads it from any of the three JSON spellings.
     */
    @PrimaryKey
    @SerializedName(value = "objectid", alternate = arrayOf("objectID", "objectId"))
    var objectId: String? = ""
    var name: String? = ""
    /**
     * Defaults to 1 when the JSON leaves it out.
     */
    var priority: Int? = 1
    var isPremium: Boolean? = false
    var parentCategory: ParentCocktailCategory? = null
    var isHeader: Boolean? = false

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read without the
     * matching write shifts every later field. The "as?" casts turn a null written by writeValue
     * back into null.
     */
    constructor(parcel: Parcel) : this() {
        objectId = parcel.readString()
        name = parcel.readString()
        priority = parcel.readValue(Int::class.java.classLoader) as? Int
        isPremium = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Relies on ParentCocktailCategory being Parcelable, as writeParcelable on the write side
        // also requires.
        parentCategory = parcel.readParcelable(ParentCocktailCategory::class.java.classLoader)
        isHeader = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * writeValue is used for the nullable Int and Boolean fields so that a null survives the round
     * trip; writeInt could not carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
        parcel.writeValue(priority)
        parcel.writeValue(isPremium)
        parcel.writeParcelable(parentCategory, flags)
        parcel.writeValue(isHeader)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, so the companion
     * object takes that name.
     */
    companion object CREATOR : Parcelable.Creator<CocktailCategory> {
        override fun createFromParcel(parcel: Parcel): CocktailCategory {
            return CocktailCategory(parcel)
        }

        override fun newArray(size: Int): Array<CocktailCategory?> {
            return arrayOfNulls(size)
        }

        /**
         * Sorts by ascending own priority, e.g. priorities 3, 1 and 2 come out as 1, 2, 3.
         */
        fun comparatorByOwnPriority(): Comparator<CocktailCategory> =
                Comparator<CocktailCategory> { category1, category2 ->
                    compareByOwnPriority(category1, category2)
                }

        /**
         * A null category sorts before a non-null one, e.g. (null, c) gives -1; with priorities 3
         * and 1 the result is positive, so the category with priority 1 comes first.
         */
        private fun compareByOwnPriority(
                category1: CocktailCategory?,
                category2: CocktailCategory?
        ): Int =
                when {
                    category1 == null && category2 == null -> 0
                    category1 != null && category2 == null -> 1
                    category1 == null && category2 != null -> -1
                    category1 != null && category2 != null -> {
                        val firstPriority = category1.priority
                        val secondPriority = category2.priority
                        // Within two categories, a missing priority sorts before any set one; two
                        // missing priorities are equal.
                        if (firstPriority != null && secondPriority != null) {
                            firstPriority.compareTo(secondPriority)
                        } else {
                            when {
                                firstPriority == null -> if (secondPriority == null) 0 else -1
                                else -> 1
                            }
                        }
                    }
                    else -> 0
                }

        /**
         * Only the parent priorities are compared, so two categories whose parents have equal
         * priority compare as 0, whatever their own priority.
         */
        fun comparatorByParentPriority(): Comparator<CocktailCategory> =
                Comparator<CocktailCategory> { category1, category2 ->
                    compareByParentPriority(category1, category2)
                }

        /**
         * With parent priorities 2 and 5 the result is negative; a category without a parent sorts
         * before one that has a parent.
         */
        private fun compareByParentPriority(
                category1: CocktailCategory?,
                category2: CocktailCategory?
        ): Int =
                when {
                    category1 == null && category2 == null -> 0
                    category1 != null && category2 == null -> 1
                    category1 == null && category2 != null -> -1
                    category1 != null && category2 != null -> {
                        val firstParentCategory = category1.parentCategory
                        val secondParentCategory = category2.parentCategory
                        // A missing parent sorts before a present one, and a missing parent
                        // priority before a set one. When both are missing the result is 0.
                        if (firstParentCategory != null && secondParentCategory != null) {
                            val firstParentCategoryPriority = firstParentCategory.priority
                            val secondParentCategoryPriority = secondParentCategory.priority
                            // Both parent priorities are present, so they are compared directly.
                            if (firstParentCategoryPriority != null && secondParentCategoryPriority != null) {
                                firstParentCategoryPriority.compareTo(secondParentCategoryPriority)
                            } else {
                                when (firstParentCategoryPriority) {
                                    null -> if (secondParentCategoryPriority == null) 0 else -1
                                    else -> 1
                                }
                            }
                        } else {
                            // At least one parent is missing here; the one without a parent sorts
                            // first.
                            when (firstParentCategory) {
                                null -> if (secondParentCategory == null) 0 else -1
                                else -> 1
                            }
                        }
                    }
                    else -> 0
                }
    }
}
