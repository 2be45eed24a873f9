/*
 * Gson reads two levels: the "DriverTable" object becomes table, and its "Drivers" array becomes
 * driverList, one DriverRemoteData per driver.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriverRemoteData
import com.google.gson.annotations.SerializedName

/**
 * Holds the "DriverTable" payload; paging fields come from Data.
 */
data class AllDriversData(
        @SerializedName("DriverTable") val table: DriverTable
) : Data()

data class DriverTable(
        @SerializedName("Drivers") val driverList: List<DriverRemoteData>
)
