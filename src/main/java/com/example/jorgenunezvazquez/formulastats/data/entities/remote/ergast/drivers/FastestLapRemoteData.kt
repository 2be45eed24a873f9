/*
 * Rank and lap number stay strings; the lap time and average speed arrive as nested "Time" and
 * "AverageSpeed" objects.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

data class FastestLapRemoteData(
    @SerializedName("rank") val rank: String,
    @SerializedName("lap") val lap: String,
    @SerializedName("Time") val time: FastestLapTimeRemoteData,
    @SerializedName("AverageSpeed") val averageSpeed: AverageSpeedRemoteData
)
