/*
 * Serves the country list from the local store, filling the store from the remote source when it
 * is empty.
 */
package com.example.jorgenunezvazquez.formulastats.data.repositories

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.CountriesRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.repositories.CountriesRepository

class CountriesRepositoryImpl(
    private val localDataSource: CountriesLocalDataSource,
    private val remoteDataSource: CountriesRemoteDataSource
) : CountriesRepository {
    override fun getCountries(): Result<List<CountryLocalData>> {
        return try {
            // Remote is asked only when the local store is empty. An empty remote answer is not
            // saved, so the next call tries remote again.
            if (localDataSource.getCountries().isEmpty()) {
                val countries = remoteDataSource.getCountries()
                if (countries.isNotEmpty()) {
                    localDataSource.saveCountries(countries)
                }
            }
            // Reads back from the local store after saving, so the returned list is what the store
            // holds, not the remote copy.
            Success(localDataSource.getCountries())
        } catch (error: Exception) {
            Error()
        }
    }

    /**
     * True means the local store is empty. Unlike getCountries, exceptions from the store are not
     * caught here and reach the caller.
     */
    override fun checkCountriesDatabase(): Result<Boolean> =
        Success(localDataSource.getCountries().isEmpty())
}
