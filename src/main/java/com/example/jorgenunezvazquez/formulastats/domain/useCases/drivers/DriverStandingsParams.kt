/*
 * Season and driver id used to look up one driver's standings.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers

data class DriverStandingsParams(
    val season: String,
    val driverId: String
)
