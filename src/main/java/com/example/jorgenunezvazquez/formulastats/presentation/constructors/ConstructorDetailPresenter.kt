/*
 * Presenter for the constructor detail screen: each of its three loaders shows the progress bar,
 * runs a use case through the shared invoker, and in the callback hands the data or an error to
 * the view before hiding the bar. getSeasonDrivers chains two use cases: the constructor's season
 * driver ids feed the results lookup for those two drivers. Overlapping calls share the one
 * progress bar, so the first to answer may hide it while another load is still running.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.presenters.ConstructorDetailPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.DriverSeasonParams
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetAllConstructorStandingsByIdUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetDriverResultParams
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetDriverResultsBySeasonUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetSeasonDriverIdsUseCase

class ConstructorDetailPresenter(private val view: ConstructorDetailViewContract,
                                 private val getAllConstructorStandingsByIdUseCase: GetAllConstructorStandingsByIdUseCase,
                                 private val getDriverResultsBySeasonUseCase: GetDriverResultsBySeasonUseCase,
                                 private val getSeasonDriverIdsUseCase: GetSeasonDriverIdsUseCase,
                                 private val invoker: Invoker) : ConstructorDetailPresenterContract {
    /**
     * Copies the standings into a mutable list for the view on Success; any other response shows
     * an error.
     */
    override fun getAllConstructorStandingsById(constructorId: String) {
        view.showProgressBar()
        getAllConstructorStandingsByIdUseCase.execute(constructorId, invoker) { response ->
            when (response) {
                is Success -> view.showAllTimeStats(response.data.toMutableList())
                else -> view.showError()
            }
            // Runs after both branches, so the bar is cleared on success and failure alike.
            view.hideProgressBar()
        }
    }

    /**
     * Unlike getSeasonDrivers, this needs the two driver ids from the caller and shows no driver
     * details.
     */
    override fun getDriverResultsBySeason(season: String, driver1Id: String, driver2Id: String) {
        view.showProgressBar()
        getDriverResultsBySeasonUseCase.execute(GetDriverResultParams(season, driver1Id, driver2Id), invoker) { response ->
            when (response) {
                is Success -> {
                    // Results reach the view before either chart is asked to show, the same order
                    // getSeasonDrivers uses.
                    view.setDriversResults(response.data)
                    view.showResultsChart()
                    view.showPointsChart()
                }
                else -> view.showError()
            }
            view.hideProgressBar()
        }
    }

    override fun getSeasonDrivers(season: String, constructorId: String) {
        view.showProgressBar()
        getSeasonDriverIdsUseCase.execute(DriverSeasonParams(season, constructorId), invoker) { driverIds ->
            when (driverIds) {
                is Success -> {
                    // Runs only inside the first Success branch, using the two ids that response
                    // returned.
                    getDriverResultsBySeasonUseCase.execute(GetDriverResultParams(season, driverIds.data.driver1Id, driverIds.data.driver2Id), invoker) { response ->
                        when (response) {
                            is Success -> {
                                // Driver details are taken from the first standings entry of each driver, or none
                                val driver1: Driver? = response.data.driver1.driverStandings?.firstOrNull()?.driver
                                val driver2: Driver? = response.data.driver2.driverStandings?.firstOrNull()?.driver
                                view.showDriversData(driver1, driver2)
                                view.setDriversResults(response.data)
                                view.showResultsChart()
                                view.showPointsChart()
                            }
                            else -> view.showError()
                        }
                        // Hidden only after the second response, so the bar stays up across both
                        // calls.
                        view.hideProgressBar()
                    }
                }
                else -> {
                    // A failed id lookup never starts the results call, so the bar must be hidden
                    // here too.
                    view.showError()
                    view.hideProgressBar() }
            }

        }
    }
}
