/*
 * Gson target for the query object, holding the normalized entries and the page details.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.wikipedia

import com.google.gson.annotations.SerializedName

data class Query(
    @SerializedName("normalized") val normalizedList: List<Normalized>,
    @SerializedName("pages") val pages: List<PageDetail>
)
