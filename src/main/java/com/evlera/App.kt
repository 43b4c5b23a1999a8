/*
 * Application subclass that stores itself in a static instance when created, sets Firebase Remote
 * Config to fetch at most once per hour, and initializes Realm. The companion's string getters
 * return a field of the held config object when that field is non-null and non-blank, and
 * otherwise fall back to a native function. The getters b and r always read the native function.
 * Every getter goes through instance, so it must not be read before onCreate has run, or lateinit
 * throws UninitializedPropertyAccessException.
 */
package com.evlera

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.evlera.model.ContactInfo as E
import io.realm.Realm
import kotlin.text.isBlank

class App : Application() {

    private external fun b(): String
    private external fun r(): String
    private external fun k(): String
    private external fun i(): String
    private external fun id(): String
    private external fun cd(): String
    private external fun ip(): String
    private external fun cp(): String
    private external fun ccd(): String
    private external fun ccp(): String
    // used to load the 'native-lib' library on application startup.
    companion object {
        lateinit var instance: App

        /**
         * The companion is initialized when the App class loads, so native-lib is loaded before
         * any external function can be called on an instance.
         */
        init {
            System.loadLibrary("native-lib")
        }

        /**
         * setE replaces this value, and null makes every getter fall back to its native value.
         */
        private var config: E? = null

        val b get() = instance.b()
        /**
         * Example: if config is set but iPr is "  ", takeUnless yields null, so the elvis operator
         * returns instance.ip(); if config itself is null, the result is the same.
         */
        val i get() = config?.iPr?.takeUnless { it.isBlank() } ?: instance.ip()
        val co get() = config?.coPr?.takeUnless { it.isBlank() } ?: instance.cp()
        val coc get() = config?.coccPro?.takeUnless { it.isBlank() } ?: instance.ccp()
        val d get() = config?.d?.takeUnless { it.isBlank() } ?: instance.i()
        val r get() = instance.r()
        val y get() = config?.y?.takeUnless { it.isBlank() } ?: instance.k()
        fun getE() = config
        fun setE(contactInfo: E?) { config = contactInfo }
    }


    var remoteConfig: FirebaseRemoteConfig? = null

    override fun onCreate() {
            super.onCreate()

            instance = this

            remoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600L
            }
            // The settings Task is not awaited, so onCreate continues before the settings are
            // applied; 3600 seconds is one hour between allowed fetches.
            remoteConfig?.setConfigSettingsAsync(configSettings)

            Realm.init(this)

    }
}
