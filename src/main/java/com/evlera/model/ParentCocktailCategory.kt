/*
 * Describes a cocktail category that is stored in Realm, filled from JSON by Gson, and passed
 * between Android components as a Parcelable.
 */
package com.evlera.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ParentCocktailCategory() : RealmObject(), Parcelable {

    /**
     * Gson accepts the id under any of three spellings of the JSON key.
     */
    @SerializedName(value = "objectid", alternate = ["objectID", "objectId"])
    @PrimaryKey
    open var objectId: String? = ""
    open var name: String? = ""
    open var priority: Int? = 1

    /**
     * Reads fields in the same order writeToParcel writes them (objectId, name, priority).
     * Changing one order without the other scrambles the fields.
     */
    constructor(parcel: Parcel) : this() {
        objectId = parcel.readString()
        name = parcel.readString()
        // Priority goes through writeValue/readValue so a null survives; the safe cast turns
        // anything that is not an Int into null.
        priority = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
        parcel.writeValue(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParentCocktailCategory> {
        override fun createFromParcel(parcel: Parcel): ParentCocktailCategory {
            return ParentCocktailCategory(parcel)
        }

        override fun newArray(size: Int): Array<ParentCocktailCategory?> {
            return arrayOfNulls(size)
        }
    }
}
