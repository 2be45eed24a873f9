/*
 * Declares the constructor data operations the use cases call. Each returns a Result, so callers
 * check for Success before reading data, as the season standings use case does.
 */
package com.example.jorgenunezvazquez.formulastats.domain.repositories

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult

interface ConstructorsRepository {
    fun getAllConstructorStandingsById(constructorId: String): Result<List<ConstructorStandingsWrapper>>
    @Throws(Exception::class)
    fun getConstructorSeasonStandings(): Result<ConstructorStandingsWrapper>
    fun getConstructorFlagByNationality(nationality: String): Result<CountryLocalData?>
    fun getDriverResultsBySeason(season: String, driverId: String): Result<List<DriverRaceResult>>
}
