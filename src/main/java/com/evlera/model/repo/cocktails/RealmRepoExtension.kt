/*
 * Opens one Realm instance at construction and releases it in cleanUp, as required by the
 * RepoExtension contract.
 */
package com.evlera.model.repo.cocktails

import com.android.oleksandrpriadko.mvp.repo_extension.RepoExtension
import io.realm.Realm
import io.realm.RealmConfiguration

class RealmRepoExtension(val r: String?) : RepoExtension {
    val realm: Realm

    init {
        // Schema version 1; any schema mismatch deletes the stored data instead of migrating it.
        RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().schemaVersion(1).run {
            // the given string, if any, is used as the database encryption key
            if (r != null) encryptionKey(r.toByteArray())
            realm = Realm.getInstance(build())
        }
    }

    /**
     * Exceptions thrown while closing are caught and ignored.
     */
    override fun cleanUp() {
        try {
            realm.close()
        } catch (ignored: Exception) {
        }
    }
}
