/*
 * Shows one driver's detail screen from a DriverStandings object and a round number passed in the
 * launching Intent. onCreate fills the header and current standings straight from those extras,
 * then asks the injected presenter for the driver's full result history. The presenter answers
 * through the DriverDetailViewContract callbacks; showAllTimeStats stores that history in
 * driverRaceResultList, and every statistic, chart and the season spinner are then derived from
 * it. Picking a season in the spinner sends a request back to the presenter with the chosen season
 * and the driver id.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.NavUtils
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.utils.Utils
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import com.example.jorgenunezvazquez.formulastats.presentation.utils.ChartUtils
import com.example.jorgenunezvazquez.formulastats.presentation.utils.FirebaseUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_driver_detail.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Calendar

class DriverDetailActivity : AppCompatActivity(), DriverDetailViewContract {

    /**
     * Set in onCreate only when the Intent carries extras; the image and spinner code read it
     * later, so they rely on that having happened.
     */
    private lateinit var driverStandings: DriverStandings
    /**
     * Set only by showAllTimeStats; the stat getters, charts and spinner all read it, so calling
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var driverRaceResultList: List<DriverRaceResult>

    /**
     * Koin builds the presenter with this activity as its parameter, which is how presenter
     * results reach the contract methods below.
     */
    private val driverDetailPresenter: DriverDetailPresenter by inject(parameters = { parametersOf(this) })

    companion object {
        private const val ACTIVITY_NAME = "DriverDetail"
        private const val DRIVER = "driverStandings"
        private const val ROUND = "round"

        // Only builds the Intent and does not launch it, so the caller must start the returned
        // Intent itself.
        fun startActivity(driver: DriverStandings, round: String, context: Context): Intent {
            val intent = Intent(context, DriverDetailActivity::class.java)

            val bundle = Bundle().apply {
                putSerializable(DRIVER, driver)
                putString(ROUND, round)
            }

            return intent.putExtras(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_detail)

        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // With no extras nothing is filled in and no data is requested, leaving the layout in its
        // initial state.
        if (intent.extras != null) {

            driverStandings = intent?.extras?.getSerializable(DRIVER) as DriverStandings
            // The round was stored with putString; a String is Serializable, so reading it with
            // getSerializable and casting returns the same value.
            val round = intent?.extras?.getSerializable(ROUND) as String

            supportActionBar?.title = Utils.getDriverName(driverStandings)

            if (driverStandings.driver.imageUrl.isNotBlank()) {
                showDriverImage(driverStandings.driver.imageUrl)
            }

            showDriverData(driverStandings)
            showStandingsData(driverStandings, round)
            // The reply arrives later through showAllTimeStats, or through showError if the
            // request fails.
            driverDetailPresenter.getAllDriverResultsById(driverStandings.driver.driverId)
            FirebaseUtils.sendViewSelectedEvent(ACTIVITY_NAME)
        }
    }

    private fun showDriverImage(imageUrl: String) {
        // The enter transition is postponed until the image loads, so both callbacks below must
        // resume it or the screen would never finish appearing.
        driverImageItem.transitionName = driverStandings.driver.familyName
        ActivityCompat.postponeEnterTransition(this)

        Picasso.get().load(imageUrl).fit()
            .centerCrop(Gravity.TOP)
            .into(driverImageItem, object : Callback {
                override fun onSuccess() {
                    ActivityCompat.startPostponedEnterTransition(this@DriverDetailActivity)
                }

                override fun onError(e: Exception?) {
                    ActivityCompat.startPostponedEnterTransition(this@DriverDetailActivity)
                }

            })
    }

    private fun showDriverData(driverStandings: DriverStandings) {
        // An empty flag URL skips loading and leaves the flag view as it is.
        if (driverStandings.driver.flagUrl.isNotEmpty())
            Picasso.get().load(driverStandings.driver.flagUrl).fit().centerCrop().into(driverFlag)

        driverNationality.text = driverStandings.driver.nationality
        number.text = driverStandings.driver.permanentNumber
        code.text = driverStandings.driver.code
        birth.text = driverStandings.driver.dateOfBirth
    }

    override fun showStandingsData(
        driverStandings: DriverStandings,
        round: String,
        season: String
    ) {
        seasonTitle.text = String.format(resources.getString(R.string.season_title), season)
        pointsChartTitle.text = String.format(resources.getString(R.string.points_round), round)
        resultsTitle.text = String.format(resources.getString(R.string.results), round)
        position.text = driverStandings.position
        // constructor[0] and first() read the same element, so the standings must list at least
        // one constructor.
        teamMarker.setImageDrawable(
            Utils.getConstructorMarker(
                driverStandings.constructor[0].constructorId
            )
        )
        team.text = driverStandings.constructor.first().name
        wins.text = driverStandings.wins
        points.text = driverStandings.points
    }

    override fun showAllTimeStats(driverTotalResult: DriverTotalResult) {
        driverRaceResultList = driverTotalResult.results

        // Each getter below reads results.first(), so every race entry must hold at least one
        // result or NoSuchElementException is thrown.
        allWins.text = getDriverWins()
        podiums.text = getDriverPodiums()
        poles.text = getDriverPoles()
        fLap.text = getDriverFastestLaps()
        bestPos.text = getBestDriverPosition()
        seasons.text = getDriverSeasons()
        allPoints.text = getDriverPoints()
        driverChartsContainer.visible()

        // Both charts start on the device's current calendar year; if the driver has no races in
        // that year, their entry lists are empty.
        showResultsChart(getCurrentSeason())
        showPointsChart(getCurrentSeason())
        setSeasonsSpinner(getDriverSeasonList())

        titles.text = driverTotalResult.titles
    }

    /**
     * Positions are compared as strings, so only an exact "1" counts as a win.
     */
    private fun getDriverWins() =
        driverRaceResultList.filter { it.results.first().position == "1" }.size.toString()

    private fun getDriverPodiums() =
        driverRaceResultList.filter {
            it.results.first().position.let { position -> position == "1" || position == "2" || position == "3" }
        }.size.toString()

    /**
     * A pole is counted as a grid slot of "1", meaning starting first.
     */
    private fun getDriverPoles() =
        driverRaceResultList.filter { it.results.first().grid == "1" }.size.toString()

    private fun getDriverFastestLaps() =
        driverRaceResultList.filter { it.results.first().fastestLap?.rank == "1" }.size.toString()

    /**
     * Each race's points are cut to an integer before summing, so "4.5" and "2.5" add up to 6, not
     * 7.
     */
    private fun getDriverPoints() =
        driverRaceResultList.sumBy { it.results.first().points.toFloat().toInt() }.toString()

    /**
     * Takes the race with the lowest numeric position and shows its position text; on an empty
     * list minBy returns null and the result is the string "null".
     */
    private fun getBestDriverPosition() =
        driverRaceResultList.minBy { it.results.first().position.toInt() }?.results?.first()?.position.toString()

    private fun getDriverSeasons() = getDriverSeasonList().size.toString()

    /**
     * Going through a set removes duplicate seasons while keeping the order in which each season
     * first appears in the results.
     */
    private fun getDriverSeasonList() =
        driverRaceResultList.map { it.season }.toSet().toList()

    /**
     * Gives one point per race, with x as the round and y as the finishing position; round "5"
     * with position "3" becomes Entry(5f, 3f).
     */
    private fun getDriverResultsMap(season: String): List<Entry> =
        getDriverResultsBySeason(season).map { Entry(it.round.toFloat(), it.results.first().position.toFloat()) }

    private fun getDriverPointsMap(season: String): List<Entry> =
        getDriverResultsBySeason(season).map { Entry(it.round.toFloat(), it.results.first().points.toFloat()) }

    /**
     * Built in the same race order as the results entries, so both chart lines share the same x
     * positions round by round.
     */
    private fun getDriverGridMap(season: String): List<Entry> =
        getDriverResultsBySeason(season).map { Entry(it.round.toFloat(), it.results.first().grid.toFloat()) }

    private fun getCurrentSeason() =
        Calendar.getInstance().get(Calendar.YEAR).toString()

    private fun getDriverResultsBySeason(season: String) =
        driverRaceResultList.filter { it.season == season }.toMutableList()

    /**
     * Draws the finishing and starting positions for one season as two lines on one chart; styling
     * comes last, after the data is set.
     */
    override fun showResultsChart(season: String) {
        val resultEntries = getDriverResultsMap(season)
        val gridEntries = getDriverGridMap(season)

        val resultsDataSet = LineDataSet(resultEntries, "POS")
        val gridDataSet = LineDataSet(gridEntries, "GRID")

        resultsDataSet.color = Color.GREEN
        resultsDataSet.setDrawValues(false)
        gridDataSet.color = Color.MAGENTA
        gridDataSet.setDrawValues(false)

        resultsChart.data = LineData(resultsDataSet, gridDataSet)

        ChartUtils.styleChart(true, resultsChart)
    }

    /**
     * Draws that season's points per round as a single line; the first argument to styleChart is
     * false here, unlike the results chart.
     */
    override fun showPointsChart(season: String) {
        val pointEntries = getDriverPointsMap(season)

        val resultsDataSet = LineDataSet(pointEntries, "POINTS")

        resultsDataSet.color = Color.CYAN
        resultsDataSet.setDrawValues(false)

        pointsChart.data = LineData(resultsDataSet)

        ChartUtils.styleChart(false, pointsChart)
    }

    /**
     * The spinner lists the seasons as they come from getDriverSeasonList, and each selection asks
     * the presenter for that season's standings for this driver.
     */
    private fun setSeasonsSpinner(seasons: List<String>) {
        seasonsSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, seasons)

        seasonsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                driverDetailPresenter.getDriverStandingsBySeason(
                    parent?.getItemAtPosition(position).toString(),
                    driverStandings.driver.driverId
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Preselects the last season in the list, which triggers the listener and so the standings
        // request for that season.
        seasonsSpinner.setSelection(seasons.lastIndex)
        seasonsSpinner.visible()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                // Goes to the parent activity declared for this screen rather than just popping
                // the back stack.
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun showProgressBar() {
        detailProgressBar.visible()
    }

    override fun hideProgressBar() {
        detailProgressBar.hide()
    }

    /**
     * Hides the spinner first so it does not keep running next to the error toast.
     */
    override fun showError() {
        hideProgressBar()
        this.showToast(R.string.error_retrieving_data)
    }

    override fun onBackPressed() {
        // Closes the activity directly instead of using the default back handling.
        this.finish()
    }
}
