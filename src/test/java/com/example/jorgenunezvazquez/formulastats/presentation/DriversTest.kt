/*
 * Checks the drivers list and detail screens, the all-time figures
 * DriverDetailActivity.showAllTimeStats derives from a list of races, and when
 * DriversRepositoryImpl caches a driver standing. The detail test also counts the requests
 * recorded under "ergast" to show that a season loaded once is not fetched again. The repository
 * test works on an object remote whose photo answer can be switched between a URL and a failure.
 */
package com.example.jorgenunezvazquez.formulastats.presentation

import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.Screen
import com.example.jorgenunezvazquez.formulastats.StandInTest
import com.example.jorgenunezvazquez.formulastats.data.dataSources.cache.CacheDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.local.CountriesLocalDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.repositories.DriversRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.DriversRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.AverageSpeed
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Circuit
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.FastestLap
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.FastestLapTime
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Location
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class DriversTest : StandInTest() {

    @Test
    fun driversTabListsTheStandingsWithPhotosFlagsAndTeamColours() {
        val main = secondStartOn("drivers")
        // Names are shown as "surname, given name"; Hamilton and Verstappen are tied on 80 points
        // and keep the order given.
        val expected = listOf(
            "row 1: 1 | [driverImageItem] | [constructorMarker] | Leclerc, Charles | Ferrari | [nationality] | +95 pts",
            "row 2: 2 | [driverImageItem] | [constructorMarker] | Russell, George | Mercedes | [nationality] | +82 pts",
            "row 3: 3 | [driverImageItem] | [constructorMarker] | Hamilton, Lewis | Mercedes | [nationality] | +80 pts",
            "row 4: 4 | [driverImageItem] | [constructorMarker] | Verstappen, Max | Red Bull | [nationality] | +80 pts",
            "row 5: 5 | [driverImageItem] | [constructorMarker] | Sainz, Carlos | Ferrari | [nationality] | +51 pts",
            "row 6: 6 | [driverImageItem] | [constructorMarker] | Pérez, Sergio | Red Bull | [nationality] | +44 pts"
        )
        assertRows(main, expected)
        val firstRow = main.findViewById<RecyclerView>(R.id.driversRecyclerView).getChildAt(0)
        // The first row is Leclerc, so his marker must carry the ferrari colour resource.
        assertEquals(ContextCompat.getColor(main, R.color.ferrari), markerColour(firstRow.findViewById(R.id.constructorMarker)))
    }

    @Test
    fun driverDetailShowsTheDriverHisSeasonAndAllTimeFiguresAndLoadsAChosenSeasonOnce() {
        val main = Screen.launch()
        Screen.settle(main)
        Screen.chooseTab(main, "drivers")
        Screen.settle(main)
        val detail = Screen.tapRow(main, 1)
        Screen.settle(detail)
        // The spinner opens on the latest season, 2026; resultsChart pairs each round with the
        // finishing position (POS) and the grid slot (GRID), and pointsChart pairs it with the
        // points scored.
        val expected = listOf(
            "title: Leclerc, Charles", "driverImageItem: image 96x96", "driverNationality: Monegasque", "number: 16", "code: LEC", "birth: 1997-10-16",
            "seasonsSpinner: 2026 of [2025, 2026]", "seasonTitle: Season 2026", "position: 1", "team: Ferrari", "wins: 2", "points: 95",
            "titles: 1", "allWins: 3", "podiums: 7", "poles: 2", "fLap: 3", "bestPos: 1", "seasons: 2", "allPoints: 165", "resultsTitle: Results (round 5)",
            "resultsChart: POS (1, 4) (2, 1) (3, 3) (4, 1) (5, 2); GRID (1, 4) (2, 1) (3, 2) (4, 2) (5, 3)",
            "pointsChart: POINTS (1, 12) (2, 25) (3, 15) (4, 25) (5, 18)"
        )
        assertShows(detail, expected)

        Screen.choose(detail, R.id.seasonsSpinner, "2025")
        Screen.settle(detail)
        val season2025 = listOf(
            "seasonTitle: Season 2025", "position: 2", "team: Ferrari", "wins: 1", "points: 70", "resultsTitle: Results (round 4)",
            "resultsChart: POS (1, 2) (2, 1) (3, 4) (4, 3); GRID (1, 3) (2, 1) (3, 4) (4, 2)", "pointsChart: POINTS (1, 18) (2, 25) (3, 12) (4, 15)"
        )
        // Filtering the description keeps the all-time lines out of the comparison while still
        // requiring each season line to appear once and in this order.
        assertEquals(season2025, Screen.describe(detail).filter { it in season2025 })

        // Flipping back to 2026 and then to 2025 must reuse both loaded seasons: the ergast
        // request count has to stay where it was.
        val asked = requests("ergast").size
        Screen.choose(detail, R.id.seasonsSpinner, "2026")
        Screen.settle(detail)
        Screen.choose(detail, R.id.seasonsSpinner, "2025")
        Screen.settle(detail)
        assertEquals("Season 2025", detail.findViewById<TextView>(R.id.seasonTitle).text.toString())
        assertEquals(asked, requests("ergast").size)
    }

    @Test
    fun allTimeFiguresCountEveryRaceOfTheDriver() {
        // Standing on screen: position 3, 40 points, 1 win; its points are not added into the
        // all-time total below.
        val standings = DriverStandings("3", "3", "40", "1", driver(), listOf(Constructor("ferrari", "", "Ferrari", "Italian")))
        val detail = Robolectric.buildActivity(DriverDetailActivity::class.java, DriverDetailActivity.startActivity(standings, "4", RuntimeEnvironment.getApplication())).setup().get()
        // Worked totals: points 25 + 11 + 0.5 + 11 = 47.5, shown as 47; wins 1 (one position "1");
        // podiums 3 (positions 1, 3, 2); poles 2 (grid "1" twice); fastest laps 2 (rank "1"
        // twice); best position 1; seasons 2019 and 2020; titles come straight from the "2" passed
        // to DriverTotalResult.
        val races = listOf(race("2019", "1", "1", "3", "1"), race("2019", "2", "3", "1", "2"), race("2020", "1", "10", "1", "1"), race("2020", "2", "2", "5", "4"))
        detail.showAllTimeStats(DriverTotalResult("2", races))
        assertEquals(mapOf("titles" to "2", "allWins" to "1", "podiums" to "3", "poles" to "2", "fLap" to "2", "bestPos" to "1", "seasons" to "2", "allPoints" to "47"),
            listOf(R.id.titles, R.id.allWins, R.id.podiums, R.id.poles, R.id.fLap, R.id.bestPos, R.id.seasons, R.id.allPoints)
                .associate { detail.resources.getResourceEntryName(it) to detail.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aStandingIsCachedOnceItsPhotoIsFoundAndAFailedPhotoLookupCachesNothing() {
        var photo: String? = "http://photos/leclerc.png"
        var standingRequests = 0
        val remote = object : DriversRemoteDataSource {
            override fun getDriverStandingsBySeason(season: String, driverId: String): DriverStandingsWrapper {
                standingRequests++
                return DriverStandingsWrapper(season, "4", listOf(DriverStandings("2", "2", "70", "1", driver(), emptyList())))
            }
            // A null photo makes the wiki lookup throw, which the repository turns into Error.
            override fun getImageFromWiki(pageTitle: String) = photo ?: throw Exception()
            override fun getDriversSeasonStandings(season: String) = throw Exception()
            override fun getAllDriverRaceResults(driverId: String) = throw Exception()
            override fun getDriverChampionships(driverId: String) = throw Exception()
        }
        // Real countries and cache data sources behind the repository; only the remote is faked.
        val repository = DriversRepositoryImpl(CountriesLocalDataSourceImpl(), remote, CacheDataSourceImpl())

        photo = null
        assertTrue(repository.getDriverImageFromWiki("Charles_Leclerc") is Error)
        // Without a photo the standing still comes back, with its points and an empty image URL.
        val withoutPhoto = (repository.getDriverStandingsBySeason("2025", "leclerc") as Success).data
        assertEquals("70" to "", withoutPhoto.driverStandings!!.first().let { it.points to it.driver.imageUrl })
        // Checked through a new CacheDataSourceImpl instance, not the repository's own one.
        assertFalse(CacheDataSourceImpl().isDriverStandingCached("2025", "leclerc"))

        photo = "http://photos/leclerc.png"
        repeat(2) {
            val standing = (repository.getDriverStandingsBySeason("2025", "leclerc") as Success).data
            assertEquals("http://photos/leclerc.png", standing.driverStandings!!.first().driver.imageUrl)
        }
        // Two requests: the first call without a photo, and the first call with one; the second
        // call with a photo is served from the cache.
        assertEquals(2, standingRequests)
    }

    private fun markerColour(view: ImageView) = (view.drawable as GradientDrawable).color!!.defaultColor

    private fun driver() = Driver("leclerc", "16", "LEC", "http://en.wikipedia.org/wiki/Charles_Leclerc", "Charles", "Leclerc", "1997-10-16", "Monegasque")

    /**
     * Points follow the position: "1" gives 25, "10" gives 0.5, anything else 11; rank becomes the
     * fastest-lap rank.
     */
    private fun race(season: String, round: String, position: String, grid: String, rank: String) = DriverRaceResult(
        season, round, "", "Grand Prix", Circuit("monza", "", "Monza", Location()), "$season-01-01",
        listOf(DriverResult("16", position, position, when (position) { "1" -> "25"; "10" -> "0.5"; else -> "11" }, driver(), Constructor(), grid, "50", "Finished", null,
            FastestLap(rank, "1", FastestLapTime("1:20.000"), AverageSpeed("kph", "230"))))
    )
}
