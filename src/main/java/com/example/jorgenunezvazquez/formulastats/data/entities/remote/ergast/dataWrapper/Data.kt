/*
 * Common header fields shared by the MRData response models that extend it. Each field is a string
 * read from the JSON key of the same name. Every field defaults to empty, so subclasses can call
 * Data() with no arguments.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

abstract class Data (
        @SerializedName("xmlns") val xmlns: String = "",
        @SerializedName("series") val series: String = "",
        @SerializedName("url") val url: String = "",
        @SerializedName("limit") val limit: String = "",
        @SerializedName("offset") val offset: String = "",
        @SerializedName("total") val total: String = ""
)
