package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorRemoteData
import com.google.gson.annotations.SerializedName

/**
 * One classified driver of a race. "Time" is sent only for finishers and "FastestLap" only where
 * a lap was timed, so both stay null otherwise.
 */
data class DriverResultsData(
    @SerializedName("number") val number: String,
    @SerializedName("position") val position: String,
    @SerializedName("positionText") val positionText: String,
    @SerializedName("points") val points: String,
    @SerializedName("Driver") val driver: DriverRemoteData,
    @SerializedName("Constructor") val constructor: ConstructorRemoteData,
    @SerializedName("grid") val grid: String,
    @SerializedName("laps") val laps: String,
    @SerializedName("status") val status: String,
    @SerializedName("Time") val time: TimeRemoteData?,
    @SerializedName("FastestLap") val fastestLap: FastestLapRemoteData?
)
