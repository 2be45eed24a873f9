/*
 * Top-level Gson target for the response, holding the batchcomplete flag and the nested query
 * object.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.wikipedia

import com.google.gson.annotations.SerializedName

data class WikiResponse (
    @SerializedName("batchcomplete") val batchComplete: Boolean,
    @SerializedName("query") val query: Query
)
