/*
 * Realm-stored category record, filled from JSON by Gson, grouping a named list of tools under a
 * primary-key object id.
 */
package com.evlera.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ToolCategory : RealmObject() {

    /**
     * Accepts any of three spellings of the id key in incoming JSON.
     */
    @SerializedName(value = "objectid", alternate = ["objectID", "objectId"])
    @PrimaryKey
    var objectId: String? = ""

    var name: String? = ""

    @SerializedName(value = "tools")
    var tools: RealmList<Tool>? = RealmList()
}
