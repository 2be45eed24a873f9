/*
 * Gson reads the "StandingsTable" object of a constructor standings response into table, alongside
 * Data's members.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

data class ConstructorSeasonStandingsData(
        @SerializedName("StandingsTable") val table: ConstructorSeasonStandingsTable
) : Data()
