/*
 * Checks the stats screen's comparison of two drivers or two constructors, first through the
 * running screen and then against StatsPresenter directly. The two screen tests pick items in
 * firstSpinner and secondSpinner with Screen.choose and settle after each pick. They then compare
 * the described views with the expected lines. The presenter test feeds fake repositories into the
 * four use cases and records which results are asked for and which view methods are called, so the
 * order of loads and picks decides every asserted list.
 */
package com.example.jorgenunezvazquez.formulastats.presentation

import com.example.jorgenunezvazquez.formulastats.DirectInvoker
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
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Circuit
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Location
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.StatsRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetAllConstructorsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetAllDriversUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetConstructorResultsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetConstructorsResultsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetDriverResultsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetDriverResultsWrapper
import com.example.jorgenunezvazquez.formulastats.presentation.stats.StatsPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.stats.StatsViewContract
import org.junit.Assert.assertEquals
import org.junit.Test

class StatsTest : StandInTest() {

    @Test
    fun twoDriversPickedAreComparedOnTheRadarChart() {
        val main = secondStartOn("stats")
        val drivers = "[Hamilton, Russell, Leclerc, Sainz, Verstappen, Pérez]"
        // The filter keeps only the two spinner lines that list all six drivers, so this checks
        // the picks the screen opens with, Hamilton first and Russell second, before any choice is
        // made.
        assertEquals(listOf("firstSpinner: Hamilton of $drivers", "secondSpinner: Russell of $drivers"), Screen.describe(main).filter { it.contains("Spinner: ") && it.contains(drivers) })

        Screen.choose(main, R.id.firstSpinner, "Leclerc")
        Screen.settle(main)
        Screen.choose(main, R.id.secondSpinner, "Verstappen")
        Screen.settle(main)
        // Each bracket is one of a driver's five radar values, in the order the chart holds them;
        // the two rows differ only in the third value (2 against 3) and the fifth (8.25 against
        // 8.15).
        val expected = listOf(
            "statsImageView1: image 64x64", "flag1: image 40x28", "statsName1: Leclerc", "statsImageView2: image 64x64", "flag2: image 40x28", "statsName2: Verstappen",
            "comparisonRadarChart: Leclerc (3) (7) (2) (3) (8.25); Verstappen (3) (7) (3) (3) (8.15)"
        )
        assertShows(main, expected)
    }

    @Test
    fun twoConstructorsPickedAreComparedWithoutPhotos() {
        val main = secondStartOn("stats")
        // Switching selectSpinner to Constructors refills both slot spinners with the three
        // constructors that the expected lines below list.
        Screen.choose(main, R.id.selectSpinner, "Constructors")
        Screen.settle(main)
        Screen.choose(main, R.id.firstSpinner, "Ferrari")
        Screen.settle(main)
        Screen.choose(main, R.id.secondSpinner, "Red Bull")
        Screen.settle(main)
        // Constructors show a flag and a name but no photo, and their radar rows differ only in
        // the third value, 2.52 against 2.37.
        val expected = listOf(
            "firstSpinner: Ferrari of [Mercedes, Ferrari, Red Bull]", "secondSpinner: Red Bull of [Mercedes, Ferrari, Red Bull]",
            "flag1: image 40x28", "statsName1: Ferrari", "flag2: image 40x28", "statsName2: Red Bull",
            "comparisonRadarChart: Ferrari (0) (3) (2.52) (0.9) (2); Red Bull (0) (3) (2.37) (0.9) (2)"
        )
        assertShows(main, expected)
        // Besides the expected lines, no described view may be a statsImageView at all.
        assertEquals(emptyList<String>(), Screen.describe(main).filter { it.startsWith("statsImageView") })
    }

    @Test
    fun aComparisonRunsOnceBothSlotsArePickedWithTheUseCaseOfTheKindShown() {
        // Every repository results call is written here in order, as its kind and the id asked
        // for.
        val asked = mutableListOf<String>()
        // The one driver the fake list returns, also placed inside the race result that every
        // driver lookup answers with.
        val driver = Driver("leclerc", "16", "LEC", "http://en.wikipedia.org/wiki/Charles_Leclerc", "Charles", "Leclerc", "", "Monegasque")
        val drivers = object : DriversRepository {
            // Records the id and answers with the same single race result whatever driver is asked
            // for.
            override fun getDriverRaceResults(driverId: String): Result<DriverTotalResult> {
                asked.add("driver $driverId")
                return Success(DriverTotalResult("0", listOf(DriverRaceResult("2019", "1", "", "", Circuit("", "", "", Location()), "",
                    listOf(DriverResult("16", "1", "1", "25", driver, Constructor(), "1", "50", "Finished", null, null))))))
            }
            // The remaining members answer Error(), and none of them is recorded.
            override fun getDriverSeasonStandings(season: String): Result<DriverStandingsWrapper> = Error()
            override fun getDriverStandingsBySeason(season: String, driverId: String): Result<DriverStandingsWrapper> = Error()
            override fun getDriverFlagByNationality(nationality: String): Result<CountryLocalData?> = Error()
            override fun getDriverImageFromWiki(pageTitle: String): Result<String> = Error()
            override fun getDriverChampionships(driverId: String): Result<Int> = Error()
        }
        val constructors = object : ConstructorsRepository {
            // Records the id and answers with one season's standing whose constructor carries the
            // asked id.
            override fun getAllConstructorStandingsById(constructorId: String): Result<List<ConstructorStandingsWrapper>> {
                asked.add("constructor $constructorId")
                return Success(listOf(ConstructorStandingsWrapper("2019", "21", listOf(ConstructorStandings("1", "1", "100", "5", Constructor(constructorId))))))
            }
            override fun getConstructorSeasonStandings(): Result<ConstructorStandingsWrapper> = Error()
            override fun getConstructorFlagByNationality(nationality: String): Result<CountryLocalData?> = Error()
            override fun getDriverResultsBySeason(season: String, driverId: String): Result<List<DriverRaceResult>> = Error()
        }
        // Flipping this makes getAllDrivers fail later in the test without building a new
        // presenter.
        var driversFail = false
        val lists = object : StatsRepository {
            override fun getAllDrivers(): Result<List<Driver>> = if (driversFail) Error() else Success(listOf(driver))
            override fun getAllConstructors(): Result<List<Constructor>> = Success(listOf(Constructor("ferrari")))
        }
        val shown = mutableListOf<String>()
        // Writes down each list, error and comparison call in shown; progress bar and container
        // calls leave no trace.
        val view = object : StatsViewContract {
            override fun showDrivers(drivers: List<Driver>) { shown.add("drivers") }
            override fun showConstructors(constructors: List<Constructor>) { shown.add("constructors") }
            override fun showProgressBar() {}
            override fun hideProgressBar() {}
            override fun showError() { shown.add("error") }
            override fun showComparisonContainer() {}
            override fun showDriversComparison(driversResults: GetDriverResultsWrapper) { shown.add("drivers comparison") }
            override fun showConstructorsComparison(constructorStandings: GetConstructorsResultsWrapper) { shown.add("constructors comparison") }
        }
        // Each assert follows its presenter call with no wait, so the use cases must already have
        // run when that call returns.
        val presenter = StatsPresenter(view, GetAllConstructorsUseCase(lists), GetAllDriversUseCase(lists), GetDriverResultsUseCase(drivers),
            GetConstructorResultsUseCase(constructors), DirectInvoker)

        presenter.getAllDrivers()
        presenter.onFirstSelected("leclerc")
        // A first pick alone asks for nothing, because a comparison waits until both slots are
        // filled.
        assertEquals(emptyList<String>(), asked)
        presenter.onSecondSelected("vettel")
        presenter.onFirstSelected("hamilton")
        // Each complete pair asks for the first slot's id, then the second's: leclerc with vettel,
        // then hamilton with the kept vettel. vettel is not among the loaded drivers, so a picked
        // id is not checked against the list.
        assertEquals(listOf("driver leclerc", "driver vettel", "driver hamilton", "driver vettel"), asked)

        asked.clear()
        presenter.getAllConstructors()
        presenter.onSecondSelected("ferrari")
        // Picking ferrari alone asks for nothing, so the hamilton pick made before the
        // constructors loaded does not count as the first slot.
        assertEquals(emptyList<String>(), asked)
        presenter.onFirstSelected("mercedes")
        assertEquals(listOf("constructor mercedes", "constructor ferrari"), asked)
        // Two driver comparisons ran but only one constructor comparison did, each kind's list
        // being shown before its comparisons.
        assertEquals(listOf("drivers", "drivers comparison", "drivers comparison", "constructors", "constructors comparison"), shown)

        // A failed drivers load leaves the constructors shown, picked and compared
        asked.clear()
        driversFail = true
        presenter.getAllDrivers()
        presenter.onFirstSelected("red_bull")
        // mercedes is replaced in the first slot, and ferrari, picked before the failed load,
        // still fills the second, so the comparison stays on constructors.
        assertEquals(listOf("constructor red_bull", "constructor ferrari"), asked)
    }
}
