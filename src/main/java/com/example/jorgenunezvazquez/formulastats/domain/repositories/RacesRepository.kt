/*
 * Declares the race operations, each wrapped in a Result. They cover the current schedule, a wiki
 * image, a country flag and race results by season and circuit.
 */
package com.example.jorgenunezvazquez.formulastats.domain.repositories

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race

interface RacesRepository {
    fun getCurrentRaceSchedule(): Result<List<Race>>
    fun getImageFromWiki(pageTitle: String): Result<String>
    fun getRaceFlagByCountry(country: String): Result<String>
    fun getRaceResultsBySeason(season: String, circuitId: String): Result<List<Race>>
}
