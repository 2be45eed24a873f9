/*
 * Declares the Ergast Formula 1 endpoints as Retrofit calls. Each path is relative to the base URL
 * the Retrofit instance was built with, and Gson parses each reply into a DataWrapper around one
 * response type. Paths starting with current are fixed to the ongoing season, while the others
 * take the season as a path segment. The calls are returned unexecuted, so the caller chooses
 * between execute and enqueue.
 */
package com.example.jorgenunezvazquez.formulastats.data.api

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.AllConstructorsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.AllDriversData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.ConstructorSeasonStandingsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.ConstructorStandingsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.DataWrapper
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.DriverRaceResultsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.DriverSeasonStandingsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.DriverStandingsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.RaceResultsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.RaceScheduleData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ErgastApi {

    @GET("current.json")
    fun getRaceSchedule(): Call<DataWrapper<RaceScheduleData>>

    @GET("current/constructorStandings.json")
    fun getConstructorSeasonStandings(): Call<DataWrapper<ConstructorSeasonStandingsData>>

    /**
     * Here and below, a null season, driverId, circuitId or constructorId makes Retrofit throw
     * IllegalArgumentException when the request is built, because path values must not be null.
     */
    @GET("{season}/driverStandings.json")
    fun getDriversSeasonStandings(@Path("season") season: String?): Call<DataWrapper<DriverSeasonStandingsData>>

    @GET("{season}/drivers/{driverId}/driverStandings.json")
    fun getDriverStandingsById(
        @Path("season") season: String?,
        @Path("driverId") driverId: String?
    ): Call<DataWrapper<DriverStandingsData>>

    /**
     * The trailing 1 keeps only standings in which the driver finished first, so each entry is a
     * season the driver won.
     */
    @GET("drivers/{driverId}/driverStandings/1.json")
    fun getDriverChampionships(@Path("driverId") driverId: String?): Call<DataWrapper<DriverSeasonStandingsData>>

    @GET("{season}/circuits/{circuitId}/results.json")
    fun getAllRaceResultsBySeason(@Path("season") season: String?, @Path("circuitId") circuitId: String?): Call<DataWrapper<RaceResultsData>>

    /**
     * limit sets the most rows one response may hold: 100 here, 500 and 1000 below. A constructor
     * or driver with more rows than the limit gets only the first page.
     */
    @GET("constructors/{constructorId}/constructorStandings.json?limit=100")
    fun getAllConstructorStandingsById(@Path("constructorId") constructorId: String?): Call<DataWrapper<ConstructorStandingsData>>

    @GET("{season}/drivers/{driverId}/results.json")
    fun getDriverResultsBySeason(
        @Path("season") season: String?,
        @Path("driverId") driverId: String?
    ): Call<DataWrapper<DriverRaceResultsData>>

    @GET("drivers/{driverId}/results.json?limit=500")
    fun getAllDriverResults(
        @Path("driverId") driverId: String?
    ): Call<DataWrapper<DriverRaceResultsData>>

    @GET("constructors.json?limit=1000")
    fun getAllConstructors(): Call<DataWrapper<AllConstructorsData>>

    @GET("drivers.json?limit=1000")
    fun getAllDrivers(): Call<DataWrapper<AllDriversData>>
}
