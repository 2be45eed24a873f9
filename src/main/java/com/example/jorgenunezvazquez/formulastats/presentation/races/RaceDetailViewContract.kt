/*
 * Display calls the race detail presenter makes: progress bar, results container, results data and
 * error.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race

interface RaceDetailViewContract {
    fun showProgressBar()
    fun hideProgressBar()
    fun showResultsData(raceResult: List<Race>)
    fun showResultsContainer()
    fun showError()
}
