/*
 * Declares remote fetching of the full constructor and driver lists, which StatsRepositoryImpl
 * wraps in Result.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.remote

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver

interface StatsRemoteDataSource {

    fun getAllConstructors(): List<Constructor>
    fun getAllDrivers(): List<Driver>
}
