/*
 * Opens the default Realm once at construction and exposes it through realm until it is closed,
 * after which realm logs and returns null; cleanUp closes it only while open.
 */
package com.android.oleksandrpriadko.mvp.repo_extension

import io.realm.Realm

abstract class RealmRepoExtension : RepoExtension {
    private val defaultRealm: Realm?

    // Null once the instance has been closed
    val realm: Realm?
        get() = if (defaultRealm == null || defaultRealm.isClosed()) {
            logState("is already closed");
            null
        } else {
            defaultRealm
        }

    init {
        defaultRealm = Realm.getDefaultInstance()
    }

    override fun cleanUp() {
        val realm = realm
        if (realm != null) {
            realm.close()
        }
    }
}
