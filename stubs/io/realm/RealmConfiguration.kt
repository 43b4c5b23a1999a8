// Stand-in for io.realm.RealmConfiguration from the Realm Java library: the settings a Realm is
// opened with. Every configuration opens the one in-memory store that Realm.init selected, which
// has no schema to migrate and nothing on disk to encrypt, so the settings are only checked.
package io.realm

class RealmConfiguration private constructor() {

    class Builder {

        fun deleteRealmIfMigrationNeeded(): Builder = this

        fun schemaVersion(schemaVersion: Long): Builder = this

        /**
         * Realm accepts only a 64-byte key.
         */
        fun encryptionKey(key: ByteArray): Builder {
            require(key.size == KEY_LENGTH) { "The provided key must be $KEY_LENGTH bytes. Yours was: ${key.size}" }
            return this
        }

        fun build() = RealmConfiguration()
    }

    private companion object {
        const val KEY_LENGTH = 64
    }
}
