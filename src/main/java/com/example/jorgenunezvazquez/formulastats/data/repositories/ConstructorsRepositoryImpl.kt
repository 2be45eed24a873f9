/*
 * Wraps calls to a remote constructors source and a local countries store into Result values,
 * turning any exception thrown by a source into an Error that carries that exception. Each method
 * makes one source call and returns its value as Success. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.example.jorgenunezvazquez.formulastats.data.repositories

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.ConstructorsRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository

class ConstructorsRepositoryImpl(
    private val remoteDataSource: ConstructorsRemoteDataSource,
    private val localDataSource: CountriesLocalDataSource
) : ConstructorsRepository {

    override fun getConstructorSeasonStandings(): Result<ConstructorStandingsWrapper> {
        return try {
            val standing = remoteDataSource.getConstructorSeasonStandings()
            Success(standing)
        } catch (error: Exception) {
            Error(error)
        }
    }

    /**
     * An empty list counts as a failure and gives an Error with no cause. A thrown exception gives
     * an Error holding the exception, so callers can tell the two cases apart.
     */
    override fun getAllConstructorStandingsById(constructorId: String): Result<List<ConstructorStandingsWrapper>> {
        return try {
            val results = remoteDataSource.getAllConstructorStandingsById(constructorId)
            if (results.isNotEmpty()) {
                Success(results)
            } else {
                Error()
            }
        } catch (error: Exception) {
            Error(error)
        }

    }

    /**
     * The result type allows a null country, and a null from the store still comes back as
     * Success, not as Error.
     */
    override fun getConstructorFlagByNationality(nationality: String): Result<CountryLocalData?> {
        return try {
            Success(localDataSource.getCountryFlagUrlByNationality(nationality))
        } catch (error: Exception) {
            Error(error)
        }
    }

    override fun getDriverResultsBySeason(season: String, driverId: String): Result<List<DriverRaceResult>> {
        return try {
            Success(remoteDataSource.getDriverResultsBySeason(season, driverId))
        } catch (error: Exception) {
            Error(error)
        }
    }

}
