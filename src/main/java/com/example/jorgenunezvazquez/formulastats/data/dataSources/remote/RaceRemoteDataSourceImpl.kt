/*
 * Fetches race data from the Ergast API with Retrofit and turns it into domain Race lists. Both
 * methods take the same path: get a client for BASE_URL from MyApplication, create the ErgastApi
 * endpoint, run the call synchronously on the calling thread and hand the nested race list to
 * Mapper. A failed response, a null body or a missing race list ends in a thrown Exception, never
 * an empty list.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.remote

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.api.ErgastApi
import com.example.jorgenunezvazquez.formulastats.data.mappers.Mapper
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.RaceRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race

class RaceRemoteDataSourceImpl : RaceRemoteDataSource {

    companion object {
        /**
         * A getter, so the formulastats.ergast.url system property is read on every access and,
         * when set, replaces the default address.
         */
        private val BASE_URL: String get() = System.getProperty("formulastats.ergast.url", "https://ergast.com/api/f1/")
    }

    override fun getCurrentRaceSchedule(): List<Race> {
        try {
            val retrofitClient = MyApplication.getRetrofitInstance(BASE_URL)
            val endpoint = retrofitClient.create(ErgastApi::class.java)
            val callResponse = endpoint.getRaceSchedule().execute()

            if (callResponse.isSuccessful && callResponse.body()?.mrData?.raceTable?.raceList != null) {
                return Mapper.mapFromRaceScheduleListToDomain(callResponse.body()?.mrData?.raceTable?.raceList!!)
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            // Every failure, including the one thrown above, leaves as a new Exception carrying no
            // message or cause.
            throw Exception()
        }
    }

    /**
     * Same contract as getCurrentRaceSchedule; season and circuitId are passed to the request as
     * given.
     */
    override fun getRaceResultsBySeason(season: String, circuitId: String): List<Race> {
        try {
            val retrofitClient = MyApplication.getRetrofitInstance(BASE_URL)
            val endpoint = retrofitClient.create(ErgastApi::class.java)
            val callResponse = endpoint.getAllRaceResultsBySeason(season, circuitId).execute()

            if (callResponse.isSuccessful && callResponse.body()?.mrData?.raceTable?.raceList != null) {
                return Mapper.mapFromRaceScheduleListToDomain(callResponse.body()?.mrData?.raceTable?.raceList!!)
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            throw Exception()
        }
    }
}
