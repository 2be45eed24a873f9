package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

/**
 * One race of a driver's results query; "Results" holds only that driver's result.
 */
data class DriversRaceResultsRemoteData(
    @SerializedName("season") val season: String,
    @SerializedName("round") val round: String,
    @SerializedName("url") val url: String,
    @SerializedName("raceName") val raceName: String,
    @SerializedName("Circuit") val circuit: CircuitRemoteData,
    @SerializedName("date") val date: String,
    @SerializedName("Results") val results: List<DriverResultsData>
)
