package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

/**
 * Coordinates stay strings as sent; every field defaults to empty.
 */
data class LocationRemoteData(
    @SerializedName("lat") val lat: String = "",
    @SerializedName("long") val long: String = "",
    @SerializedName("locality") val locality: String = "",
    @SerializedName("country") val country: String = ""
)
