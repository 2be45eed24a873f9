/*
 * Asks the countries repository whether its database check passes and hands that Boolean result to
 * the inherited notify.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.main

import com.example.jorgenunezvazquez.formulastats.domain.repositories.CountriesRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class CheckCountriesUseCase(private val repository: CountriesRepository) : BaseUseCase<Unit, Boolean>() {

    override fun run() {
        notify(repository.checkCountriesDatabase())
    }

}
