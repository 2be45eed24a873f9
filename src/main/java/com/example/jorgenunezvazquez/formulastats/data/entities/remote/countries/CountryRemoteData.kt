package com.example.jorgenunezvazquez.formulastats.data.entities.remote.countries

import com.google.gson.annotations.SerializedName

/**
 * One country as the countries API sends it, with only the fields asked for.
 */
data class CountryRemoteData(
    @SerializedName("name") val name: String,
    @SerializedName("alpha2Code") val alpha2Code: String,
    @SerializedName("demonym") val demonym: String
)
