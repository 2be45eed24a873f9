/*
 * Declares the driver data operations, each wrapped in a Result. They cover season standings, race
 * results, a nationality-to-country lookup, an image taken from a wiki page title and a
 * championship count.
 */
package com.example.jorgenunezvazquez.formulastats.domain.repositories

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult

interface DriversRepository {
    fun getDriverSeasonStandings(season: String): Result<DriverStandingsWrapper>
    fun getDriverRaceResults(driverId: String): Result<DriverTotalResult>
    fun getDriverStandingsBySeason(season: String, driverId: String): Result<DriverStandingsWrapper>
    /**
     * The data may be null, so callers must allow for a nationality with no matching country.
     */
    fun getDriverFlagByNationality(nationality: String): Result<CountryLocalData?>
    fun getDriverImageFromWiki(pageTitle: String): Result<String>
    fun getDriverChampionships(driverId: String): Result<Int>
}
