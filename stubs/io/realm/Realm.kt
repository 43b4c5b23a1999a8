// Stand-in for io.realm.Realm from the Realm Java library (whose Android build needs its Gradle
// bytecode plugin and native code): an in-memory object store. Realm.init(context) selects the
// store of context.filesDir; every instance opened after it shares that store, so a process
// starts empty and keeps its data until it ends.
package io.realm

import android.content.Context
import java.io.File

class Realm private constructor(private val store: RealmStore) {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    private var closed = false

    fun isClosed() = closed

    fun close() {
        closed = true
    }

    private fun checkOpen() = check(!closed) { "This Realm instance has already been closed, making it unusable." }

    /**
     * Runs [transaction] as the one write transaction of the store; a nested call fails as in Realm.
     */
    fun executeTransaction(transaction: Transaction) {
        checkOpen()
        synchronized(store) {
            check(!store.inTransaction) { "The Realm is already in a write transaction." }
            store.inTransaction = true
            // Writes made before an exception stay; Realm cancels the transaction and drops them.
            try {
                transaction.execute(this)
            } finally {
                store.inTransaction = false
            }
        }
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(store, clazz)
    }

    fun insertOrUpdate(obj: RealmObject) {
        store.checkInTransaction()
        store.upsert(obj)
    }

    fun insertOrUpdate(objects: Collection<RealmObject>) {
        store.checkInTransaction()
        objects.forEach { store.upsert(it) }
    }

    /**
     * Returns the stored object; the given one stays unmanaged.
     */
    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E {
        // A model with no primary key is added anew here; Realm rejects it.
        store.checkInTransaction()
        @Suppress("UNCHECKED_CAST")
        return store.upsert(obj) as E
    }

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> {
        store.checkInTransaction()
        return objects.map { copyToRealmOrUpdate(it) }
    }

    companion object {
        private var dataDir: File? = null
        private var store: RealmStore? = null

        fun init(context: Context) {
            val dir = context.filesDir
            if (dir != dataDir) {
                dataDir = dir
                store = RealmStore()
            }
        }

        private fun openStore() = checkNotNull(store) { "Call `Realm.init(Context)` before calling this method." }

        fun getDefaultInstance() = Realm(openStore())

        fun getInstance(configuration: RealmConfiguration) = Realm(openStore())
    }
}
