/*
 * Gson model for one constructor's standings: the constructor id plus the per-season lists read
 * from the "StandingsLists" key.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

data class ConstructorStandingsTable(
        @SerializedName("constructorId") val constructorId: String,
        @SerializedName("StandingsLists") val standingList: List<ConstructorStandingsWrapperRemote>
)
