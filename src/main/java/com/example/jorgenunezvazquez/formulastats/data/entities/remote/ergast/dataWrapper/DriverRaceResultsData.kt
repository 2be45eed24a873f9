/*
 * Gson model whose "RaceTable" key fills a driver's race table, plus the inherited Data header
 * fields.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

data class DriverRaceResultsData(
        @SerializedName("RaceTable") val table: DriverRaceTable
) : Data()
