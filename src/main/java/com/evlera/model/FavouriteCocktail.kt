/*
 * Realm record whose only content is its primary-key objectId; the empty constructor lets Realm
 * create instances, and the second one also sets the id.
 */
package com.evlera.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("PropertyName")
open class FavouriteCocktail : RealmObject {

    @PrimaryKey
    var objectId: String? = null

    constructor()

    constructor(id: String) : this() {
        this.objectId = id
    }
}
