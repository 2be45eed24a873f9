/*
 * Declares the calls a presenter takes for one constructor's detail: all its standings, its
 * drivers in a season, and season results for two drivers. Each call returns nothing, so results
 * reach callers some other way.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface ConstructorDetailPresenterContract {

    fun getAllConstructorStandingsById(constructorId: String)
    fun getSeasonDrivers(season: String, constructorId: String)
    fun getDriverResultsBySeason(season: String, driver1Id: String, driver2Id: String)


}
