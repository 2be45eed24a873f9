/*
 * Loads driver standings for the view. It shows progress, runs the use case through the invoker
 * and sends the result either to the drivers list or to the error display.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.presenters.DriversPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.GetDriversSeasonStandingsUseCase

import org.koin.core.KoinComponent

class DriverStandingsPresenter(
    private val view: DriversViewContract,
    private val getDriversSeasonStandingsUseCase: GetDriversSeasonStandingsUseCase,
    private val invoker: Invoker
) : DriversPresenterContract, KoinComponent {

    /**
     * Calls the load without passing a season.
     */
    override fun onInit() {
        getDriverSeasonStandings()
    }

    override fun getDriverSeasonStandings(season: String) {
        view.showProgressBar()
        getDriversSeasonStandingsUseCase.execute(season, invoker) {
            // Only a Success shows data; any other result shows the error.
            when (it) {
                is Success -> view.showDrivers(it.data)
                else -> view.showError()
            }
            // This runs after either branch, so the bar is hidden once the callback has run.
            view.hideProgressBar()
        }
    }
}
