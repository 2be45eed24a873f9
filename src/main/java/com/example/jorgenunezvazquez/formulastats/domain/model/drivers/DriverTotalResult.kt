/*
 * Pairs a titles String with a list of DriverRaceResult; it is not Serializable.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

data class DriverTotalResult(
    val titles: String,
    val results: List<DriverRaceResult>
)
