/*
 * Checks start-up and tab switching end to end: the launcher screen and its menu, a countries
 * download made once and kept for the next start, tab switches that reuse the fragment shown and
 * log nothing new, a recreated activity that keeps its tab, a left tab whose late standings are
 * dropped, and Retrofit instances that keep their own base URL when many threads ask at once. The
 * base class gives each test empty app data and a record of requests, and Screen drives and waits
 * on the UI.
 */
package com.example.jorgenunezvazquez.formulastats

import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import com.example.jorgenunezvazquez.formulastats.data.dataSources.local.CountriesLocalDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorStandingsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverStandingsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.main.MainActivity
import com.example.jorgenunezvazquez.formulastats.presentation.races.RacesFragment
import com.example.jorgenunezvazquez.formulastats.presentation.stats.StatsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class StartTest : StandInTest() {

    @Test
    fun launcherOpensRaceSchedule() {
        // The manifest must name MyApplication, or Robolectric would create a plain Application
        // instead.
        assertEquals(MyApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        val activity = Screen.launch()
        assertEquals("Race schedule", activity.supportActionBar!!.title)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(listOf("Race schedule", "Stats", "Drivers", "Constructors"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun firstStartStoresTheCountriesAndTheNextStartAsksNone() {
        val first = Screen.launch()
        // Polls until the download has been stored, 12 rows in all; if 15 seconds pass first,
        // waitFor returns false and the assertion fails.
        assertTrue(Screen.waitFor { offMainThread { CountriesLocalDataSourceImpl().getCountries() }.size == 12 })
        assertTrue(CountryLocalData("GB", "United Kingdom of Great Britain and Northern Ireland", "British") in offMainThread { CountriesLocalDataSourceImpl().getCountries() })
        // Exactly one request, with the field filter that limits each country to the three stored
        // columns.
        assertEquals(listOf("GET /countries/all?fields=name;alpha2Code;demonym"), requests("countries"))
        first.finish()

        // The request record is cleared only before the test, so a second download on this start
        // would raise the count to 2.
        Screen.settle(Screen.launch())
        assertEquals(1, requests("countries").size)
    }

    @Test
    fun eachTabShowsWithItsTitleAndTheTabShownIsNotRebuilt() {
        val activity = Screen.launch()
        Screen.settle(activity)
        // Visits every tab in turn and ends on races, so the check below reselects the tab already
        // shown.
        val tabs = listOf(
            Triple("stats", "Stats", StatsFragment::class.java), Triple("drivers", "Drivers", DriverStandingsFragment::class.java),
            Triple("constructors", "Constructors", ConstructorStandingsFragment::class.java), Triple("races", "Race schedule", RacesFragment::class.java)
        )
        tabs.forEach { (tab, title, fragmentClass) ->
            Screen.chooseTab(activity, tab)
            Screen.settle(activity)
            assertEquals(title, activity.supportActionBar!!.title)
            assertTrue(fragmentClass.isInstance(shown(activity)))
        }
        val fragment = shown(activity)
        val events = FirebaseAnalytics.events.size
        // Choosing the tab already shown must keep the same fragment instance and log no new
        // analytics event.
        Screen.chooseTab(activity, "races")
        Screen.settle(activity)
        assertSame(fragment, shown(activity))
        assertEquals(events, FirebaseAnalytics.events.size)
    }

    @Test
    fun aRecreatedScreenShowsTheTabItKeptAndTheOthersStillOpen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.chooseTab(controller.get(), "drivers")
        Screen.settle(controller.get())
        // recreate() runs a full save-and-restore cycle, as on a configuration change; the drivers
        // tab must come back with its title and fragment.
        val activity = controller.recreate().get()
        Screen.settle(activity)
        assertEquals("Drivers", activity.supportActionBar!!.title)
        assertTrue(shown(activity) is DriverStandingsFragment)
        // Switching to races after the restore must still show its fragment.
        Screen.chooseTab(activity, "races")
        Screen.settle(activity)
        assertTrue(shown(activity) is RacesFragment)
    }

    @Test
    fun aTabLeftBeforeItsStandingsArriveDropsThem() {
        val activity = Screen.launch()
        // Each switch is committed at once with no settle in between, so constructors is left
        // before its standings can arrive.
        listOf("constructors", "races").forEach {
            Screen.chooseTab(activity, it)
            activity.supportFragmentManager.executePendingTransactions()
        }
        Screen.settle(activity)
        // The races list must hold only its 6 schedule rows; standings answering the left tab must
        // not reach it.
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.racesRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun eachCallerGetsARetrofitForItsOwnServer() {
        // Nothing listens on port 9, and no request is made: only each instance's base URL is
        // read.
        val urls = listOf("http://127.0.0.1:9/a/", "http://127.0.0.1:9/b/")
        val pool = Executors.newFixedThreadPool(4)
        // Four threads make 500 calls each, alternating between the two URLs out of step with each
        // other (thread 1's first call asks for urls[1], thread 0's for urls[0]), so calls for
        // both servers interleave; each thread counts instances whose baseUrl differs from the one
        // asked for.
        val wrong = (0 until 4).map { thread ->
            pool.submit(Callable { (0 until 500).count { val url = urls[(it + thread) % 2]; MyApplication.getRetrofitInstance(url).baseUrl().toString() != url } })
        }.sumOf { it.get() }
        pool.shutdown()
        // One instance handed out for the wrong server makes this sum nonzero.
        assertEquals(0, wrong)
    }

    /**
     * The fragment now placed in the main container, or null if there is none.
     */
    private fun shown(activity: AppCompatActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)
}
