/*
 * Retrieves every constructor from the stats repository and passes the repository's result
 * straight to notify, with no filtering or error mapping of its own.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.repositories.StatsRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetAllConstructorsUseCase(private val statsRepository: StatsRepository) : BaseUseCase<Unit, List<Constructor>>() {

    override fun run() {
        val constructors = statsRepository.getAllConstructors()
        notify(constructors)
    }
}
