/*
 * Declares the operations that list every driver and every constructor, each wrapped in a Result.
 */
package com.example.jorgenunezvazquez.formulastats.domain.repositories

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver

interface StatsRepository {
    fun getAllDrivers(): Result<List<Driver>>
    fun getAllConstructors(): Result<List<Constructor>>
}
