/*
 * Realm record storing one free-text note per cocktail, keyed by cocktailId.
 */
package com.evlera.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Note() : RealmObject() {

    @PrimaryKey
    open var cocktailId: String? = ""
    open var note: String? = ""
}
