/*
 * Gson target for a circuit, nesting its location under the "Location" key.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

data class CircuitRemoteData (
    @SerializedName("circuitId") val circuitId: String= "",
    @SerializedName("url") val url: String= "",
    @SerializedName("circuitName") val circuitName: String= "",
    @SerializedName("Location") val location: LocationRemoteData
)
