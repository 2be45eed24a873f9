/*
 * Generic top-level envelope: Gson reads the "MRData" object into whatever type is given as T.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.google.gson.annotations.SerializedName

data class DataWrapper<T>(
        @SerializedName("MRData")
        val mrData: T
)
