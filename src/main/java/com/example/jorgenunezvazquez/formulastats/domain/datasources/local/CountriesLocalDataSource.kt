/*
 * Declares local storage for country data: saving and reading the whole list, and looking up an
 * entry by nationality or by country.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.local

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData

interface CountriesLocalDataSource {

    fun getCountries(): List<CountryLocalData>
    fun saveCountries(countries: List<CountryLocalData>)
    fun getCountryFlagUrlByNationality(nationality: String): CountryLocalData?
    fun getCountryFlagUrlByCountry(country: String): String
}
