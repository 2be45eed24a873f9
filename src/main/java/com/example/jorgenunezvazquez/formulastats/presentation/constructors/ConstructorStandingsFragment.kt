/*
 * Shows a season's constructor standings as a list and opens a detail screen when a row is tapped.
 * The fragment gets its presenter from Koin, passing itself as the view. Once the layout exists,
 * it sets up the list and then starts the presenter. The presenter calls back showProgressBar,
 * then either showConstructors or showError, and then hideProgressBar. The list and the progress
 * bar are both found through the fragment's inflated view.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DividerItemDecoration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import kotlinx.android.synthetic.main.fragment_constructors.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ConstructorStandingsFragment : Fragment(), ConstructorsViewContract {

    /**
     * Koin's inject is lazy, so the presenter is built on first use and receives this fragment as
     * its view parameter.
     */
    private val constructorStandingsPresenter: ConstructorStandingsPresenter by inject {
        parametersOf(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_constructors, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The list is configured before the presenter starts loading, so any adapter it sets lands
        // on a ready list.
        initPresenter()
    }

    override fun initViews() {
        view!!.constructorsRecyclerView.apply {
            // Tells the RecyclerView that adapter changes do not change its own size.
            setHasFixedSize(true)
            val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = context.getDrawable(R.drawable.divider)
            // The divider is added only when the drawable resolves; otherwise the list shows no
            // dividers.
            drawable?.let {
                dividerDecoration.setDrawable(it)
                addItemDecoration(dividerDecoration)
            }
        }
    }

    override fun initPresenter() {
        constructorStandingsPresenter.onInit()
    }

    override fun showConstructors(standings: ConstructorStandingsWrapper) {
        // A result that arrives after the view is gone is dropped. Each result replaces the whole
        // adapter.
        view?.constructorsRecyclerView?.adapter = ConstructorStandingsAdapter(standings.constructorStandings) { constructorStandingsDomain ->
            val intent = context?.let { ConstructorDetailActivity.startActivity(constructorStandingsDomain, standings.round, it) }
            // The tapped constructor and the standings' round are passed on to the detail screen.
            startActivity(intent)
        }
    }

    override fun showError() {
        activity?.showToast(R.string.error_retrieving_data)
    }

    override fun showProgressBar() {
        view!!.constructorsProgressBar?.visible()
    }

    override fun hideProgressBar() {
        view?.constructorsProgressBar?.hide()
    }
}
