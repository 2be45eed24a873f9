/*
 * Holds one constructor as Gson reads it, each key named by its annotation: id, page url, name and
 * nationality.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors

import com.google.gson.annotations.SerializedName

data class ConstructorRemoteData(
    @SerializedName("constructorId") val constructorId: String,
    @SerializedName("url") val url: String,
    @SerializedName("name") val name: String,
    @SerializedName("nationality") val nationality: String
)
