package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

/**
 * One race of a driver's results; results holds that driver's result alone.
 */
data class DriverRaceResult(
    val season: String,
    val round: String,
    val url: String,
    val raceName: String,
    val circuit: Circuit,
    val date: String,
    val results: List<DriverResult>
)
