/*
 * Shows a season's driver standings in a list. Once the view exists, it styles the recycler view
 * and asks an injected presenter to load, and the presenter calls back into the display methods
 * here. Tapping a row opens a driver detail screen with a shared-element animation.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import android.app.ActivityOptions
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DividerItemDecoration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible

import kotlinx.android.synthetic.main.fragment_drivers.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DriverStandingsFragment : Fragment(), DriversViewContract {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drivers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the presenter starts because the presenter's callbacks write
        // into the recycler view and the progress bar.
        initViews()
        initPresenter()
    }

    /**
     * Koin resolves this lazily on first access, in initPresenter, and passes this fragment as the
     * presenter's view.
     */
    private val driverStandingsPresenter: DriverStandingsPresenter by inject { parametersOf(this) }



    override fun initViews() {
        // Because of view!!, this must run only after onCreateView has returned a view.
        view!!.driversRecyclerView.apply {
            setHasFixedSize(true)
            val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            val drawable =
                context.getDrawable(R.drawable.divider)
            // The divider is added only if the drawable resolves; otherwise rows have no
            // separator.
            drawable?.let {
                dividerItemDecoration.setDrawable(it)
                addItemDecoration(dividerItemDecoration)
            }
        }
    }

    override fun initPresenter() {
        driverStandingsPresenter.onInit()
    }


    override fun showDrivers(standings: DriverStandingsWrapper) {
        // If the standings list is null, the screen is left unchanged; otherwise each call
        // replaces the adapter.
        standings.driverStandings?.let { drivers ->
            view?.driversRecyclerView?.let { rv ->
                rv.adapter = DriverStandingsAdapter(drivers) { driverStandingsDomain, driverImageView ->
                    val intent = context?.let {
                        // The intent carries the tapped driver and the standings round, and it is
                        // null when the fragment has no context.
                        DriverDetailActivity.startActivity(driverStandingsDomain, standings.round, it)
                    }
                    // The tapped image is the shared element, and the driver's family name is used
                    // as its name.
                    val options = ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        driverImageView,
                        driverStandingsDomain.driver.familyName
                    )
                    startActivity(intent, options.toBundle())
                }
            }
        }
    }

    override fun showError() {
        activity?.showToast(R.string.error_retrieving_data)
    }

    override fun showProgressBar() {
        view?.driversProgressBar?.visible()
    }

    override fun hideProgressBar() {
        view?.driversProgressBar?.hide()
    }

}
