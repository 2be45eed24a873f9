/*
 * Loads race results for the driver id given as params and passes the repository response to
 * notify unchanged, whether it succeeded or failed; without params nothing is notified.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetAllDriverResultsByIdUseCase(
    private val repository: DriversRepository
) : BaseUseCase<String, DriverTotalResult>() {

    override fun run() {
        params?.let {
            val result = repository.getDriverRaceResults(it)
            notify(result)
        }
    }
}
