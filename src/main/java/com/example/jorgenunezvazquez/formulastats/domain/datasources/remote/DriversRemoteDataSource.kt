/*
 * Declares remote driver queries: season standings overall or for one driver, all race results and
 * the championship count for a driver id, and an image URL from a wiki page title.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.remote

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper

interface DriversRemoteDataSource {

    fun getDriverStandingsBySeason(season: String, driverId: String): DriverStandingsWrapper
    fun getDriversSeasonStandings(season: String): DriverStandingsWrapper
    fun getAllDriverRaceResults(driverId: String): List<DriverRaceResult>
    fun getDriverChampionships(driverId: String): Int
    fun getImageFromWiki(pageTitle: String): String

}
