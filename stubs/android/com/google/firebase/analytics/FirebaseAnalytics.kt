/*
 * Stand-in for Firebase Analytics, which no reachable registry serves. It sends nothing: each
 * logged event is written to the log and kept in memory, where a run can read it back.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
        synchronized(events) { events.add(name to Bundle(params ?: Bundle())) }
    }

    object Event {
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val ITEM_ID = "item_id"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** Every event logged so far, in order: its name and a copy of its parameters. */
        val events = mutableListOf<Pair<String, Bundle>>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
