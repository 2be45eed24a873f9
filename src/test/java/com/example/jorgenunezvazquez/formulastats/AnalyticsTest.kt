/*
 * Drives the app through each kind of screen once, then checks that every showing logged exactly
 * one event whose ITEM_ID names that screen, in the order shown, and that SELECT_CONTENT is the
 * only event type logged.
 */
package com.example.jorgenunezvazquez.formulastats

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsTest : StandInTest() {

    @Test
    fun everyScreenShownSendsOneSelectContentEventWithItsName() {
        val main = Screen.launch()
        Screen.settle(main)
        Screen.settle(Screen.tapRow(main, 1))
        listOf("stats", "drivers", "constructors").forEach {
            Screen.chooseTab(main, it)
            Screen.settle(main)
        }
        // The constructors tab is still the one shown, so row 1 opens a constructor's detail
        // screen.
        Screen.settle(Screen.tapRow(main, 1))
        Screen.chooseTab(main, "drivers")
        Screen.settle(main)
        Screen.settle(Screen.tapRow(main, 1))

        assertEquals(
            listOf("races_fragment", "RaceDetail", "stats_fragment", "drivers_fragment", "constructors_fragment", "ConstructorDetail", "drivers_fragment", "DriverDetail"),
            FirebaseAnalytics.events.map { it.second.getString(FirebaseAnalytics.Param.ITEM_ID) }
        )
        assertEquals(setOf(FirebaseAnalytics.Event.SELECT_CONTENT), FirebaseAnalytics.events.map { it.first }.toSet())
    }
}
