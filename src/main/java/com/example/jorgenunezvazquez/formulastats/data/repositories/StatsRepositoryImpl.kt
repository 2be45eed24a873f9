/*
 * Adapts StatsRemoteDataSource to the StatsRepository contract by wrapping each call's outcome in
 * a Result. Callers then branch on Success or Error instead of catching exceptions. Both methods
 * follow the same pattern and keep no state between calls.
 */
package com.example.jorgenunezvazquez.formulastats.data.repositories

import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.StatsRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.repositories.StatsRepository

class StatsRepositoryImpl (private val statsRemoteDataSource: StatsRemoteDataSource): StatsRepository {

    override fun getAllConstructors(): Result<List<Constructor>> {
        // Any Exception from the data source becomes an Error that holds it; Throwables that are
        // not Exceptions still propagate.
        return try{
            Success(statsRemoteDataSource.getAllConstructors())
        } catch (e: Exception){
            Error(e)
        }
    }

    override fun getAllDrivers(): Result<List<Driver>> {
        return try{
            Success(statsRemoteDataSource.getAllDrivers())
        } catch (e: Exception){
            Error(e)
        }
    }
}
