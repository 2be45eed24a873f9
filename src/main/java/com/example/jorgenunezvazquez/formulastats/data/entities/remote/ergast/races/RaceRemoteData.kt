/*
 * Gson fills one race from JSON, matching each field to the key named in its SerializedName;
 * season, round, date and time are kept as strings.
 */
package com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.races

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.CircuitRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriverResultsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.LocationRemoteData
import com.google.gson.annotations.SerializedName

/**
 * The class is open so it can be subclassed; every field except results has a default, so Kotlin
 * callers must pass results, which may be null.
 */
open class RaceRemoteData (
    @SerializedName("season") val season: String = "",
    @SerializedName("round")val round: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("raceName") val raceName: String = "",
    @SerializedName("Circuit") val circuit: CircuitRemoteData = CircuitRemoteData(location = LocationRemoteData()),
    @SerializedName("date")val date: String = "",
    @SerializedName("time")val time: String = "",
    @SerializedName("Results") val results: List<DriverResultsData>? )
