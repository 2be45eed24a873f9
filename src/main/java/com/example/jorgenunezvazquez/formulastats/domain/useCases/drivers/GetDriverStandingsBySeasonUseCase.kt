/*
 * Fetches one driver's standings for a season from DriversRepository and notifies Success only
 * when the response succeeded and carried non-null data.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

/**
 * Unlike GetDriverResultsBySeasonUseCase, null standings data here is reported as Error rather
 * than ending with no notification.
 */
class GetDriverStandingsBySeasonUseCase(
    private val repository: DriversRepository
) : BaseUseCase<DriverStandingsParams, DriverStandingsWrapper>() {

    override fun run() {
        // Without params, run returns with no notification, so a caller waiting on notify receives
        // nothing.
        params?.let { params ->
            val response = repository.getDriverStandingsBySeason(params.season, params.driverId)
            // Successful non-null data notifies Success; failures and null data notify an Error.
            if (response is Success) {
                response.data?.let {
                    notify(Success(it))
                } ?: notify(Error())
            } else notify(Error())
        }
    }
}
