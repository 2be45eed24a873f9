/*
 * Gson model for one standings list, tagged with its season and round. Both are kept as strings as
 * they appear in the JSON. The list of constructor standing entries is read from the
 * "ConstructorStandings" key.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorStandingRemote
import com.google.gson.annotations.SerializedName

data class ConstructorStandingsWrapperRemote(
        @SerializedName("season") val season: String,
        @SerializedName("round") val round: String,
        @SerializedName("ConstructorStandings") val constructorStandings: List<ConstructorStandingRemote>
)
