/*
 * Gson model for one season's constructor standings: the season string plus the list read from the
 * "StandingsLists" key.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

data class ConstructorSeasonStandingsTable(
        @SerializedName("season") val season: String,
        @SerializedName("StandingsLists") val standingList: List<ConstructorSeasonStandings>
)
