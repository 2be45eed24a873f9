/*
 * Drives a screen that compares two entries, either constructors or drivers. Loading a list
 * records which kind is shown in driversSelected and clears both picks. The two selection handlers
 * store ids and fetch results once both slots are filled. Every call wraps a use case between
 * showProgressBar and hideProgressBar, forwards Success data to the view, and turns any other
 * result into showError. onInit opens on constructors, and the mode, ids and flags are shared
 * between the list loads, which reset them, and the selection handlers, which read them.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.stats

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.presenters.StatsPresenterContract
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetAllConstructorsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetAllDriversUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetConstructorResultsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetDriverResultsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetResultsIds
import org.koin.core.KoinComponent

class StatsPresenter(
    private val view: StatsViewContract,
    private val getAllConstructorsUseCase: GetAllConstructorsUseCase,
    private val getAllDriversUseCase: GetAllDriversUseCase,
    private val getDriverResultsUseCase: GetDriverResultsUseCase,
    private val getConstructorResultsUseCase: GetConstructorResultsUseCase,
    private val invoker: Invoker) : KoinComponent, StatsPresenterContract {

    private var driversSelected = false
    /**
     * Lateinit, so it is read only after firstSelected is true; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var first: String
    private var firstSelected = false
    /**
     * Same rule as first, gated by secondSelected.
     */
    private lateinit var second: String
    private var secondSelected = false

    override fun onInit() {
        getAllConstructors()
    }

    override fun getAllConstructors() {
        view.showProgressBar()
        // hideProgressBar runs after whichever branch handled the result, so a failure also clears
        // the spinner.
        getAllConstructorsUseCase.execute(invoker = invoker) { result ->
            when (result) {
                is Success -> {
                    // The mode switches with the list shown; a failed load keeps the list and
                    // mode on screen. Clears both picks so an id from the old list is never
                    // paired with one from the new list.
                    driversSelected = false
                    resetSelections()
                    view.showConstructors(result.data)
                }
                else -> {
                    view.showError()
                }
            }
            view.hideProgressBar()
        }
    }

    override fun getAllDrivers() {
        view.showProgressBar()
        getAllDriversUseCase.execute(invoker = invoker) { result ->
            when (result) {
                is Success -> {
                    // Drivers mode makes the selection handlers route pairs to getAllDriverResults
                    // instead of the constructor comparison.
                    driversSelected = true
                    resetSelections()
                    view.showDrivers(result.data)
                }
                else -> {
                    view.showError()
                }
            }
            view.hideProgressBar()
        }
    }

    override fun getAllDriverResults(driverId1: String, driverId2: String) {
        view.showProgressBar()
        getDriverResultsUseCase.execute(GetResultsIds(driverId1, driverId2), invoker) { result ->
            when (result) {
                is Success -> {
                    // The container is made visible before its contents are filled, here and in
                    // the constructor comparison.
                    view.showComparisonContainer()
                    view.showDriversComparison(result.data)
                }
                else -> {
                    view.showError()
                }
            }
            view.hideProgressBar()
        }
    }

    override fun getAllConstructorResults(constructorId1: String, constructorId2: String) {
        view.showProgressBar()
        getConstructorResultsUseCase.execute(GetResultsIds(constructorId1, constructorId2), invoker) { result ->
            when (result) {
                is Success -> {
                    view.showComparisonContainer()
                    view.showConstructorsComparison(result.data)
                }
                else -> {
                    view.showError()
                }
            }
            view.hideProgressBar()
        }
    }

    /**
     * The fetch uses the new id1 before it is stored, so picking second "a" and then first "b"
     * compares ("b", "a"). The flags stay set after a comparison, so each later pick in either
     * slot fetches again until a list reload resets them.
     */
    override fun onFirstSelected(id1: String) {
        if (secondSelected) {
            // The mode at pick time picks the use case; since a list reload clears both flags,
            // both ids come from the same list.
            if (driversSelected)
                getAllDriverResults(id1, second)
            else
                getAllConstructorResults(id1, second)
        }
        first = id1
        firstSelected = true
    }

    override fun onSecondSelected(id2: String) {
        // Mirrors onFirstSelected with the slots swapped, so the stored first id is always the
        // left argument.
        if (firstSelected) {
            if (driversSelected)
                getAllDriverResults(first, id2)
            else
                getAllConstructorResults(first, id2)
        }
        second = id2
        secondSelected = true
    }

    fun isDriversSelected(): Boolean = driversSelected

    /**
     * Only the flags are cleared; the old first and second values stay but are not read until new
     * picks set the flags again.
     */
    fun resetSelections() {
        firstSelected = false
        secondSelected = false
    }

}
