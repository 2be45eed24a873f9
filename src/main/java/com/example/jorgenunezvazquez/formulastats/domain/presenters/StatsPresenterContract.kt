/*
 * Declares calls for listing all drivers and constructors, fetching results for a pair of either,
 * and receiving two separate id selections.
 */
package com.example.jorgenunezvazquez.formulastats.domain.presenters

interface StatsPresenterContract {
    fun getAllDrivers()
    fun getAllConstructors()
    fun getAllConstructorResults(constructorId1: String, constructorId2: String)
    fun getAllDriverResults(driverId1: String, driverId2: String)
    fun onInit()
    /**
     * Receives the id picked for the first slot of the pair.
     */
    fun onFirstSelected(id1: String)
    fun onSecondSelected(id2: String)


}
