/*
 * Finds the drivers of one constructor in a season from that season's driver standings. Each
 * driver id is grouped under the id of its first listed constructor, and the group for
 * params.constructorId must hold at least two ids to give Success with the first two; otherwise
 * Error is notified.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase
import com.google.common.collect.ArrayListMultimap

class GetSeasonDriverIdsUseCase(
    private val driversRepository: DriversRepository
) : BaseUseCase<DriverSeasonParams, DriverSeasonIds>() {
    override fun run() {
        val drivers = driversRepository.getDriverSeasonStandings(params?.season ?: "")
        if (drivers is Success) {
            // The multimap keeps ids in standings order and allows repeats, so a driver listed
            // twice counts twice.
            val driversMap = ArrayListMultimap.create<String, String>()
            drivers.data.driverStandings?.forEach {
                driversMap.put(it.constructor.first().constructorId, it.driver.driverId)
            }
            // An unknown or null constructorId gives an empty list, which falls through to Error.
            driversMap[params?.constructorId].let {
                // Only a constructor with at least two drivers gives a result
                if (it.size > 1) {
                    val first = it.first()
                    val second = it[1] ?: ""
                    notify(Success(DriverSeasonIds(first, second)))
                    return
                }
            }
        }
        notify(Error())
    }
}
