package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

/**
 * Holds the "StandingsTable" payload of one driver's standing; paging fields come from Data.
 */
data class DriverStandingsData(
        @SerializedName("StandingsTable") val table: DriverSeasonsStandingsTable
) : Data()
