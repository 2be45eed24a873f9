package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

/**
 * Holds the "RaceTable" payload of a season's schedule; paging fields come from Data.
 */
data class RaceScheduleData(
        @SerializedName("RaceTable") val raceTable: RaceTable
) : Data()
