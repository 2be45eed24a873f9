package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorRemoteData
import com.google.gson.annotations.SerializedName

/**
 * One driver's place in a standings list, with every team the driver raced for that season.
 */
data class DriverStandingsRemoteData(
    @SerializedName("position") val position: String,
    @SerializedName("positionText") val positionText: String,
    @SerializedName("points") val points: String,
    @SerializedName("wins") val wins: String,
    @SerializedName("Driver") val driver: DriverRemoteData,
    @SerializedName("Constructors") val constructor: List<ConstructorRemoteData>
)
