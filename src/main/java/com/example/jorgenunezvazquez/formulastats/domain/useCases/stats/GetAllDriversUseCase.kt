/*
 * Retrieves every driver from the stats repository and forwards that result unchanged through
 * notify when run is invoked. Errors are not mapped here.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.repositories.StatsRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetAllDriversUseCase(private val statsRepository: StatsRepository) : BaseUseCase<Unit, List<Driver>>() {

    override fun run() {
        val drivers = statsRepository.getAllDrivers()
        notify(drivers)
    }
}
