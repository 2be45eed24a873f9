/*
 * Callbacks the constructor detail presenter drives: it brackets each load with the progress bar
 * calls, then sends data, chart requests or an error.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetDriverResultsWrapper

interface ConstructorDetailViewContract {
    fun showProgressBar()
    fun hideProgressBar()
    fun showAllTimeStats(constructorStandingsWrapperList: MutableList<ConstructorStandingsWrapper>)
    /**
     * Stores two drivers' season results; the presenter calls the chart methods after it.
     */
    fun setDriversResults(driverResults: GetDriverResultsWrapper)
    fun showError()
    fun showDriversData(driver1: Driver?, driver2: Driver?)
    fun showResultsChart()
    fun showPointsChart()
}
