/*
 * Gson model whose "StandingsTable" key fills a driver's season standings table, alongside the
 * header fields inherited from Data.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

data class DriverSeasonStandingsData(
        @SerializedName("StandingsTable") val tableDriver: DriverSeasonsStandingsTable
) : Data()
