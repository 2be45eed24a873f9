/*
 * Logs a SELECT_CONTENT analytics event whose ITEM_ID parameter carries the given view name, using
 * the Firebase Analytics instance obtained from the application context.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.utils

import android.os.Bundle
import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseUtils {

    fun sendViewSelectedEvent(viewName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, viewName)
        }
        FirebaseAnalytics
                .getInstance(MyApplication.appContext)
                .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
