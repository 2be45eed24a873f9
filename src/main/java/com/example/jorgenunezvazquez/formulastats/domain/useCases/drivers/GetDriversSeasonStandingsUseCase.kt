/*
 * Passes the season given as params to the repository and notifies its standings response
 * unchanged, so failures reach the caller as the repository reported them; missing params become
 * an empty season string.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetDriversSeasonStandingsUseCase(
    private val repository: DriversRepository
) : BaseUseCase<String, DriverStandingsWrapper>() {
    override fun run() {
        notify(repository.getDriverSeasonStandings(params ?: ""))
    }
}
