/*
 * Carries the season and circuit id that a race-results query needs.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.races

data class GetRaceResultsBySeasonParams(val season: String, val circuitId: String)
