/*
 * Declares requests for one driver's standings in a season and for all of his results.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface DriverDetailPresenterContract {

    fun getDriverStandingsBySeason(season: String, driverId: String)
    fun getAllDriverResultsById(driverId: String)

}
