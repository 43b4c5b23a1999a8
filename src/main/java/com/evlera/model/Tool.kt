/*
 * Describes a bar tool record stored in Realm and filled by Gson, with a name, an image URL and a
 * sponsor link. The id's JSON key may be spelled objectid, objectID or objectId.
 */
package com.evlera.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tool() : RealmObject() {

    @SerializedName(value = "objectid", alternate = ["objectID", "objectId"])
    @PrimaryKey
    open var objectId: String? = ""
    open var name: String? = ""
    @SerializedName("image_url")
    open var imageUrl: String? = ""
    @SerializedName("sponsor_link")
    open var sponsorLink: String? = ""
}
