/*
 * Gson target for one entry in the query's normalized list, pairing a from value with a to value.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.wikipedia

import com.google.gson.annotations.SerializedName

data class Normalized (
    @SerializedName("fromencoded") val fromEncoded: Boolean,
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: String
)
