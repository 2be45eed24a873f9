/*
 * Wraps the fastest lap's time, kept as the string sent.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

data class FastestLapTimeRemoteData(
    @SerializedName("time") val time: String
)
