/*
 * Lists the screen operations the detail presenter calls, from progress and error display to
 * all-time stats, standings and per-season charts.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult

interface DriverDetailViewContract {
    fun showProgressBar()
    fun hideProgressBar()
    fun showError()
    fun showAllTimeStats(driverTotalResult: DriverTotalResult)
    /**
     * The season falls back to "2019" only for callers that omit it; the presenter always passes
     * one.
     */
    fun showStandingsData(driverStandings: DriverStandings, round: String, season: String = "2019")
    fun showResultsChart(season: String)
    fun showPointsChart(season: String)
}
