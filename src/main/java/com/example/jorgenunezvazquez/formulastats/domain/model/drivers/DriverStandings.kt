/*
 * Holds one driver's standing, with position, points and wins as Strings; constructor is a list,
 * so several constructors can be attached.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor

import java.io.Serializable

data class DriverStandings(
    val position: String,
    val positionText: String,
    val points: String,
    val wins: String,
    val driver: Driver,
    val constructor: List<Constructor>
) : Serializable
