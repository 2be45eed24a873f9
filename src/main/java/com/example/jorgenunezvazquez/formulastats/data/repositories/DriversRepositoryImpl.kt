/*
 * Builds driver standings and results for the domain layer, adding a portrait link from a wiki
 * page and a flag link from the local countries store to drivers. Portrait links are memoised per
 * page title in the cache data source, and a single driver's season standing is cached there too,
 * so repeated calls skip the remote source. Every method turns exceptions into an Error. Four of
 * the six drop the cause, while getDriverChampionships and getDriverRaceResults keep it.
 */
package com.example.jorgenunezvazquez.formulastats.data.repositories

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.data.utils.StringUtils
import com.example.jorgenunezvazquez.formulastats.domain.datasources.cache.CacheDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.DriversRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository

class DriversRepositoryImpl(
    private val localDataSource: CountriesLocalDataSource,
    private val remoteDataSource: DriversRemoteDataSource,
    private val cacheDataSource: CacheDataSource
) : DriversRepository {

    override fun getDriverStandingsBySeason(season: String, driverId: String): Result<DriverStandingsWrapper> {
        return try {
            // On a cache hit the remote source is skipped entirely, and the cached standing is
            // returned at the end.
            if (cacheDataSource.isDriverStandingCached(season, driverId).not()) {
                val standings = remoteDataSource.getDriverStandingsBySeason(season, driverId)

                // The wiki page title is the last segment of the first standing's driver URL. If
                // the list or the URL is null, the block is skipped and the method falls through
                // to reading the cache, which this call has not filled. An empty list makes
                // first() throw, which gives Error.
                standings.driverStandings?.first()?.driver?.url?.let { driverUrl ->
                    val imageUrl = getDriverImageFromWiki(StringUtils.getLastBitFromUrl(driverUrl))
                    // The standing is cached only when the image lookup succeeds. After a failed
                    // lookup it is given without an image, and the next call fetches from remote
                    // again.
                    if (imageUrl is Success) {
                        standings.driverStandings!!.first().driver.imageUrl = imageUrl.data
                        cacheDataSource.put(season, standings)
                    } else {
                        return Success(standings)
                    }
                }
            }
            Success(cacheDataSource.get(season, driverId))
        } catch (error: Exception) {
            Error()
        }
    }

    override fun getDriverSeasonStandings(season: String): Result<DriverStandingsWrapper> {
        return try {
            val standings = remoteDataSource.getDriversSeasonStandings(season)

            // Each driver costs one image lookup, served from cache after the first, and one local
            // flag lookup. A failed lookup leaves that field unchanged and does not fail the whole
            // call.
            standings.driverStandings?.forEach { driverStanding ->
                val imageUrl = getDriverImageFromWiki(StringUtils.getLastBitFromUrl(driverStanding.driver.url))
                val flagUrl = getDriverFlagByNationality(driverStanding.driver.nationality)

                if (imageUrl is Success) {
                    driverStanding.driver.imageUrl = imageUrl.data
                }
                if (flagUrl is Success) {
                    // Only the alpha-2 code of the matched country goes into the format string.
                    driverStanding.driver.flagUrl = String.format(FLAG_URL_FORMAT, flagUrl.data?.alpha2Code)
                }
            }
            Success(standings)
        } catch (error: Exception) {
            Error()
        }
    }

    override fun getDriverChampionships(driverId: String): Result<Int> {
        return try {
            Success(remoteDataSource.getDriverChampionships(driverId))
        } catch (error: Exception) {
            Error(error)
        }
    }

    /**
     * Needs a non-empty results list and a successful championships lookup. If either is missing,
     * the result is an Error with no cause. The championship count is passed on as text, so 7
     * becomes "7".
     */
    override fun getDriverRaceResults(driverId: String): Result<DriverTotalResult> {
        return try {
            val results = remoteDataSource.getAllDriverRaceResults(driverId)
            if (results.isEmpty().not()) {
                val championships = getDriverChampionships(driverId)
                if (championships is Success) {
                    Success(DriverTotalResult(championships.data.toString(), results))
                } else {
                    Error()
                }
            } else {
                Error()
            }
        } catch (error: Exception) {
            Error(error)
        }
    }

    override fun getDriverFlagByNationality(nationality: String): Result<CountryLocalData?> {
        return try {
            Success(localDataSource.getCountryFlagUrlByNationality(nationality))
        } catch (error: Exception) {
            Error()
        }

    }

    override fun getDriverImageFromWiki(pageTitle: String): Result<String> {
        return try {
            // Blank answers are not cached, so a page with no image is asked for again on the next
            // call. The returned value is always read from the cache, not taken from the remote
            // answer.
            if (cacheDataSource.isImageUrlCached(pageTitle).not()) {
                val imageUrl = remoteDataSource.getImageFromWiki(pageTitle)
                if (imageUrl.isNotBlank()) {
                    cacheDataSource.putImageUrl(pageTitle, imageUrl)
                }
            }
            Success(cacheDataSource.getImageUrl(pageTitle))
        } catch (error: Exception) {
            Error()
        }
    }

    /**
     * The format is read from the formulastats.flag.url system property on every access, and falls
     * back to the built-in default when the property is unset.
     */
    companion object {
        // Filled with the country's alpha-2 code
        private val FLAG_URL_FORMAT: String get() = System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png")
    }
}
