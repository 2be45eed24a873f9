package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

/**
 * One standings list per season; "StandingsLists" is capitalised and must match exactly.
 */
data class DriverSeasonsStandingsTable(
        @SerializedName("season") val season: String,
        @SerializedName("StandingsLists") val standingList: List<DriverStandingsRemote>
)
