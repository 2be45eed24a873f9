/*
 * Describes one race by its season, round, name, circuit, date, time and image links, plus an
 * optional results list and a next-race flag.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.races

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Circuit
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import java.io.Serializable

/**
 * Open for subclassing; circuit and results have no defaults, results is nullable and read-only,
 * and all other fields are mutable.
 */
open class Race(var season: String = "",
                var round: String = "",
                var url: String = "",
                var raceName: String = "",
                var circuit: Circuit,
                var date: String = "",
                var time: String = "",
                var imageUrl: String = "",
                var flagUrl: String = "",
                val results: List<DriverResult>?,
                var isNextRace: Boolean = false): Serializable
