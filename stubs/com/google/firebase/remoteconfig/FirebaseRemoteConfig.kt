// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served here). A value comes from a test's setValue, else from the run setting (system property)
// "remote-config.<key>", else it is "". Fetching completes at once with the real gms Task.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {

    // The settings only pace real fetches; a fetch here costs nothing.
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * This is always true here; Firebase gives false when the fetched values were already active.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun getString(key: String): String = values[key] ?: System.getProperty("remote-config.$key") ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()
        private val values = ConcurrentHashMap<String, String>()

        fun getInstance() = instance

        /** For tests: the value getString(key) gives until clearValues. */
        fun setValue(key: String, value: String) {
            values[key] = value
        }

        fun clearValues() = values.clear()
    }
}
