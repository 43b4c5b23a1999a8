// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, not served
// here): logged events are kept in memory, in order, for a run or a test to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {

    class Event(val name: String, val params: Bundle?)

    fun logEvent(name: String, params: Bundle?) {
        events.add(Event(name, params))
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** Every event logged in this process, oldest first. */
        val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

        fun getInstance(context: Context) = instance
    }
}
