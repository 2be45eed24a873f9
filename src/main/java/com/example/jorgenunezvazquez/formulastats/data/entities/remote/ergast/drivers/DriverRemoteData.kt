/*
 * Gson target for one driver's details, all strings, where only driverId is declared non-null.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

data class DriverRemoteData(
    @SerializedName("driverId") val driverId: String,
    @SerializedName("permanentNumber") val permanentNumber: String?,
    @SerializedName("code") val code: String? = "",
    @SerializedName("url") val url: String?,
    @SerializedName("givenName") val givenName: String? = "",
    @SerializedName("familyName") val familyName: String? = "",
    @SerializedName("dateOfBirth") val dateOfBirth: String? = "",
    @SerializedName("nationality") val nationality: String? = ""
)
