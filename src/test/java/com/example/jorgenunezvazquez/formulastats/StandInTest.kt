package com.example.jorgenunezvazquez.formulastats

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.widget.ProgressBar
import com.example.jorgenunezvazquez.formulastats.data.dataSources.local.CountriesLocalDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.db.AppDatabase
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.UseCaseInvoker
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standins.StandIns
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The app as it joins itself, against the stand-in servers on loopback. Each test starts with no
 * app data: its database and cache files are deleted after it, and what its app keeps in statics
 * (Koin, the database) is let go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h860dp")
abstract class StandInTest {

    @Before
    fun startStandIns() {
        StandIns.start()
        Screen.installProviders()
        StandIns.requests.clear()
        synchronized(FirebaseAnalytics.events) { FirebaseAnalytics.events.clear() }
    }

    @After
    fun forgetApp() {
        // Lets the app's use cases still running end before its data goes
        val pool = UseCaseInvoker::class.java.getDeclaredField("threadPoolExecutor").apply { isAccessible = true }
        (pool.get(KoinContextHandler.get().get<Invoker>()) as ExecutorService).apply { shutdown(); awaitTermination(20, TimeUnit.SECONDS) }
        stopKoin()
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
        val context = RuntimeEnvironment.getApplication()
        context.deleteDatabase("formulaOneDatabase.db")
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** A start after the first one, which has filled the countries table: flags show from the start. */
    fun secondStart(): AppCompatActivity {
        val first = Screen.launch()
        Screen.waitFor { offMainThread { CountriesLocalDataSourceImpl().getCountries() }.isNotEmpty() }
        Screen.settle(first)
        first.finish()
        StandIns.requests.clear()
        return Screen.launch().also { Screen.settle(it) }
    }

    /** The given tab of a second start, once it has loaded. */
    fun secondStartOn(tab: String): AppCompatActivity = secondStart().also {
        Screen.chooseTab(it, tab)
        Screen.settle(it)
    }

    fun fail(server: String) = System.setProperty("formulastats.$server.url", "http://127.0.0.1:9/")

    fun requests(server: String) = StandIns.requests.filter { it.startsWith("GET /$server/") }

    /** Room refuses the main thread, so database work in a test runs on another. */
    fun <T> offMainThread(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { work() }).get()

    /** Waits until the screen's list shows these rows, then checks them. */
    fun assertRows(activity: Activity, expected: List<String>) {
        Screen.waitFor { Screen.describe(activity).filter { it.startsWith("row") } == expected }
        org.junit.Assert.assertEquals(expected, Screen.describe(activity).filter { it.startsWith("row") })
    }

    /** Waits until the screen shows these lines, then checks them, in this order. */
    fun assertShows(activity: Activity, expected: List<String>) {
        Screen.waitFor { Screen.describe(activity).containsAll(expected) }
        val shown = Screen.describe(activity)
        org.junit.Assert.assertEquals(shown.joinToString("\n"), expected, shown.filter { it in expected })
    }

    fun assertErrorShown(activity: Activity) {
        org.junit.Assert.assertEquals(activity.getString(R.string.error_retrieving_data), ShadowToast.getTextOfLatestToast())
        org.junit.Assert.assertTrue(Screen.views(activity.window.decorView).none { it is ProgressBar && it.isShown })
    }
}
