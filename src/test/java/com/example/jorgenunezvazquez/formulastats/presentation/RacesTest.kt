/*
 * Checks the races list and race detail screens, how the next race is chosen from the schedule by
 * date, and how the detail picks the winner, pole and fastest lap from the result rows. Dates are
 * built relative to LocalDate.now() wherever the outcome depends on today, and the device time
 * zone is changed only inside try/finally. Network effects are measured by counting the requests
 * recorded under "ergast".
 */
package com.example.jorgenunezvazquez.formulastats.presentation

import android.support.v4.app.NavUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.Screen
import com.example.jorgenunezvazquez.formulastats.StandInTest
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Circuit
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.FastestLap
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.AverageSpeed
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.FastestLapTime
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Location
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Time
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.repositories.RacesRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.races.GetCurrentRaceScheduleUseCase
import com.example.jorgenunezvazquez.formulastats.presentation.main.MainActivity
import com.example.jorgenunezvazquez.formulastats.presentation.races.RaceDetailActivity
import com.example.jorgenunezvazquez.formulastats.presentation.races.RaceDetailAdapter
import com.example.jorgenunezvazquez.formulastats.resultFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import standins.StandIns
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.TimeZone

class RacesTest : StandInTest() {

    @Test
    fun racesTabListsTheCurrentSeasonWithFlagsAndMarksTheNextRace() {
        val main = secondStart()
        // Each row text is paired with the ISO date of the round, which the list shows as
        // day-month-two-digit-year.
        val rounds = listOf(
            "1 | [raceCountry] | Australian Grand Prix | Albert Park Grand Prix Circuit | Melbourne - Australia | 08-03-26" to "2026-03-08",
            "2 | [raceCountry] | Monaco Grand Prix | Circuit de Monaco | Monte-Carlo - Monaco | 07-06-26" to "2026-06-07",
            "3 | [raceCountry] | British Grand Prix | Silverstone Circuit | Silverstone - UK | 05-07-26" to "2026-07-05",
            "4 | [raceCountry] | Italian Grand Prix | Autodromo Nazionale di Monza | Monza - Italy | 06-09-26" to "2026-09-06",
            "5 | [raceCountry] | United States Grand Prix | Circuit of the Americas | Austin - USA | 25-10-26" to "2026-10-25",
            "6 | [raceCountry] | Abu Dhabi Grand Prix | Yas Marina Circuit | Abu Dhabi - UAE | 27-12-26" to "2026-12-27"
        )
        // A round dated today counts as run: the next one is the first dated after today
        val next = rounds.indexOfFirst { LocalDate.parse(it.second).isAfter(LocalDate.now()) }
        // If every round is already past, indexOfFirst gives -1 and no row is marked NEXT.
        val expected = rounds.mapIndexed { index, (row, _) -> "row ${index + 1}: $row" + if (index == next) " | NEXT" else "" }
        assertRows(main, expected)
    }

    @Test
    fun tappingARoundRunShowsItsResultsAndUpReturnsToTheMainScreen() {
        val main = Screen.launch()
        Screen.settle(main)
        val detail = Screen.tapRow(main, 2)
        Screen.settle(detail)
        // The expected start time is 13:00 GMT formatted in the device's default zone, since
        // SimpleDateFormat uses that zone.
        val time = SimpleDateFormat("HH:mm").format(Date.from(Instant.parse("2026-06-07T13:00:00Z")))
        // The winner row shows the full race time; the others show their gap or lapped status and
        // their points.
        val expected = listOf(
            "title: Monaco Grand Prix", "raceImageItem: image 120x160", "raceName: Monaco Grand Prix", "circuitName: Circuit de Monaco",
            "locality: Monte-Carlo", "date: 07-06-2026", "time: $time", "raceSeasonTitle: Season 2026", "winnerImageView: image 64x64",
            "winnerTeamMarker: image 6x24", "winnerName: Leclerc", "pole: Leclerc", "flap: Verstappen", "laps: 78", "lapTime: 1:30:00.000",
            "row 1: 1 | [teamMarker] | Leclerc | Ferrari | 1:30:00.000 | 25", "row 2: 2 | [teamMarker] | Verstappen | Red Bull | +3.714 | 18",
            "row 3: 3 | [teamMarker] | Sainz | Ferrari | +8.428 | 15", "row 4: 4 | [teamMarker] | Russell | Mercedes | +14.142 | 12",
            "row 5: 5 | [teamMarker] | Hamilton | Mercedes | +1 Lap | 10", "row 6: 6 | [teamMarker] | Pérez | Red Bull | +1 Lap | 8"
        )
        assertShows(detail, expected)
        // Exactly one results request is made, addressed by season and circuit id.
        assertEquals(listOf("GET /ergast/2026/circuits/monaco/results.json"), requests("ergast").filter { it.contains("results") })

        // Up goes to the parent the manifest names (Robolectric doesn't carry out navigateUpTo)
        assertTrue(detail.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertEquals(MainActivity::class.java.name, NavUtils.getParentActivityName(detail))
    }

    @Test
    fun aRoundStillToComeAsksForNoResultsAndOneStartedDoesWhateverTheDevicesZone() {
        // A round 30 days ahead with no results: the title comes from raceName, no ergast request
        // is made and the results container stays hidden.
        val race = race(LocalDate.now().plusDays(30).toString(), null)
        val detail = Robolectric.buildActivity(RaceDetailActivity::class.java, RaceDetailActivity.startActivity(race, RuntimeEnvironment.getApplication())).setup().get()
        Screen.settle(detail)
        assertEquals("Future Grand Prix", detail.supportActionBar!!.title)
        assertTrue(requests("ergast").isEmpty())
        assertFalse(detail.findViewById<android.view.View>(R.id.resultsContainer).isShown)

        // Started two hours ago (GMT), seen on a device five hours behind GMT
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val start = Instant.now().minus(2, ChronoUnit.HOURS).toString()
            // take(10) keeps the ISO date, and characters 11 to 19 keep HH:mm:ss, to which the Z
            // for GMT is added back; in New York the local date can differ from that GMT date, yet
            // the round must still count as started.
            val started = race(start.take(10), null).apply { time = start.substring(11, 19) + "Z" }
            Screen.settle(Robolectric.buildActivity(RaceDetailActivity::class.java, RaceDetailActivity.startActivity(started, RuntimeEnvironment.getApplication())).setup().get())
            assertEquals(1, requests("ergast").size)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theNextRaceIsTheFirstNotYetRun() {
        val past = LocalDate.now().minusDays(10).toString()
        val future = LocalDate.now().plusDays(10).toString()
        // Builds a schedule of races on the given dates and returns each race's isNextRace flag in
        // order.
        fun marked(vararg dates: String): List<Boolean> {
            val repository = object : RacesRepository {
                override fun getCurrentRaceSchedule(): Result<List<Race>> = Success(dates.map { race(it, null) })
                override fun getImageFromWiki(pageTitle: String): Result<String> = Error()
                override fun getRaceFlagByCountry(country: String): Result<String> = Error()
                override fun getRaceResultsBySeason(season: String, circuitId: String): Result<List<Race>> = Error()
            }
            return (GetCurrentRaceScheduleUseCase(repository).resultFor(null) as Success).data.map { it.isNextRace }
        }
        // Only the first future race is marked, past races never are, and an all-past schedule
        // marks none.
        assertEquals(listOf(true, false), marked(future, future))
        assertEquals(listOf(false, false, true, false), marked(past, past, future, future))
        assertEquals(listOf(false, false), marked(past, past))
    }

    @Test
    fun winnerPoleAndFastestLapAreTakenByPositionGridAndRank() {
        // Each category has a different driver: Leclerc won, Hamilton started from grid 1 and
        // Verstappen set the rank 1 lap.
        val results = listOf(
            result("hamilton", "mercedes", position = "2", grid = "1", rank = "2"),
            result("verstappen", "red_bull", position = "3", grid = "3", rank = "1"),
            result("leclerc", "ferrari", position = "1", grid = "2", rank = "3")
        )
        val detail = Robolectric.buildActivity(RaceDetailActivity::class.java, RaceDetailActivity.startActivity(race("2020-01-01", results), RuntimeEnvironment.getApplication())).setup().get()
        detail.showResultsData(listOf(race("2020-01-01", results)))
        assertEquals(listOf("Leclerc", "Hamilton", "Verstappen", "50", "1:30:00.000"),
            listOf(R.id.winnerName, R.id.pole, R.id.flap, R.id.laps, R.id.lapTime).map { detail.findViewById<TextView>(it).text.toString() })

        // The pole sitter started from the pit lane, and no fastest lap was recorded
        detail.showResultsData(listOf(race("2020-01-01", results.map { it.copy(grid = if (it.grid == "1") "0" else it.grid, fastestLap = null) })))
        assertEquals(listOf("Leclerc", "", ""), listOf(R.id.winnerName, R.id.pole, R.id.flap).map { detail.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aResultRowShowsTheTimeOrElseTheStatus() {
        // Pérez has no time, so his row falls back to the "Engine" status.
        val rows = listOf(result("leclerc", "ferrari", "1", "1", "1"), result("perez", "red_bull", "2", "2", "2", time = null))
        val adapter = RaceDetailAdapter(RuntimeEnvironment.getApplication(), rows)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Both rows are created from scratch by passing a null convertView.
        assertEquals(listOf("1:30:00.000", "Engine"), (0..1).map { adapter.getView(it, null, parent)!!.findViewById<TextView>(R.id.time).text.toString() })
    }

    /**
     * The season is the first four characters of the date, and every race starts at 13:00:00Z at
     * Monza.
     */
    private fun race(date: String, results: List<DriverResult>?) = Race(
        season = date.take(4), round = "1", raceName = "Future Grand Prix", date = date, time = "13:00:00Z", results = results,
        circuit = Circuit("monza", "http://en.wikipedia.org/wiki/Autodromo_Nazionale_Monza", "Monza", Location(locality = "Monza", country = "Italy"))
    )

    /**
     * The status is "Engine" only when time is null, the driver code is the first three letters
     * uppercased, and the surname is the capitalised id.
     */
    private fun result(driverId: String, constructorId: String, position: String, grid: String, rank: String, time: Time? = Time("5400000", "1:30:00.000")) = DriverResult(
        number = "1", position = position, positionText = position, points = "10", grid = grid, laps = "50", status = if (time == null) "Engine" else "Finished",
        driver = Driver(driverId, "1", driverId.take(3).uppercase(), "", driverId, driverId.replaceFirstChar { it.uppercase() }, "1990-01-01", "British", imageUrl = "http://127.0.0.1:9/$driverId.png"),
        constructor = Constructor(constructorId, "", constructorId, "Italian"), time = time,
        fastestLap = FastestLap(rank, "40", FastestLapTime("1:20.000"), AverageSpeed("kph", "230"))
    )
}
