/*
 * Screen operations the presenter drives: setup, showing standings or an error, and toggling the
 * loading indicator.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper

interface DriversViewContract {

    fun initViews()

    fun initPresenter()

    fun showDrivers(standings: DriverStandingsWrapper)

    fun showError()

    fun showProgressBar()

    fun hideProgressBar()
}
