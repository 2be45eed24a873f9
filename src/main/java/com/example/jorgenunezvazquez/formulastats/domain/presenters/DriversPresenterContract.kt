/*
 * Declares an init call and a driver standings request by season.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface DriversPresenterContract {
    fun onInit()
    /**
     * Omitting season passes the literal string "current".
     */
    fun getDriverSeasonStandings(season: String = "current")

}
