/*
 * Loads the results of one race, chosen by season and circuit id, and moves the view through its
 * states. The progress bar comes first, then either the results or an error.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.presenters.RaceDetailPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.races.GetRaceResultsBySeasonParams
import com.example.jorgenunezvazquez.formulastats.domain.useCases.races.GetRaceResultsBySeasonUseCase

class RaceDetailPresenter(private val view: RaceDetailViewContract,
                          private val getRaceResultsBySeasonUseCase: GetRaceResultsBySeasonUseCase,
                          private val invoker: Invoker
) : RaceDetailPresenterContract {

    override fun getRaceResultsBySeason(season: String, circuitId: String) {
        view.showProgressBar()
        getRaceResultsBySeasonUseCase.execute(GetRaceResultsBySeasonParams(season, circuitId),
                invoker) {
            // On success the container is shown before the data is set, and the progress bar is
            // hidden last. Any other result only calls showError.
            if (it is Success) {
                view.showResultsContainer()
                view.showResultsData(it.data)
                view.hideProgressBar()
            } else {
                view.showError()
            }
        }
    }
}
