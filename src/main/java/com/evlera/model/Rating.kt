/*
 * Realm record holding one integer rating per cocktail, keyed by cocktailId.
 */
package com.evlera.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Rating(): RealmObject() {

    @PrimaryKey
    open var cocktailId: String? = ""
    open var rating: Int? = 0
}
