/*
 * Ingredient that is stored in Realm, built from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel path writes and reads four fields in one fixed order, and
 * equality depends on objectId alone. The companion is also the Parcelable creator and supplies
 * comparators: three of them pass the ordering on to IngredientCategory's matching comparator, and
 * one orders by name directly.
 */
package com.evlera.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Comparator

open class Ingredient : RealmObject, Parcelable {

    /**
     * Gson reads the id from the key objectid, objectID or objectId; it is also the Realm primary
     * key and the only field used by equals and hashCode.
     */
    @PrimaryKey
    @SerializedName(value = "objectid", alternate = arrayOf("objectID", "objectId"))
    var objectId: String? = ""

    var name: String? = ""
    var category: IngredientCategory? = null
    var isPremium: Boolean? = false
    @SerializedName("image_url")
    var imageUrl: String? = ""
    var description: String? = ""


    constructor()

    /**
     * Reads in exactly the order writeToParcel writes (name, objectId, category, isPremium);
     * imageUrl and description are not in the parcel, so they come back as empty strings.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        objectId = parcel.readString()
        category = parcel.readParcelable(IngredientCategory::class.java.classLoader)
        // readValue gives back a null isPremium as null, and the safe cast also yields null when
        // the value is not a Boolean.
        isPremium = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(objectId)
        writeParcelable(category, flags)
        writeValue(isPremium)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds parcelled objects through a static field named CREATOR, which is why the
     * companion has that name.
     */
    companion object CREATOR : Parcelable.Creator<Ingredient> {

        override fun createFromParcel(parcel: Parcel): Ingredient {
            return Ingredient(parcel)
        }

        override fun newArray(size: Int): Array<Ingredient?> {
            return arrayOfNulls(size)
        }

        /**
         * A null ingredient sorts before a non-null one, and two nulls are equal; otherwise the
         * result is IngredientCategory's comparator, given the same ascending flag, applied to the
         * two categories, either of which may be null.
         */
        fun comparatorByParentThenOwnPriority(ascending: Boolean): Comparator<Ingredient> = Comparator { ingredient1, ingredient2 ->
            var result = 0
            if (ingredient1 != null || ingredient2 != null) {
                if (ingredient1 != null && ingredient2 == null) {
                    result = 1
                } else if (ingredient1 == null && ingredient2 != null) {
                    result = -1
                } else if (ingredient1 != null && ingredient2 != null) {
                    val category1 = ingredient1.category
                    val category2 = ingredient2.category
                    result = IngredientCategory.comparatorByParentThenOwnPriority(ascending).compare(category1, category2)
                }
            }
            result
        }

        /**
         * Same null handling as above, but the ordering comes from IngredientCategory's
         * parent-priority comparator.
         */
        fun comparatorByParentPriority(ascending: Boolean): Comparator<Ingredient> = Comparator { ingredient1, ingredient2 ->
            var result = 0
            if (ingredient1 != null || ingredient2 != null) {
                if (ingredient1 != null && ingredient2 == null) {
                    result = 1
                } else if (ingredient1 == null && ingredient2 != null) {
                    result = -1
                } else if (ingredient1 != null && ingredient2 != null) {
                    val category1 = ingredient1.category
                    val category2 = ingredient2.category
                    result = IngredientCategory.comparatorByParentPriority(ascending).compare(category1, category2)
                }
            }
            result
        }

        /**
         * Same null handling, with no direction flag; the ordering comes from the category's
         * own-priority comparator.
         */
        fun comparatorByOwnPriority(): Comparator<Ingredient> = Comparator { ingredient1, ingredient2 ->
            var result = 0
            if (ingredient1 != null || ingredient2 != null) {
                if (ingredient1 != null && ingredient2 == null) {
                    result = 1
                } else if (ingredient1 == null && ingredient2 != null) {
                    result = -1
                } else if (ingredient1 != null && ingredient2 != null) {
                    val category1 = ingredient1.category
                    val category2 = ingredient2.category
                    result = IngredientCategory.comparatorByOwnPriority().compare(category1, category2)
                }
            }
            result
        }

        fun comparatorByName(): Comparator<Ingredient> = Comparator { ingredient1, ingredient2 ->
            var result = 0
            if (ingredient1 != null || ingredient2 != null) {
                if (ingredient1 != null && ingredient2 == null) {
                    result = 1
                } else if (ingredient1 == null && ingredient2 != null) {
                    result = -1
                } else if (ingredient1 != null && ingredient2 != null) {
                    val name1 = ingredient1.name
                    val name2 = ingredient2.name
                    // A null name sorts before any non-null name; two null names are equal.
                    result = when {
                        // String.compareTo is case-sensitive: "Rum" compared with "gin" is
                        // negative, so "Rum" sorts first because uppercase letters come before
                        // lowercase.
                        name1 != null && name2 != null -> name1.compareTo(name2)
                        name1 != null -> 1
                        name2 != null -> -1
                        else -> 0
                    }
                }
            }
            result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Both objects must have the exact same runtime class, so an instance of a subclass never
        // equals an Ingredient, even when the objectId matches.
        if (javaClass != other?.javaClass) return false

        other as Ingredient

        if (objectId != other.objectId) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: only objectId counts, and a null id hashes to 0.
        return (objectId?.hashCode() ?: 0)
    }
}
