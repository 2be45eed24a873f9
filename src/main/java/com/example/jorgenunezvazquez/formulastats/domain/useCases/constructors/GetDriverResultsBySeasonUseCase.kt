/*
 * Gathers, for one season, the race results and the standings of two drivers and hands them on as
 * one GetDriverResultsWrapper. run reads the params set on the BaseUseCase, makes four repository
 * calls one after another, and reports through notify: Success with the combined wrapper, or Error
 * when any call failed.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

/**
 * Use case tu run and get all the different data from the Repository to have a combined object
 * with driver results and its information in one unit
 */
class GetDriverResultsBySeasonUseCase(
    private val repository: ConstructorsRepository,
    private val driversRepository: DriversRepository
) : BaseUseCase<GetDriverResultParams, GetDriverResultsWrapper>() {

    override fun run() {
        // With no params set, run does nothing and notifies no result.
        params?.let { params ->
            val d1resp = repository.getDriverResultsBySeason(params.season, params.driver1Id)
            val d2resp = repository.getDriverResultsBySeason(params.season, params.driver2Id)
            val d1standings = driversRepository.getDriverStandingsBySeason(
                params.season,
                params.driver1Id
            )
            val d2standings = driversRepository.getDriverStandingsBySeason(
                params.season,
                params.driver2Id
            )


            // All four responses must be Success; a single failure, for example driver2's results,
            // sends Error even though the other three succeeded.
            if (d1standings is Success && d2standings is Success
                && d1resp is Success && d2resp is Success
            ) {
                val d1standingsWrapper = d1standings.data
                val d2standingsWrapper = d2standings.data
                // Null standings data for either driver ends run here with no notification at all,
                // neither Success nor Error.
                if (d1standingsWrapper == null || d2standingsWrapper == null) return
                val wrapper = GetDriverResultsWrapper(
                    driver1 = d1standingsWrapper,
                    driver2 = d2standingsWrapper,
                    driver1Results = d1resp.data,
                    driver2Results = d2resp.data
                )
                notify(Success(wrapper))
            } else {
                notify(Error())
            }
        }
    }
}
