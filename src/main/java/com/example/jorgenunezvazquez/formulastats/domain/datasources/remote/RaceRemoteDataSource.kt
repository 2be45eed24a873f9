/*
 * Declares remote race queries: results for a season at one circuit, and the current schedule.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.remote

import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race

interface RaceRemoteDataSource {

    fun getRaceResultsBySeason(season: String, circuitId: String): List<Race>
    fun getCurrentRaceSchedule(): List<Race>
}
