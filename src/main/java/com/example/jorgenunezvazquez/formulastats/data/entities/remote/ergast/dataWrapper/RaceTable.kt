/*
 * Gson target for one season's races, as read from a JSON response.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.races.RaceRemoteData
import com.google.gson.annotations.SerializedName

data class RaceTable (
    @SerializedName("season") val season: String,
    @SerializedName("Races") val raceList: List<RaceRemoteData>
)
