package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriverStandingsRemoteData
import com.google.gson.annotations.SerializedName

/**
 * One season's driver standings after the given round.
 */
data class DriverStandingsRemote(
        @SerializedName("season") val season: String,
        @SerializedName("round") val round: String,
        @SerializedName("DriverStandings") val driverStandings: List<DriverStandingsRemoteData>
)
