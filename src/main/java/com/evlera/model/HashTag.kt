/*
 * Realm record that pairs a tag name with a list of cocktail ids, keyed by objectId.
 */
package com.evlera.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class HashTag : RealmObject() {

    @PrimaryKey
    var objectId: String? = ""
    var name: String? = ""
    var cocktailsIds: RealmList<String>? = RealmList<String>()

}
