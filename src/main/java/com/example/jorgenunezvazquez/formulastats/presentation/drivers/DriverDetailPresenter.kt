/*
 * Drives a driver-detail screen. Each request shows the progress bar, runs a use case through the
 * shared invoker, and turns the callback result into calls on the view. A Success result passes
 * its data to the view's display methods before the progress bar is hidden, while any other result
 * goes to showError. The two public methods do not depend on each other and can be called in any
 * order.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.presenters.DriverDetailPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.DriverStandingsParams
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.GetAllDriverResultsByIdUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.GetDriverStandingsBySeasonUseCase

class DriverDetailPresenter(
    private val view: DriverDetailViewContract,
    private val getAllDriverResultsByIdUseCase: GetAllDriverResultsByIdUseCase,
    private val getDriverStandingsBySeasonUseCase: GetDriverStandingsBySeasonUseCase,
    private val invoker: Invoker
) : DriverDetailPresenterContract{


    override fun getAllDriverResultsById(driverId: String) {
        view.showProgressBar()

        getAllDriverResultsByIdUseCase.execute(driverId, invoker) {
            if (it is Success) {
                view.showAllTimeStats(it.data)
                view.hideProgressBar()
            } else view.showError()
        }
    }

    override fun getDriverStandingsBySeason(season: String, driverId: String) {
        view.showProgressBar()

        getDriverStandingsBySeasonUseCase.execute(
            DriverStandingsParams(season, driverId),
            invoker
        ) {
            if (it is Success) {

                // Standings are shown only when the list is non-null, and first() needs it to be
                // non-empty; the round from this result and the requested season are passed along
                // with the first entry.
                it.data.driverStandings?.let { standings -> view.showStandingsData(standings.first(), it.data.round, season) }

                // Both charts are requested for the season even when the result holds no
                // standings.
                view.showResultsChart(season)
                view.showPointsChart(season)

                view.hideProgressBar()
            } else view.showError()
        }
    }
}
