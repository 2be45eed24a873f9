/*
 * Checks the constructors list and detail screens through the Screen helpers, calls
 * ConstructorDetailActivity.showAllTimeStats directly with chosen seasons, and runs the two
 * constructor use cases against the fakes DriversFake and ConstructorsFake through resultFor. The
 * use case tests trace how drivers are paired with their team's standing, how a missing flag or
 * driver list is handled, and when a driver-id lookup fails. Expected strings are the per-view and
 * per-row descriptions compared by assertRows and assertShows.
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
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.DriverSeasonIds
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.DriverSeasonParams
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetConstructorSeasonStandingsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetSeasonDriverIdsUseCase
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorDetailActivity
import com.example.jorgenunezvazquez.formulastats.resultFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class ConstructorsTest : StandInTest() {

    @Test
    fun constructorsTabListsTheStandingsWithTheirTwoDriversFlagsAndTeamColours() {
        val main = secondStartOn("constructors")
        // Each row shows position, team marker, name, the two drivers as surnames joined by " - ",
        // nationality flag and points prefixed with "+".
        val expected = listOf(
            "row 1: 1 | [constructorMarker] | Mercedes | Russell - Hamilton | [nationality] | +162 pts",
            "row 2: 2 | [constructorMarker] | Ferrari | Leclerc - Sainz | [nationality] | +146 pts",
            "row 3: 3 | [constructorMarker] | Red Bull | Verstappen - Pérez | [nationality] | +124 pts"
        )
        assertRows(main, expected)
        // Child 2 is the third row, Red Bull, whose marker drawable must carry the red_bull colour
        // resource.
        val marker = main.findViewById<RecyclerView>(R.id.constructorsRecyclerView).getChildAt(2).findViewById<ImageView>(R.id.constructorMarker)
        assertEquals(ContextCompat.getColor(main, R.color.red_bull), (marker.drawable as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun constructorDetailShowsTheTeamItsDriversAndAChosenSeason() {
        val main = Screen.launch()
        Screen.settle(main)
        Screen.chooseTab(main, "constructors")
        Screen.settle(main)
        // Row numbers here count from 1: row 2 is Ferrari, second in the standings.
        val detail = Screen.tapRow(main, 2)
        Screen.settle(detail)
        val expected = listOf(
            "title: Ferrari", "constructorFlag: image 40x28", "constructorNationality: Italian", "position: 2", "currentRound: 5", "wins: 2",
            "points: 146", "driver1ImageView: image 64x64", "driver1Name: Leclerc", "driver2ImageView: image 64x64", "driver2Name: Sainz",
            "titles: 0", "allWins: 5", "seasons: 3", "allPoints: 398"
        )
        assertShows(detail, expected)

        // Choosing 2025 reloads the season: the first number of each chart pair is the round,
        // running up to that season's currentRound of 4, with one series per driver code.
        Screen.choose(detail, R.id.seasonsSpinner, "2025")
        Screen.settle(detail)
        val season2025 = listOf(
            "seasonsSpinner: 2025 of [2025, 2026]", "seasonTitle: Season 2025", "position: 3", "currentRound: 4", "wins: 1", "points: 106",
            "driver1Name: Leclerc", "driver2Name: Sainz", "resultsTitle: Results (round 4)",
            "driversResultsChart: LEC (1, 2) (2, 1) (3, 4) (4, 3); SAI (1, 5) (2, 2) (3, 6) (4, 6)",
            "driversPointsChart: LEC (1, 18) (2, 25) (3, 12) (4, 15); SAI (1, 10) (2, 18) (3, 8) (4, 0)"
        )
        assertShows(detail, season2025)
    }

    @Test
    fun allTimeFiguresAddUpEverySeasonAndTheOneShown() {
        // Arguments after the id are position, wins and points of the season already on screen.
        val shown = standing("ferrari", "2", "3", "100")
        val detail = Robolectric.buildActivity(ConstructorDetailActivity::class.java, ConstructorDetailActivity.startActivity(shown, "5", RuntimeEnvironment.getApplication())).setup().get()
        // Worked figures: titles 1, from the 2018 position "1" only; wins 6 + 3 + 3 = 12; seasons
        // 3, the two wrappers plus the shown one; points 571.5 + 504 + 100 = 1175.5, shown as
        // 1175, so the fraction is dropped rather than rounded up.
        detail.showAllTimeStats(mutableListOf(
            ConstructorStandingsWrapper("2018", "21", listOf(standing("ferrari", "1", "6", "571.5"))),
            ConstructorStandingsWrapper("2019", "21", listOf(standing("ferrari", "2", "3", "504")))
        ))
        assertEquals(listOf("1", "12", "3", "1175"), listOf(R.id.titles, R.id.allWins, R.id.seasons, R.id.allPoints).map { detail.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aSeasonsDriversAreGroupedUnderTheirTeamInStandingsOrder() {
        // Drivers in standings order, each with one team; Ferrari has three drivers and Williams
        // one.
        val drivers = DriversFake(listOf("leclerc" to "ferrari", "hamilton" to "mercedes", "sainz" to "ferrari", "vettel" to "ferrari", "russell" to "mercedes", "kubica" to "williams"))
        val constructors = ConstructorsFake(listOf(standing("mercedes"), standing("ferrari"), standing("williams")))

        // Each team gets the first two of its drivers in standings order: Mercedes gets Hamilton
        // then Russell, Ferrari gets Leclerc and Sainz with Vettel left out, and Williams gets
        // Kubica with no second driver.
        val standings = (GetConstructorSeasonStandingsUseCase(constructors, drivers).resultFor("2019") as Success).data.constructorStandings
        assertEquals(listOf("hamilton" to "russell", "leclerc" to "sainz", "kubica" to null), standings.map { it.driver1?.driverId to it.driver2?.driverId })
        // Only the Italian team gets a flag, built by formatting the formulastats.flag.url system
        // property with its code "IT"; the failed lookups for the other teams leave an empty
        // string.
        assertEquals(listOf("", String.format(System.getProperty("formulastats.flag.url")!!, "IT"), ""), standings.map { it.constructor.flagUrl })

        val ids = GetSeasonDriverIdsUseCase(drivers)
        // The driver-id lookup succeeds only with two drivers for the team: one driver (Williams),
        // none (Haas) or a failed standings request each give Error.
        assertEquals(Success(DriverSeasonIds("leclerc", "sainz")), ids.resultFor(DriverSeasonParams("2019", "ferrari")))
        assertTrue(ids.resultFor(DriverSeasonParams("2019", "williams")) is Error)
        assertTrue(ids.resultFor(DriverSeasonParams("2019", "haas")) is Error)
        assertTrue(GetSeasonDriverIdsUseCase(DriversFake(null)).resultFor(DriverSeasonParams("2019", "ferrari")) is Error)

        // A failed driver request still yields Success for the constructor standings, just with no
        // drivers attached.
        val withoutDrivers = (GetConstructorSeasonStandingsUseCase(ConstructorsFake(listOf(standing("ferrari"))), DriversFake(null)).resultFor("2019") as Success).data.constructorStandings
        assertNull(withoutDrivers.first().driver1)

        // A team with no driver listed under it, and a driver's team with no standing
        val unmatched = GetConstructorSeasonStandingsUseCase(ConstructorsFake(listOf(standing("haas"), standing("ferrari"))), DriversFake(listOf("kubica" to "williams", "leclerc" to "ferrari")))
        // Haas has no driver listed under it, so driver1 stays null; Kubica's Williams has no
        // standing and is ignored without affecting Ferrari.
        assertEquals(listOf(null, "leclerc"), (unmatched.resultFor("2019") as Success).data.constructorStandings.map { it.driver1?.driverId })
    }

    /**
     * Builds a standing that passes position as both of its first two arguments, capitalises the
     * id for the name, and makes only ferrari Italian, the one nationality ConstructorsFake has a
     * flag for.
     */
    private fun standing(id: String, position: String = "1", wins: String = "0", points: String = "0") =
        ConstructorStandings(position, position, points, wins, Constructor(id, "", id.replaceFirstChar { it.uppercase() }, if (id == "ferrari") "Italian" else "British"))

    /** Driver standings in the given order, each driver with one team; null: the request fails. */
    private class DriversFake(private val teams: List<Pair<String, String>>?) : DriversRepository {
        // Positions are assigned as index + 1 in list order, and the driver id also fills the
        // sixth Driver argument; a null list makes the request return Error.
        override fun getDriverSeasonStandings(season: String): Result<DriverStandingsWrapper> = teams?.let { list ->
            Success(DriverStandingsWrapper(season, "21", list.mapIndexed { index, (driver, team) ->
                DriverStandings("${index + 1}", "${index + 1}", "0", "0", Driver(driver, "", "", "", "", driver, "", ""), listOf(Constructor(team)))
            }))
        } ?: Error()
        override fun getDriverRaceResults(driverId: String): Result<DriverTotalResult> = Error()
        override fun getDriverStandingsBySeason(season: String, driverId: String): Result<DriverStandingsWrapper> = Error()
        override fun getDriverFlagByNationality(nationality: String): Result<CountryLocalData?> = Error()
        override fun getDriverImageFromWiki(pageTitle: String): Result<String> = Error()
        override fun getDriverChampionships(driverId: String): Result<Int> = Error()
    }

    private class ConstructorsFake(private val standings: List<ConstructorStandings>) : ConstructorsRepository {
        /**
         * Ignores the requested season and always answers with a 2019 wrapper of 21 rounds.
         */
        override fun getConstructorSeasonStandings(): Result<ConstructorStandingsWrapper> = Success(ConstructorStandingsWrapper("2019", "21", standings))
        /**
         * Only the Italian nationality finds a flag row; every other nationality gives Error.
         */
        override fun getConstructorFlagByNationality(nationality: String): Result<CountryLocalData?> =
            if (nationality == "Italian") Success(CountryLocalData("IT", "Italy", "Italian")) else Error()
        override fun getAllConstructorStandingsById(constructorId: String): Result<List<ConstructorStandingsWrapper>> = Error()
        override fun getDriverResultsBySeason(season: String, driverId: String): Result<List<DriverRaceResult>> = Error()
    }
}
