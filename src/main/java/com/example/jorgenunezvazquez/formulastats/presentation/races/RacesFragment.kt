/*
 * Shows the race schedule as a list and is the view that the presenter reports to. After the
 * layout is inflated, onViewCreated sets up the list's divider first and then starts the
 * presenter, so the RecyclerView is ready before any results arrive. The presenter then calls
 * showProgressBar, then showRaces or showError, and then hideProgressBar.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DividerItemDecoration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import kotlinx.android.synthetic.main.fragment_races.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RacesFragment : Fragment(), RacesViewContract {

    /**
     * Resolved lazily on first use, passing this fragment as the parameter so the presenter
     * receives it as its view.
     */
    private val racesPresenter: RacesPresenter by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_races, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initPresenter()
    }

    override fun initViews() {
        // view!! holds only between onViewCreated and onDestroyView; the result callbacks below
        // use view? and do nothing outside that window.
        view!!.racesRecyclerView.setHasFixedSize(true)
        val decoration = DividerItemDecoration(view!!.racesRecyclerView.context, DividerItemDecoration.VERTICAL)
        // The divider is added only when the drawable resolves; otherwise the list has no divider.
        view!!.racesRecyclerView.context.getDrawable(R.drawable.divider)?.let {
            decoration.setDrawable(it)
            view!!.racesRecyclerView.addItemDecoration(decoration)
        }
    }

    override fun initPresenter() {
        racesPresenter.onInit()
    }

    override fun showRaces(races: List<Race>) {
        // Each tap starts the Intent returned by RaceDetailActivity.startActivity for the tapped
        // race, and setting a new adapter replaces any earlier list.
        val adapter = RacesAdapter(races)
            { race ->
                startActivity(
                    context?.let {
                        RaceDetailActivity.startActivity(race, it)
                    }
                )
            }
        view?.racesRecyclerView?.adapter = adapter
    }

    override fun showError() {
        // With activity? no toast is shown once the fragment is detached.
        activity?.showToast(R.string.error_retrieving_data)
    }

    override fun showProgressBar() {
        view!!.racesProgressBar?.visible()
    }

    override fun hideProgressBar() {
        view?.racesProgressBar?.hide()
    }

}
