/*
 * Lists what StatsPresenter asks of the screen: show either list, toggle progress, report errors,
 * and show the two kinds of comparison once the container is visible.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.stats

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetConstructorsResultsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetDriverResultsWrapper

interface StatsViewContract {
    fun showDrivers(drivers: List<Driver>)
    fun showConstructors(constructors: List<Constructor>)
    fun showProgressBar()
    fun hideProgressBar()
    fun showError()
    /**
     * Has an empty default body, so implementers don't have to override it.
     */
    fun initPresenter() {}
    fun showComparisonContainer()
    fun showDriversComparison(driversResults: GetDriverResultsWrapper)
    fun showConstructorsComparison(constructorStandings: GetConstructorsResultsWrapper)
}
