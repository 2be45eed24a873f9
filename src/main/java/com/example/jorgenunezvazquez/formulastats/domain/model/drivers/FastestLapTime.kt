/*
 * Wraps one lap time String in a Serializable type.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

data class FastestLapTime(
    val time: String
): Serializable
