/*
 * Shows the detail screen for one constructor: onCreate reads a ConstructorStandings and a round
 * from the intent extras, fills the header, standings and driver views at once, then asks the
 * presenter for both drivers' season results and for the constructor's standings in every season.
 * The presenter answers through the view contract. setDriversResults stores the race lists that
 * showResultsChart and showPointsChart plot, so it must run before them. showAllTimeStats appends
 * the current season, computes career totals and builds a season spinner. Picking a season redraws
 * the standings and asks the presenter for that season's drivers.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetDriverResultsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import com.example.jorgenunezvazquez.formulastats.domain.utils.Utils
import com.example.jorgenunezvazquez.formulastats.presentation.utils.ChartUtils
import com.example.jorgenunezvazquez.formulastats.presentation.utils.FirebaseUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import java.util.Calendar

import android.support.v7.app.AppCompatActivity

class ConstructorDetailActivity : AppCompatActivity(), ConstructorDetailViewContract {

    /**
     * Koin injects the presenter with this activity as its parameter, which lets the presenter
     * call back into the view contract methods below; the delegate is lazy, so the presenter is
     * created on first access.
     */
    private val constructorDetailPresenter: ConstructorDetailPresenter by inject { parametersOf(this) }
    /**
     * Set only when the intent carries extras; reading this or round before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var constructorStandings: ConstructorStandings
    private lateinit var round: String
    /**
     * Filled by setDriversResults; the chart methods read both driver lists and throw if they run
     * before it.
     */
    private lateinit var driver1RaceResultList: List<DriverRaceResult>
    private lateinit var driver2RaceResultList: List<DriverRaceResult>
    /**
     * Assigned in showAllTimeStats; every career-total helper and the spinner lookup read it.
     */
    private lateinit var constructorStandingsWrapperList: List<ConstructorStandingsWrapper>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_constructor_detail)

        val myToolbar = findViewById<Toolbar>(R.id.myToolbar)
        setSupportActionBar(myToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without extras no data is shown or requested, and only the analytics event below is
        // sent.
        if (intent.extras != null) {
            constructorStandings = intent?.extras?.getSerializable(CONSTRUCTOR) as ConstructorStandings
            // startActivity stores the round with putString. A String is Serializable, so
            // getSerializable returns it unchanged and the cast holds.
            round = intent?.extras?.getSerializable(ROUND) as String
            supportActionBar?.title = constructorStandings.constructor.name

            showConstructorData(constructorStandings)
            showStandingsData(constructorStandings, round)
            showDriversData(constructorStandings.driver1, constructorStandings.driver2)
            // The season results are requested only when both drivers and both of their ids are
            // non-null; otherwise the driver result lists stay uninitialised.
            constructorStandings.driver1?.driverId?.let {
                constructorStandings.driver2?.driverId?.let { it1 ->
                    constructorDetailPresenter.getDriverResultsBySeason(
                        getCurrentSeason(),
                        it,
                        it1
                    )
                }
            }
            // The all-time standings request does not depend on the drivers, so it runs whenever
            // extras are present.
            constructorDetailPresenter.getAllConstructorStandingsById(constructorStandings.constructor.constructorId)
        }

        FirebaseUtils.sendViewSelectedEvent(ACTIVITY_NAME)
    }

    private fun showConstructorData(constructorStandings: ConstructorStandings) {
        // An empty URL is skipped because Picasso rejects an empty path with an exception.
        if (constructorStandings.constructor.flagUrl.isNotEmpty()) {
            Picasso.get().load(constructorStandings.constructor.flagUrl).fit().centerCrop()
                .into(findViewById<ImageView>(R.id.constructorFlag))
        }

        findViewById<TextView>(R.id.constructorNationality).text =
            constructorStandings.constructor.nationality
    }

    /**
     * The season defaults to the device's current calendar year. The spinner passes the selected
     * wrapper's season instead.
     */
    private fun showStandingsData(
        constructorStandings: ConstructorStandings,
        round: String,
        season: String = getCurrentSeason()
    ) {
        findViewById<TextView>(R.id.seasonTitle).text = String.format(
            resources.getString(R.string.season_title),
            season
        )
        findViewById<TextView>(R.id.pointsChartTitle).text =
            String.format(resources.getString(R.string.points_round), round)
        findViewById<TextView>(R.id.resultsTitle).text =
            String.format(resources.getString(R.string.results), round)
        findViewById<TextView>(R.id.position).text = constructorStandings.position
        findViewById<TextView>(R.id.currentRound).text = round
        findViewById<TextView>(R.id.wins).text = constructorStandings.wins
        findViewById<TextView>(R.id.points).text = constructorStandings.points

        // Both markers come from the same constructor id, so the two drivers show the same team
        // marker.
        findViewById<ImageView>(R.id.driver1teamMarker).setImageDrawable(
            Utils.getConstructorMarker(constructorStandings.constructor.constructorId)
        )
        findViewById<ImageView>(R.id.driver2teamMarker).setImageDrawable(
            Utils.getConstructorMarker(constructorStandings.constructor.constructorId)
        )
    }

    /**
     * A null driver sets its name text to null, which leaves the TextView empty, and its image is
     * not loaded.
     */
    override fun showDriversData(driver1: Driver?, driver2: Driver?) {
        findViewById<TextView>(R.id.driver1Name).text = driver1?.familyName
        findViewById<TextView>(R.id.driver2Name).text = driver2?.familyName

        driver1?.imageUrl?.let {
            showDriverImage(
                it,
                findViewById<CircleImageView>(R.id.driver1ImageView)
            )
        }
        driver2?.imageUrl?.let {
            showDriverImage(
                it,
                findViewById<CircleImageView>(R.id.driver2ImageView)
            )
        }
    }

    /**
     * The passed list is changed in place. The standings from the intent are added as a wrapper
     * for the current season, so the totals and the spinner include that season.
     */
    override fun showAllTimeStats(constructorStandingsWrapperList: MutableList<ConstructorStandingsWrapper>) {
        constructorStandingsWrapperList.add(
            ConstructorStandingsWrapper(
                getCurrentSeason(),
                round,
                mutableListOf(constructorStandings)
            )
        )
        this@ConstructorDetailActivity.constructorStandingsWrapperList =
            constructorStandingsWrapperList

        findViewById<TextView>(R.id.titles).text = getConstructorTitles()
        findViewById<TextView>(R.id.allWins).text = getConstructorWins()
        findViewById<TextView>(R.id.seasons).text = getConstructorSeasons()
        findViewById<TextView>(R.id.allPoints).text = getConstructorPoints()

        setSeasonsSpinner(getConstructorSeasonList())
    }

    private fun showDriverImage(url: String, imageView: ImageView) {
        if (url.isNotBlank()) {
            Picasso.get()
                .load(url)
                .fit()
                .centerCrop(Gravity.TOP)
                .into(imageView)
        }
    }

    /**
     * Counts seasons whose first standing has position "1". For example, positions "1", "3", "1"
     * give "2". A wrapper with an empty standings list makes first() throw.
     */
    private fun getConstructorTitles() = constructorStandingsWrapperList
        .filter { it.constructorStandings.first().position == "1" }
        .size.toString()

    /**
     * Wins are stored as strings and parsed per season; a value that is not an integer throws
     * NumberFormatException.
     */
    private fun getConstructorWins() = constructorStandingsWrapperList
        .sumBy { it.constructorStandings.first().wins.toInt() }.toString()

    /**
     * Points may be fractional, so each season is parsed as a float and truncated before summing.
     * For example, "120.5" and "80" give 120 + 80 = "200".
     */
    private fun getConstructorPoints() = constructorStandingsWrapperList
        .sumBy { it.constructorStandings.first().points.toFloat().toInt() }.toString()

    /**
     * Counts the wrappers in the list, including the one appended in showAllTimeStats.
     */
    private fun getConstructorSeasons() = constructorStandingsWrapperList.size.toString()

    /**
     * The spinner handler uses only the first wrapper that matches.
     */
    private fun getConstructorStandingsBySeason(season: String) =
        constructorStandingsWrapperList.filter { it.season == season }

    private fun getCurrentSeason() = Calendar.getInstance().get(Calendar.YEAR).toString()

    /**
     * toSet keeps the order in which seasons first appear while dropping repeats. The appended
     * current season therefore comes last unless it already appeared earlier.
     */
    private fun getConstructorSeasonList() =
        this@ConstructorDetailActivity.constructorStandingsWrapperList.map { it.season }
            .toSet().toMutableList()

    /**
     * Each race becomes a chart point with the round on the x axis and the driver's finishing
     * position from the first result on the y axis. For example, round "3" with position "5" gives
     * Entry(3f, 5f).
     */
    private fun getDriverResultsMap(driverRaceResultList: List<DriverRaceResult>) = driverRaceResultList
        .map {
            Entry(it.round.toFloat(), it.results.first().position.toFloat())
        }

    /**
     * Same mapping as getDriverResultsMap, but the y value is the points scored in that race.
     */
    private fun getDriverPointsMap(driverRaceResultList: List<DriverRaceResult>) = driverRaceResultList
        .map {
            Entry(it.round.toFloat(), it.results.first().points.toFloat())
        }

    /**
     * first() throws if either driver's result list is empty, so the presenter must supply at
     * least one race per driver.
     */
    override fun showResultsChart() {
        findViewById<LinearLayout>(R.id.constructorsChartsContainer).visible()

        // The legend label is the driver code taken from that driver's first race result.
        val driver1DataSet = LineDataSet(
            getDriverResultsMap(driver1RaceResultList),
            driver1RaceResultList.first().results.first().driver.code
        )

        val driver2DataSet = LineDataSet(
            getDriverResultsMap(driver2RaceResultList),
            driver2RaceResultList.first().results.first().driver.code
        )

        // The final flag is true here and false in showPointsChart; ChartUtils handles the two
        // charts differently based on it.
        ChartUtils.setChart(
            driver1DataSet,
            driver2DataSet,
            findViewById<LineChart>(R.id.driversResultsChart),
            true
        )
    }

    override fun showPointsChart() {
        val driver1DataSet = LineDataSet(
            getDriverPointsMap(driver1RaceResultList),
            driver1RaceResultList.first().results.first().driver.code
        )

        val driver2DataSet = LineDataSet(
            getDriverPointsMap(driver2RaceResultList),
            driver2RaceResultList.first().results.first().driver.code
        )

        ChartUtils.setChart(
            driver1DataSet,
            driver2DataSet,
            findViewById<LineChart>(R.id.driversPointsChart),
            false
        )
    }

    private fun setSeasonsSpinner(seasons: MutableList<String>) {
        findViewById<Spinner>(R.id.seasonsSpinner).apply {
            adapter =
                ArrayAdapter(
                    this@ConstructorDetailActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    seasons
                )
            // Preselects the last season, which is normally the current one appended by
            // showAllTimeStats. Passing false turns off the selection animation.
            setSelection(seasons.lastIndex, false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {
                }

                // p0 is the spinner, p2 the selected position; the item's text is the season
                // string used to find the matching wrapper.
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    val constructorsWrapper = getConstructorStandingsBySeason(
                        p0?.getItemAtPosition(p2).toString()
                    )
                    // Redraws the header and standings with the chosen season's round, numbers and
                    // season label instead of the current-year default.
                    showStandingsData(
                        constructorsWrapper.first().constructorStandings.first(),
                        constructorsWrapper.first().round,
                        constructorsWrapper.first().season
                    )
                    // Asks the presenter for the drivers of the chosen season, which can differ
                    // from the current line-up.
                    constructorDetailPresenter.getSeasonDrivers(
                        p0?.getItemAtPosition(p2).toString(),
                        constructorsWrapper.first().constructorStandings.first().constructor.constructorId
                    )
                }
            }

            visible()
        }
    }

    /**
     * The toolbar's home arrow, enabled in onCreate, navigates to the parent activity instead of
     * just finishing this one.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.detailProgressBar).visible()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.detailProgressBar).hide()
    }

    override fun setDriversResults(driverResults: GetDriverResultsWrapper) {
        driver1RaceResultList = driverResults.driver1Results
        driver2RaceResultList = driverResults.driver2Results
    }

    /**
     * The progress bar is hidden first so a failed load does not leave it spinning behind the
     * toast.
     */
    override fun showError() {
        hideProgressBar()

        showToast(R.string.error_retrieving_data)
    }

    companion object {
        //Screen name sent with the analytics view event
        private const val ACTIVITY_NAME = "ConstructorDetail"

        /**
         * These keys link startActivity with onCreate; both sides must use the same strings.
         */
        private const val CONSTRUCTOR = "constructorStandings"
        private const val ROUND = "round"

        /**
         * Only builds and returns the Intent; the caller must pass it to startActivity to open the
         * screen.
         */
        fun startActivity(
            constructor: ConstructorStandings,
            round: String,
            context: Context
        ): Intent {
            val intent = Intent(context, ConstructorDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(CONSTRUCTOR, constructor)
            bundle.putString(ROUND, round)
            intent.putExtras(bundle)
            return intent
        }
    }

}
