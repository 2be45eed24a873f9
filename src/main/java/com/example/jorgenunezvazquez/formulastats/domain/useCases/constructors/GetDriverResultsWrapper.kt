package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper

/**
 * Class used for combining different driver, races etc data and get it in one object
 */
data class GetDriverResultsWrapper(
    val driver1: DriverStandingsWrapper,
    val driver2: DriverStandingsWrapper,
    val driver1Results: List<DriverRaceResult>,
    val driver2Results: List<DriverRaceResult>
)
