/*
 * Callbacks the constructors screen offers its presenter: setup, showing standings or an error,
 * and showing or hiding progress.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper

interface ConstructorsViewContract {
    fun initViews()
    fun initPresenter()
    fun showConstructors(standings: ConstructorStandingsWrapper)
    fun showError()
    fun showProgressBar()
    fun hideProgressBar()
}
