/*
 * Fetches driver data: a championship count, race results, season standings from the Ergast-style
 * API, and a thumbnail URL from the Wikipedia API. Each method creates a Retrofit proxy for its
 * base URL and runs the call synchronously. It returns from inside apply at the first fully
 * non-null path through the body. Otherwise it throws, and the catch wraps that failure, or any
 * network or parsing error, as the cause of a new Exception.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.remote

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.api.ErgastApi
import com.example.jorgenunezvazquez.formulastats.data.api.WikiApi
import com.example.jorgenunezvazquez.formulastats.data.mappers.Mapper
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.DriversRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper

class DriversRemoteDataSourceImpl:DriversRemoteDataSource {
    companion object {
        private val BASE_URL: String get() = System.getProperty("formulastats.ergast.url", "https://ergast.com/api/f1/")
        /**
         * Same pattern as BASE_URL: setting formulastats.wiki.url replaces the default on the next
         * call.
         */
        private val BASE_URL_WIKI: String get() = System.getProperty("formulastats.wiki.url", "http://en.wikipedia.org/w/")
    }

    override fun getDriverChampionships(driverId: String): Int {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getDriverChampionships(driverId).execute().apply {
                    if (this.isSuccessful) {
                        this.body()?.mrData?.tableDriver?.standingList?.apply {
                            // The count is the size of the standings list the endpoint returns for
                            // this driver, so seven entries give 7 and an empty list gives 0
                            // rather than an error.
                            return this.size
                        }
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    override fun getAllDriverRaceResults(driverId: String): List<DriverRaceResult> {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getAllDriverResults(driverId).execute().apply {
                    if (this.isSuccessful) {
                        this.body()?.mrData?.table?.races?.apply {
                            // The driver's results over all seasons are mapped as a whole, and an
                            // empty list passes through without error.
                            return Mapper.mapFromDriverRaceResultListToDomain(this)
                        }
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    override fun getDriverStandingsBySeason(season: String, driverId: String): DriverStandingsWrapper {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getDriverStandingsById(season, driverId).execute().apply {
                    if (this.isSuccessful) {
                        // Only the first standings list is used; if the list is empty, first()
                        // throws NoSuchElementException, which the catch wraps.
                        this.body()?.mrData?.table?.standingList?.first()?.apply {
                            return Mapper.mapFromRemoteDataToDomain(this)
                        }
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    override fun getDriversSeasonStandings(season: String): DriverStandingsWrapper {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getDriversSeasonStandings(season).execute().apply {
                    if (this.isSuccessful) {
                        // This method reads tableDriver, as getDriverChampionships does, whereas
                        // getDriverStandingsBySeason reads table.
                        this.body()?.mrData?.tableDriver?.standingList?.first()?.apply {
                            return Mapper.mapFromRemoteDataToDomain(this)
                        }
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    /**
     * pageTitle is passed to getDriverImageUrl as given, with no lookup or encoding here.
     */
    override fun getImageFromWiki(pageTitle: String): String {
        try {
            MyApplication.getRetrofitInstance(BASE_URL_WIKI).create(WikiApi::class.java)
                .getDriverImageUrl(pageTitle).execute().apply {
                    if (this.isSuccessful) {
                        // Only the first returned page is inspected; if that page has no thumbnail
                        // or source, the chain yields null and the Exception below is thrown.
                        this.body()?.query?.pages?.first()?.thumbnail?.source?.apply {
                            return this
                        }
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
}
