/*
 * Fetches the locally stored countries from the repository and forwards that result, unchanged,
 * through the inherited notify each time run is called.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.main

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.repositories.CountriesRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetCountriesUseCase(private val repository: CountriesRepository) : BaseUseCase<Void, List<CountryLocalData>>() {

    override fun run() {
        val result = repository.getCountries()
        notify(result)
    }

}
