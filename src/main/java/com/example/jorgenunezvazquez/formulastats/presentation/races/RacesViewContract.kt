/*
 * Lists the calls the presenter makes on the races screen, together with the fragment's own setup
 * steps.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race

interface RacesViewContract {

    fun initViews()
    fun initPresenter()

    fun showRaces(races: List<Race>)
    fun showError()

    fun showProgressBar()
    fun hideProgressBar()

}
