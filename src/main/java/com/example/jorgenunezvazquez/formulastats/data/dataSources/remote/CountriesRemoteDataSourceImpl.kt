/*
 * Downloads the full country list from the REST countries service and converts it into local
 * entities, which the local data source can then save. The call runs synchronously. A successful
 * response with a body yields the mapped list, and any thrown error is rethrown wrapped.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.remote

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.api.CountriesApi
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.data.mappers.Mapper
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.CountriesRemoteDataSource

class CountriesRemoteDataSourceImpl:CountriesRemoteDataSource {
    companion object{
        /**
         * Read on each access, so setting the system property formulastats.countries.url replaces
         * the default host.
         */
        private val BASE_URL_COUNTRIES: String get() = System.getProperty("formulastats.countries.url", "https://restcountries.eu/rest/v2/")
    }

    override fun getCountries(): List<CountryLocalData> {
        try {
            MyApplication.getRetrofitInstance(BASE_URL_COUNTRIES).create(CountriesApi::class.java)
                .getAllCountryCodes().execute().apply {
                    if (isSuccessful && body() != null) {
                        // toMutableList() always builds a new list, so the mapper gets a mutable
                        // list separate from the response body.
                        return Mapper.mapFromRemoteCountriesListToLocalCountriesList(body()!!.toMutableList())
                    }
                }
        } catch (e: Exception) {
            throw Exception(e)
        }
        // An unsuccessful status or a null body lands here, so the caller gets an empty list
        // rather than an exception.
        return mutableListOf()
    }
}
