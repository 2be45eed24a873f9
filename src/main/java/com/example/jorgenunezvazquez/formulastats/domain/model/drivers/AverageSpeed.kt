package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

/**
 * Speed stays a string as sent, in the given units.
 */
data class AverageSpeed(
    val units: String,
    val speed: String
): Serializable
