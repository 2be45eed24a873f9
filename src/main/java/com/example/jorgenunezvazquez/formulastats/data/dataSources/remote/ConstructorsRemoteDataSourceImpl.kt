/*
 * Fetches constructor standings and a driver's race results for a season from the Ergast-style API
 * over Retrofit, and maps them to domain models. Each method builds an ErgastApi proxy from
 * MyApplication's Retrofit instance for BASE_URL. It runs the call with execute(), which blocks
 * the calling thread, then walks the nullable response body down to the list it needs. An
 * unsuccessful status, a null anywhere in that chain, or any error thrown on the way ends in a
 * thrown Exception.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.remote

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.api.ErgastApi
import com.example.jorgenunezvazquez.formulastats.data.mappers.Mapper
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.ConstructorsRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult

class ConstructorsRemoteDataSourceImpl: ConstructorsRemoteDataSource {
    companion object {
        /**
         * This getter reads the system property on every access, so setting
         * formulastats.ergast.url changes the host for later calls; the public URL is used only
         * when the property is absent.
         */
        private val BASE_URL: String get() = System.getProperty("formulastats.ergast.url", "https://ergast.com/api/f1/")
    }

    override fun getConstructorSeasonStandings(): ConstructorStandingsWrapper {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getConstructorSeasonStandings().execute().apply {
                    if (this.isSuccessful) {
                        // first() on an empty standings list throws NoSuchElementException, which
                        // the catch below turns into a plain Exception like every other failure.
                        this.body()?.mrData?.table?.standingList?.first()?.apply {
                            // apply is inline, so this return leaves getConstructorSeasonStandings
                            // itself and not just the lambda.
                            return Mapper.mapFromRemoteDataToDomain(this)
                        }
                        // Execution reaches here only when some link in the safe-call chain was
                        // null.
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            // Here a new Exception is thrown with no cause, while the other methods in this class
            // pass the caught exception as the cause.
            throw Exception()
        }
    }

    override fun getAllConstructorStandingsById(constructorId: String): List<ConstructorStandingsWrapper> {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getAllConstructorStandingsById(constructorId).execute().apply {
                    if (this.isSuccessful) {
                        this.body()?.mrData?.table?.standingList?.apply {
                            return Mapper.mapFromConstructorStandingsWrapperRemoteListToDomain(this)
                        }
                        throw Exception()
                    } else {
                        throw Exception()
                    }
                }
        } catch (e: Exception) {
            // The caught exception becomes the cause, including the ones thrown just above for a
            // bad status or a null body.
            throw Exception(e)
        }
    }

    override fun getDriverResultsBySeason(season: String, driverId: String): List<DriverRaceResult> {
        try {
            MyApplication.getRetrofitInstance(BASE_URL).create(ErgastApi::class.java)
                .getDriverResultsBySeason(season, driverId).execute().apply {
                    if (this.isSuccessful) {
                        // An empty races list is not treated as a failure and goes to the mapper
                        // as it is.
                        this.body()?.mrData?.table?.races?.apply {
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
}
