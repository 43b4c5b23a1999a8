// Stand-in for io.realm.RealmObject from the Realm Java library: the base class of the stored
// models. An instance that a Realm returned is the stored one (managed); any other is unmanaged.
package io.realm

abstract class RealmObject {

    // The store holding this object; null while unmanaged. Transient, so Gson and the store's
    // own copying leave it out.
    @Transient
    internal var realmStore: RealmStore? = null

    /**
     * Removes this stored object; links to it become null and lists drop it, as in Realm.
     */
    fun deleteFromRealm() {
        val store = checkNotNull(realmStore) { "Object not managed by Realm, so it cannot be removed." }
        store.checkInTransaction()
        store.delete(this)
    }
}
