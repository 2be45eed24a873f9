package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

/**
 * Holds the "RaceTable" payload of a race with its results; paging fields come from Data.
 */
data class RaceResultsData(
        @SerializedName("RaceTable") val raceTable: RaceTable
) : Data()
