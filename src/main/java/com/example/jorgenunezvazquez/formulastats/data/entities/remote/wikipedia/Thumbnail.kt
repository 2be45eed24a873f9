/*
 * Gson target for a page's thumbnail, holding the image source with its width and height, both
 * kept as strings.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.wikipedia

import com.google.gson.annotations.SerializedName

data class Thumbnail(
    @SerializedName("source") val source: String,
    @SerializedName("width") val width: String,
    @SerializedName("height") val height: String
)
