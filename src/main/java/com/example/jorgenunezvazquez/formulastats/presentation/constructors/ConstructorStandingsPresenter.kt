/*
 * Loads constructor standings for a season and reports them to the view. onInit requests them
 * without naming a season, so the parameter's declared default is used. The use case runs through
 * the invoker and calls back with a result.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.presenters.ConstructorPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetConstructorSeasonStandingsUseCase
import org.koin.core.KoinComponent

class ConstructorStandingsPresenter(
    private val view: ConstructorsViewContract,
    private val getConstructorSeasonStandingsUseCase: GetConstructorSeasonStandingsUseCase,
    private val invoker: Invoker
) : ConstructorPresenterContract,
    KoinComponent {

    override fun onInit() {
        getConstructorSeasonStandings()
    }

    override fun getConstructorSeasonStandings(season: String) {
        view.showProgressBar()
        getConstructorSeasonStandingsUseCase.execute(season, invoker) { result ->
            if (result is Success) {
                view.showConstructors(result.data)
            } else {
                view.showError()
            }
            // Runs after either branch, so the progress bar is hidden on both success and failure.
            view.hideProgressBar()
        }
    }
}
