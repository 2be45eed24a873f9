/*
 * Holds both drivers' result sets, in request order, for one notification.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult

data class GetDriverResultsWrapper(val driver1Results: DriverTotalResult, val driver2Results: DriverTotalResult)
