/*
 * Declares an init call and a constructor standings request by season.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface ConstructorPresenterContract {

    fun onInit()
    /**
     * Omitting season passes the literal string "current".
     */
    fun getConstructorSeasonStandings(season: String = "current")

}
