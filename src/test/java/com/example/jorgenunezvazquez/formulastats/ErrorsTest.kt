package com.example.jorgenunezvazquez.formulastats

import org.junit.Test
import org.robolectric.shadows.ShadowToast
import standins.StandIns

class ErrorsTest : StandInTest() {

    @Test
    fun aFailedRequestShowsTheErrorAndHidesTheProgressBarOnEveryScreen() {
        fail("ergast")
        val main = Screen.launch()
        listOf("races", "stats", "drivers", "constructors").forEach { tab ->
            if (tab != "races") {
                ShadowToast.reset()
                Screen.chooseTab(main, tab)
            }
            Screen.settle(main)
            assertErrorShown(main)
        }

        // The drivers list opens its detail screen with a scene transition that leaves this screen
        // hidden until the detail screen is left, so it comes last.
        listOf("races", "constructors", "drivers").forEach { tab ->
            StandIns.start()
            ShadowToast.reset()
            Screen.chooseTab(main, "stats")
            Screen.settle(main)
            Screen.chooseTab(main, tab)
            Screen.settle(main)
            fail("ergast")
            ShadowToast.reset()
            val detail = Screen.tapRow(main, 1)
            Screen.settle(detail)
            assertErrorShown(detail)
        }
    }
}
