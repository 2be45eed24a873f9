/*
 * Pairs a season and round with their standings list, which may be null.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

data class DriverStandingsWrapper(
    val season: String,
    val round: String,
    val driverStandings: List<DriverStandings>?
) : Serializable
