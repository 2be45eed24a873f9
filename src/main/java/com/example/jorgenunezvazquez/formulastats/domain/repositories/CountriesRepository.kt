/*
 * Declares the country lookups. One checks the local countries database and returns a Boolean. The
 * other lists the stored countries and is declared as able to throw.
 */
package com.example.jorgenunezvazquez.formulastats.domain.repositories

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result

interface CountriesRepository {
    fun checkCountriesDatabase(): Result<Boolean>
    @Throws(Exception::class)
    fun getCountries(): Result<List<CountryLocalData>>
}
