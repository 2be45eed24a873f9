/*
 * Declares a single request for a race's results, given a season and a circuit id.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface RaceDetailPresenterContract {

    fun getRaceResultsBySeason(season: String, circuitId: String)

}
