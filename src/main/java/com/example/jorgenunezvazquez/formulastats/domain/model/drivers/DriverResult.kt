/*
 * Holds one driver's result entry: numeric values such as points, grid and laps stay Strings, and
 * time and fastestLap may be null.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor

import java.io.Serializable

data class DriverResult (
    val number: String,
    val position: String,
    val positionText: String,
    val points: String,
    val driver: Driver,
    val constructor: Constructor,
    val grid: String,
    val laps: String,
    val status: String,
    val time: Time?,
    val fastestLap: FastestLap?
): Serializable
