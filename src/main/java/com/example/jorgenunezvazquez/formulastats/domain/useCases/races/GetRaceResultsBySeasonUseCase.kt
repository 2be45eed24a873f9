/*
 * Queries the races repository for one season's results at one circuit and notifies that result as
 * it is.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.races

import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.repositories.RacesRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetRaceResultsBySeasonUseCase(private val racesRepository: RacesRepository) : BaseUseCase<GetRaceResultsBySeasonParams, List<Race>>() {

    override fun run() {
        // Missing params fall back to empty strings, so the repository is still called.
        val season = params?.season ?: ""
        val circuitId = params?.circuitId ?: ""
        notify(racesRepository.getRaceResultsBySeason(season, circuitId))
    }

}
