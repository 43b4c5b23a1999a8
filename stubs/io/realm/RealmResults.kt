// Stand-in for io.realm.RealmResults from the Realm Java library: the stored objects a query
// found, as a read-only List taken when findAll ran.
package io.realm

class RealmResults<E : RealmObject> internal constructor(
        private val store: RealmStore,
        found: List<E>
) : java.util.AbstractList<E>() {

    private val items = found.toMutableList()

    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    /**
     * Removes every object of these results from the store; true when there was any.
     */
    fun deleteAllFromRealm(): Boolean {
        store.checkInTransaction()
        if (items.isEmpty()) return false
        items.forEach { store.delete(it) }
        items.clear()
        return true
    }
}
