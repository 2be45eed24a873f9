/*
 * Loads the current race schedule and per-season race results from a remote source, then decorates
 * them with a circuit or winner image link and a country flag link. Image links are looked up by
 * wiki page title and memoised through the cache data source's isImageUrlCached, putImageUrl and
 * getImageUrl. Flag links come from the local countries store.
 */
package com.example.jorgenunezvazquez.formulastats.data.repositories

import com.example.jorgenunezvazquez.formulastats.data.utils.StringUtils
import com.example.jorgenunezvazquez.formulastats.domain.datasources.cache.CacheDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.DriversRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.RaceRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.repositories.RacesRepository

class RaceRepositoryImpl(
    private val raceRemoteDataSource: RaceRemoteDataSource,
    private val localDataSource: CountriesLocalDataSource,
    private val remoteDataSource: DriversRemoteDataSource,
    private val cacheDataSource: CacheDataSource
) : RacesRepository {
    override fun getCurrentRaceSchedule(): Result<List<Race>> {
        return try {
            val raceResults = raceRemoteDataSource.getCurrentRaceSchedule()

            // An empty schedule is treated as a failure and gives an Error with no cause.
            if (raceResults.isNotEmpty()) {
                raceResults.forEach { race ->
                    val imageUrl = getImageFromWiki(StringUtils.getLastBitFromUrl(race.circuit.url))
                    val flagUrl = getRaceFlagByCountry(race.circuit.location.country)
                    if (imageUrl is Success) {
                        race.imageUrl = imageUrl.data
                    }
                    if (flagUrl is Success) {
                        // The whole value returned by the country lookup is put into the format
                        // string.
                        race.flagUrl = String.format(FLAG_URL_FORMAT, flagUrl.data)
                    }
                }
                Success(raceResults)
            } else {
                Error()
            }
        } catch (error: Exception) {
            Error(error)
        }
    }

    override fun getRaceResultsBySeason(season: String, circuitId: String): Result<List<Race>> {
        return try {
            val results = raceRemoteDataSource.getRaceResultsBySeason(season, circuitId)
            // Only the first race in the list is used. If the list is empty, or no result has
            // position "1", first() throws and the call returns an Error holding that exception.
            val winner = getWinner(results.first().results)
            val imageUrl = getImageFromWiki(StringUtils.getLastBitFromUrl(winner?.url.orEmpty()))

            if (imageUrl is Success) {
                // The image is set on the driver of the first result whose driver equals the
                // winner. first() throws if none matches, and the catch turns that into Error.
                results.first().results?.first {
                    it.driver == winner
                }?.driver?.imageUrl = imageUrl.data
            }
            Success(results)
        } catch (error: Exception) {
            Error(error)
        }
    }

    /**
     * A null list gives null. A non-null list with no entry at position "1" makes first throw
     * instead of returning null.
     */
    private fun getWinner(driverResultList: List<DriverResult>?): Driver? =
        driverResultList?.first {
            it.position == "1"
        }?.driver

    override fun getImageFromWiki(pageTitle: String): Result<String> {
        return try {
            if (cacheDataSource.isImageUrlCached(pageTitle).not()) {
                val imageUrl = remoteDataSource.getImageFromWiki(pageTitle)
                // Empty answers are not cached, so the next call asks remote again. The result is
                // always read back from the cache.
                if (imageUrl.isNotEmpty()) {
                    cacheDataSource.putImageUrl(pageTitle, imageUrl)
                }
            }
            Success(cacheDataSource.getImageUrl(pageTitle))
        } catch (error: Exception) {
            Error(error)
        }
    }

    override fun getRaceFlagByCountry(country: String): Result<String> {
        return try {
            // Errors here drop the exception, unlike getImageFromWiki, which keeps it.
            Success(localDataSource.getCountryFlagUrlByCountry(country))
        } catch (error: Exception) {
            Error()
        }
    }

    /**
     * The format is re-read from the system property on each access, so setting the property at
     * runtime changes later links.
     */
    companion object {
        // Filled with the country's alpha-2 code
        private val FLAG_URL_FORMAT: String get() = System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png")
    }
}
