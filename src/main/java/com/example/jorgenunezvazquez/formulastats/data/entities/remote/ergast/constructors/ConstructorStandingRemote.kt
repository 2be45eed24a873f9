package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors

import com.google.gson.annotations.SerializedName

/**
 * One constructor's place in a standings list; the team itself is under the "Constructor" key.
 */
data class ConstructorStandingRemote(
    @SerializedName("position") val position: String,
    @SerializedName("positionText") val positionText: String,
    @SerializedName("points") val points: String,
    @SerializedName("wins") val wins: String,
    @SerializedName("Constructor") val constructor: ConstructorRemoteData
)
