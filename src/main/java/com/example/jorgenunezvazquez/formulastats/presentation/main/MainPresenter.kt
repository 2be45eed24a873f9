/*
 * Runs the startup check on country data and starts loading the countries only when that check
 * succeeds and answers true.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.main

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.useCases.main.CheckCountriesUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.main.GetCountriesUseCase

class MainPresenter(
    private val checkCountriesUseCase: CheckCountriesUseCase,
    private val getCountriesUseCase: GetCountriesUseCase,
    private val invoker: Invoker
) {
    fun onInit(){
        checkCountries()
    }

    /*
    Check whether the countries have to be loaded
     */
    private fun checkCountries() {
        checkCountriesUseCase.execute(invoker = invoker) {
            // A failed check or a false answer ends here, and nothing is loaded.
            if (it is Success) {
                if (it.data) {
                    loadCountries()
                }
            }
        }
    }

    /*
    Load Countries
     */
    private fun loadCountries() {
        // No callback is passed, so this presenter ignores the load's result.
        getCountriesUseCase.execute(invoker = invoker)
    }
}
