/*
 * Gson model for one driver's race results: the driver id plus the list of race entries read from
 * the "Races" key, each mapped to DriversRaceResultsRemoteData.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriversRaceResultsRemoteData
import com.google.gson.annotations.SerializedName

data class DriverRaceTable(
        @SerializedName("driverId") val driverId: String,
        @SerializedName("Races") val races: List<DriversRaceResultsRemoteData>
)
