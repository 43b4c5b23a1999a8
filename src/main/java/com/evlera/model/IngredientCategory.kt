/*
 * Stores an ingredient category as a Realm record that Gson can fill from JSON and that can be
 * sent through a Parcel; two instances are equal when their objectId matches. The companion
 * rebuilds instances from a Parcel and hands out comparators. Each comparator puts a null category
 * first. The parent-based comparators order parents through
 * IngredientParentCategory.comparatorByPriority, and one of them then breaks ties on the
 * category's own priority. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.evlera.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class IngredientCategory() : RealmObject(), Parcelable {

    /**
     * Gson accepts any of the three spellings of the id key; Realm uses the value as primary key,
     * and equals and hashCode look at nothing else.
     */
    @PrimaryKey
    @SerializedName(value = "objectid", alternate = ["objectID", "objectId"])
    var objectId: String? = ""
    var name: String? = ""
    var priority: Int? = 0
    var canUseName: Boolean? = false
    var parentCategory: IngredientParentCategory? = null

    /**
     * Reads objectId, name, priority, canUseName, then parentCategory, the order writeToParcel
     * uses; changing the order on one side misreads every later field. readValue restores a
     * written null, and as? turns a value of any other type into null.
     */
    constructor(parcel: Parcel) : this() {
        objectId = parcel.readString()
        name = parcel.readString()
        priority = parcel.readValue(Int::class.java.classLoader) as? Int
        canUseName = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        parentCategory = parcel.readParcelable(IngredientParentCategory::class.java.classLoader)
    }

    /**
     * Other fields are ignored, so two instances that both have a null objectId also compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IngredientCategory
        if (objectId != other.objectId) return false
        return true
    }

    /**
     * Hashes only objectId to stay consistent with equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return objectId?.hashCode() ?: 0
    }

    /**
     * writeValue keeps nulls for priority and canUseName, and writeParcelable records the class of
     * parentCategory so readParcelable can find its CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
        parcel.writeValue(priority)
        parcel.writeValue(canUseName)
        parcel.writeParcelable(parentCategory, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits a static CREATOR field, which Android looks up to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<IngredientCategory> {

        /**
         * Example with equal parents: when fromSmallest is true, priorities 2 and 5 put 2 first
         * and a null priority before both; when it is false, 5 comes first and the null priority
         * goes last.
         */
        private fun compareParentThenOwnPriority(fromSmallest: Boolean, category1: IngredientCategory?, category2: IngredientCategory?): Int {
            //General
            if (category1 == null && category2 == null) return 0
            if (category2 == null) return 1
            if (category1 == null) return -1

            //Priority of parent categories
            val priorityParent = IngredientParentCategory.comparatorByPriority(fromSmallest)
                    .compare(category1.parentCategory, category2.parentCategory)
            // A nonzero parent result decides the order. Own priority only breaks ties, including
            // the case where both parents are null.
            if (priorityParent != 0) return priorityParent

            //Priority between categories
            return if (fromSmallest) {
                // A null own priority comes first when ascending and last when descending. If both
                // are null the result is 0.
                if (category1.priority == null) return if (category2.priority == null) 0 else -1
                if (category2.priority == null) return 1
                category1.priority!!.compareTo(category2.priority!!)
            } else {
                if (category1.priority == null) return if (category2.priority == null) 0 else 1
                if (category2.priority == null) return -1
                -category1.priority!!.compareTo(category2.priority!!)
            }
        }

        /**
         * Sorts by own priority only, highest first, so priorities 3 and 7 put 7 before 3. Null
         * categories and null priorities come first, unlike the descending branch of
         * comparatorByParentThenOwnPriority, which puts null priorities last.
         */
        fun comparatorByOwnPriority(): Comparator<IngredientCategory?> {
            return Comparator { category1, category2 ->
                compareOwnPriority(category1, category2)
            }
        }

        private fun compareOwnPriority(category1: IngredientCategory?, category2: IngredientCategory?): Int {
            //General
            if (category1 == null && category2 == null) return 0
            if (category2 == null) return 1
            if (category1 == null) return -1
            //Priority between items
            if (category1.priority == null) return if (category2.priority == null) 0 else -1
            if (category2.priority == null) return 1
            // Negating the Int comparison gives the descending order.
            return -category1.priority!!.compareTo(category2.priority!!)
        }

        fun comparatorByParentThenOwnPriority(ascending: Boolean): Comparator<IngredientCategory?> {
            return Comparator { category1, category2 ->
                compareParentThenOwnPriority(ascending, category1, category2)
            }
        }

        /**
         * Returns 0 whenever the parents tie, so the category's own priority plays no part here.
         */
        fun comparatorByParentPriority(ascending: Boolean): Comparator<IngredientCategory?> {
            return Comparator { category1, category2 ->
                compareParentPriority(ascending, category1, category2)
            }
        }

        private fun compareParentPriority(fromSmallest: Boolean, category1: IngredientCategory?, category2: IngredientCategory?): Int {
            if (category1 == null && category2 == null) return 0
            if (category1 != null && category2 == null) return 1
            if (category1 == null && category2 != null) return -1
            if (category1 != null && category2 != null) {
                return IngredientParentCategory.comparatorByPriority(fromSmallest).compare(category1.parentCategory, category2.parentCategory)
            }
            return 0
        }


        override fun createFromParcel(parcel: Parcel): IngredientCategory {
            return IngredientCategory(parcel)
        }

        /**
         * Parcelable arrays start out filled with nulls, which is why the element type is
         * nullable.
         */
        override fun newArray(size: Int): Array<IngredientCategory?> {
            return arrayOfNulls(size)
        }
    }
}
