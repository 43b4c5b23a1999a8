/*
 * Stores a top-level ingredient category as a Realm record filled by Gson and sent through a
 * Parcel, with equality by objectId only. Its natural order puts higher priorities first and
 * treats a null priority, or a null other category, as priority 0. comparatorByPriority wraps that
 * order for either direction and puts null categories first in both.
 */
package com.evlera.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class IngredientParentCategory() : RealmObject(), Comparable<IngredientParentCategory?>, Parcelable {

    @PrimaryKey
    @SerializedName(value = "objectid", alternate = ["objectID", "objectId"])
    var objectId: String? = ""
    var name: String? = ""
    /**
     * Private, so outside code can order by it only through compareTo and comparatorByPriority.
     */
    private var priority: Int? = 0

    /**
     * Reads name, priority, then objectId, the order writeToParcel uses. This order differs from
     * the one in IngredientCategory, and each reader must match its own writer.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        priority = parcel.readValue(Int::class.java.classLoader) as? Int
        objectId = parcel.readString()
    }

    /**
     * Example: priorities 5 and 2 give -(5 compared with 2) = -1, so 5 sorts first.
     */
    override fun compareTo(other: IngredientParentCategory?): Int {
        return -(this.priority?: 0).compareTo(other?.priority?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IngredientParentCategory
        if (objectId != other.objectId) return false
        return true
    }

    override fun hashCode(): Int {
        return objectId?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(priority)
        parcel.writeString(objectId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IngredientParentCategory> {

        fun comparatorByPriority(ascending: Boolean): Comparator<IngredientParentCategory?> {
            return Comparator { parent1, parent2 ->
                comparePriority(ascending, parent1, parent2)
            }
        }

        /**
         * With fromSmallest true, the negation turns compareTo back into ascending order, so
         * priority 2 goes before 5; with false, 5 goes first.
         */
        private fun comparePriority(fromSmallest: Boolean, category1: IngredientParentCategory?, category2: IngredientParentCategory?): Int {
            if (category1 == null && category2 == null) return 0
            if (category1 != null && category2 == null) return 1
            if (category1 == null && category2 != null) return -1
            if (category1 != null && category2 != null) {
                return if (fromSmallest) {
                    -category1.compareTo(category2)
                } else {
                    category1.compareTo(category2)
                }
            }
            return 0
        }

        override fun createFromParcel(parcel: Parcel): IngredientParentCategory {
            return IngredientParentCategory(parcel)
        }

        override fun newArray(size: Int): Array<IngredientParentCategory?> {
            return arrayOfNulls(size)
        }

    }
}
