/*
 * Declares fetching the country list from a remote source; the call may throw any Exception.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.remote

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData

interface CountriesRemoteDataSource {

    @Throws(Exception::class)
    fun getCountries(): List<CountryLocalData>
}
