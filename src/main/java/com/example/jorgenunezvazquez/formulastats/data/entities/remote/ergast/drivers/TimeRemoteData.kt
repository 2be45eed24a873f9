/*
 * Race time sent twice, as milliseconds and as display text, both kept as strings.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers

import com.google.gson.annotations.SerializedName

data class TimeRemoteData(
    @SerializedName("millis") val millis: String,
    @SerializedName("time") val time: String
)
