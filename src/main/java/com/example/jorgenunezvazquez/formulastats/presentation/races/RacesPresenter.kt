/*
 * Loads the current race schedule and drives the view through the load. The progress bar is shown,
 * the use case runs with no parameters through the invoker, and its callback shows the races on
 * Success or an error for any other result.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.presenters.RacesPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.races.GetCurrentRaceScheduleUseCase
import org.koin.core.KoinComponent

class RacesPresenter(
    private val view: RacesViewContract,
    private val getCurrentRaceScheduleUseCase: GetCurrentRaceScheduleUseCase,
    private val invoker: Invoker
) : RacesPresenterContract, KoinComponent {

    override fun onInit(){
        getCurrentRaceSchedule()
    }

    override fun getCurrentRaceSchedule() {
        view.showProgressBar()
        getCurrentRaceScheduleUseCase.execute(null, invoker) { result ->
            if (result is Success) {
                view.showRaces(result.data)
            }
            else {
                view.showError()
            }
            // Runs after either branch, so the progress bar is hidden whether loading succeeded or
            // failed.
            view.hideProgressBar()
        }
    }

}
