package com.example.jorgenunezvazquez.formulastats

import android.app.Activity
import android.widget.ProgressBar
import com.example.jorgenunezvazquez.formulastats.data.db.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standins.StandIns
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The app as it joins itself, against the stand-in servers on loopback. Each test starts with no
 * app data: what a test's app keeps in statics (Koin, the database) is let go after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {

    @Before
    fun startStandIns() {
        StandIns.start()
        StandIns.requests.clear()
        synchronized(FirebaseAnalytics.events) { FirebaseAnalytics.events.clear() }
    }

    @After
    fun forgetApp() {
        stopKoin()
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }

    fun fail(server: String) = System.setProperty("formulastats.$server.url", "http://127.0.0.1:9/")

    fun requests(server: String) = StandIns.requests.filter { it.startsWith("GET /$server/") }

    /** Room refuses the main thread, so database work in a test runs on another. */
    fun <T> offMainThread(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { work() }).get()

    fun assertErrorShown(activity: Activity) {
        org.junit.Assert.assertEquals(activity.getString(R.string.error_retrieving_data), ShadowToast.getTextOfLatestToast())
        org.junit.Assert.assertTrue(Screen.views(activity.window.decorView).none { it is ProgressBar && it.isShown })
    }
}
