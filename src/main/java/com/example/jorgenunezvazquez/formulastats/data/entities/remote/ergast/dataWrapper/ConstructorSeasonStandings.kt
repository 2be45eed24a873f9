package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorStandingRemote
import com.google.gson.annotations.SerializedName

/**
 * One season's constructor standings after the given round.
 */
data class ConstructorSeasonStandings(
        @SerializedName("season") val season: String,
        @SerializedName("round") val round: String,
        @SerializedName("ConstructorStandings") val constructorStandings: List<ConstructorStandingRemote>
)
