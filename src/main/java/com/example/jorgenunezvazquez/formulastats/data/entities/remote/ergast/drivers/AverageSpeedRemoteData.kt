/*
 * Gson target pairing a speed with its units, both kept as unparsed strings.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

data class AverageSpeedRemoteData (
    @SerializedName("units") val units: String,
    @SerializedName("speed") val speed: String
)
