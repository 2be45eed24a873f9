/*
 * Serializable, so a circuit can be put whole into an Intent or Bundle.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

data class Circuit(
    val circuitId: String,
    val url: String,
    val circuitName: String,
    val location: Location
) : Serializable
