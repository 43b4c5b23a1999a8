/*
 * Implementers release their resources in cleanUp; logState sends debug messages to Timber unless
 * enableLog returns false.
 */
package com.android.oleksandrpriadko.mvp.repo_extension

import timber.log.Timber

interface RepoExtension {
    fun enableLog(): Boolean = true

    fun logState(message: String) {
        if (enableLog()) {
            Timber.d(message)
        }
    }

    fun cleanUp()
}
