/*
 * Gson target for one entry in the query's pages list; pageid and ns are kept as strings, and
 * thumbnail is read as a nested Thumbnail.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.wikipedia

import com.google.gson.annotations.SerializedName

data class PageDetail(
    @SerializedName("pageid") val pageId: String,
    @SerializedName("ns") val ns: String,
    @SerializedName("title") val title: String,
    @SerializedName("thumbnail") val thumbnail: Thumbnail,
    @SerializedName("pageimage") val image: String
)
