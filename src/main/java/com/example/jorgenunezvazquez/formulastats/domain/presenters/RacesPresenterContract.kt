/*
 * Declares an init call and a request for the current race schedule.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface RacesPresenterContract {
    fun onInit()
    fun getCurrentRaceSchedule()

}
