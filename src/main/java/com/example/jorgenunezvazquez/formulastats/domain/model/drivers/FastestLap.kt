/*
 * Groups rank and lap, both Strings, with that lap's time and average speed.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

data class FastestLap(
    val rank: String,
    val lap: String,
    val time: FastestLapTime,
    val averageSpeed: AverageSpeed
): Serializable
