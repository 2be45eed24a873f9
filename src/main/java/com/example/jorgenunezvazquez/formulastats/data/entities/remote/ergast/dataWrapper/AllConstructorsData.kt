/*
 * Gson reads two levels: the outer "ConstructorTable" object becomes table, and inside it the
 * "Constructors" array becomes constructorList, one entry per team.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorRemoteData
import com.google.gson.annotations.SerializedName

/**
 * Holds the "ConstructorTable" payload; paging fields come from Data.
 */
data class AllConstructorsData(
        @SerializedName("ConstructorTable") val table: ConstructorTable
) : Data()

data class ConstructorTable(
        @SerializedName("Constructors") val constructorList: List<ConstructorRemoteData>
)
