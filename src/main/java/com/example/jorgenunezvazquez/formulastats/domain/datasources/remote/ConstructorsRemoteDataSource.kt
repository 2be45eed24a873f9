/*
 * Declares remote queries for constructor standings, either the season table or every wrapper for
 * one constructor id, plus one driver's race results in a season.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.remote

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult

interface ConstructorsRemoteDataSource {

    fun getDriverResultsBySeason(season: String, driverId: String): List<DriverRaceResult>
    fun getAllConstructorStandingsById(constructorId: String): List<ConstructorStandingsWrapper>
    fun getConstructorSeasonStandings(): ConstructorStandingsWrapper

}
