/*
 * Reads and writes country rows through the singleton database's country DAO, and turns a country
 * name into a two-letter code. Four names take a fixed code, and all other names go through the
 * DAO's name lookup.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.local

import com.example.jorgenunezvazquez.formulastats.data.db.AppDatabase
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource

class CountriesLocalDataSourceImpl : CountriesLocalDataSource {

    override fun getCountries(): List<CountryLocalData> {
        return AppDatabase.getInstance().countryDao().getCountries()
    }

    override fun saveCountries(countries: List<CountryLocalData>) {
        AppDatabase.getInstance().countryDao().insertCountries(countries)
    }

    override fun getCountryFlagUrlByCountry(country: String): String {
        // These four names are matched exactly and never reach the database; for example, "UK"
        // returns "GB" and "USA" returns "US".
        return when(country){
            "USA" -> "US"
            "Russia" -> "RU"
            "UAE" -> "AE"
            "UK" -> "GB"
            else -> {
                // If no row matches, the safe call yields null and toString() returns the text
                // "null" instead of throwing.
                AppDatabase.getInstance().countryDao().getCountryCodeByName(country)?.alpha2Code.toString()
            }
        }
    }

    override fun getCountryFlagUrlByNationality(nationality: String): CountryLocalData? {
        return AppDatabase.getInstance().countryDao().getCountryCodeByNationality(nationality)
    }
}
