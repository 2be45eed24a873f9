/*
 * Shows the detail screen for one race that arrives as a serialized intent extra: its header,
 * images, date and time, and, for races whose start time has passed, a result summary and the full
 * results list. onCreate reads the race, fills the static fields, then asks the injected presenter
 * for results by season and circuit. The overridden view contract methods (progress bar, results
 * container, results data, error) are how the presenter drives the screen after that request. A
 * screen view event is sent on every creation, whether or not a race was passed.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.NavUtils
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.utils.Utils
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import com.example.jorgenunezvazquez.formulastats.presentation.utils.FirebaseUtils
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RaceDetailActivity : AppCompatActivity(), RaceDetailViewContract {

    /**
     * Koin's inject is lazy, so the presenter is built on first use, which here is only the
     * results request for a past race; parametersOf(this) hands it this activity as its view.
     */
    private val raceDetailPresenter: RaceDetailPresenter by inject { parametersOf(this) }
    /**
     * Set only in onCreate when extras exist; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var race: Race

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_race_detail)
        val toolbar = findViewById<Toolbar>(R.id.myToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.extras != null) {
            // getSerializable returns a nullable value, so extras that lack the RACE key make this
            // non-null cast throw.
            race = intent.extras?.getSerializable(RACE) as Race
            supportActionBar?.title = race.raceName
            showRaceImage(race.imageUrl)
            showRaceData(race)

            // The text is a GMT time, read as such before being compared with the current time.
            val dateTimeParser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            dateTimeParser.timeZone = TimeZone.getTimeZone("GMT")
            // For example, date "2019-03-17" and time "05:10:00Z" join to "2019-03-17T05:10:00Z",
            // which fits the pattern with its quoted 'Z'; text that does not fit makes parse throw
            // ParseException.
            val raceDate = dateTimeParser.parse(race.date + "T" + race.time)
            val today = Calendar.getInstance().time

            // Results are only requested for races that have already started
            if (raceDate < today) {
                // The results come back later through showResultsData, so nothing in the results
                // area is filled for future races.
                raceDetailPresenter.getRaceResultsBySeason(race.season, race.circuit.circuitId)
            }
        }

        FirebaseUtils.sendViewSelectedEvent(ACTIVITY_NAME)
    }

    private fun showRaceImage(imageUrl: String) {
        // An empty URL is skipped and the view keeps whatever its layout gives it.
        if (imageUrl.isNotEmpty()) {
            Picasso.get()
                .load(imageUrl)
                .fit()
                .centerInside()
                .into(findViewById<ImageView>(R.id.raceImageItem))
        }
    }

    private fun showRaceData(race: Race) {
        if (race.flagUrl.isNotEmpty()) {
            Picasso.get()
                .load(race.flagUrl)
                .fit()
                .centerCrop()
                .into(findViewById<ImageView>(R.id.raceFlag))
        }
        findViewById<TextView>(R.id.raceName).text = race.raceName
        findViewById<TextView>(R.id.circuitName).text = race.circuit.circuitName
        findViewById<TextView>(R.id.locality).text = race.circuit.location.locality

        // The parser is set to GMT but the two formatters are not, so they print the instant in
        // the device's default zone. For example, 05:10 GMT shows as 06:10 on a GMT+1 device, and
        // near midnight the shown date can move by a day.
        val dateTimeParser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        dateTimeParser.timeZone = TimeZone.getTimeZone("GMT")
        val dateFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val hoursFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())

        val raceDate = dateTimeParser.parse(race.date + "T" + race.time)

        findViewById<TextView>(R.id.date).text = dateFormatter.format(raceDate)
        findViewById<TextView>(R.id.time).text = hoursFormatter.format(raceDate)
    }

    /**
     * Only the first race in the list is used; an empty list makes first() throw
     * NoSuchElementException.
     */
    override fun showResultsData(raceResult: List<Race>) {

        findViewById<TextView>(R.id.raceSeasonTitle).text =
            String.format(resources.getString(R.string.season_title), raceResult.first().season)

        // results may be null, and then winner, pole, fastest lap, laps and time all come out
        // null.
        val result = raceResult.first().results
        val winner = getWinner(result)

        Picasso.get()
            .load(winner?.driver?.imageUrl)
            .fit()
            .centerCrop(Gravity.TOP)
            .into(findViewById<CircleImageView>(R.id.winnerImageView))

        findViewById<TextView>(R.id.winnerName).text = winner?.driver?.familyName
        // The elvis passes an empty id to getConstructorMarker when the winner or its constructor
        // is missing; pole and fastest lap below do the same.
        findViewById<ImageView>(R.id.winnerTeamMarker).setImageDrawable(Utils.getConstructorMarker(winner?.constructor?.constructorId?: ""))

        // getPole and getFastestLap each run twice over the same list, once for the name and once
        // for the marker.
        findViewById<TextView>(R.id.pole).text = getPole(result)?.driver?.familyName
        findViewById<ImageView>(R.id.poleTeamMarker).setImageDrawable(Utils.getConstructorMarker(getPole(result)?.constructor?.constructorId?: ""))

        findViewById<TextView>(R.id.flap).text = getFastestLap(result)?.driver?.familyName
        findViewById<ImageView>(R.id.fLapTeamMarker).setImageDrawable(Utils.getConstructorMarker(getFastestLap(result)?.constructor?.constructorId?: ""))

        // Laps and time both come from the winner's entry, so like getWinner they throw when no
        // position equals "1".
        findViewById<TextView>(R.id.laps).text = getLaps(result)
        findViewById<TextView>(R.id.lapTime).text = getTime(result)

        showResultsList(raceResult)
    }

    /**
     * first throws NoSuchElementException when no entry matches; null comes back when the list
     * itself is null, and for pole and fastest lap when no entry matches. Positions are compared
     * as strings, so only "1" matches.
     */
    private fun getWinner(driverResultList: List<DriverResult>?): DriverResult? =
        driverResultList?.first { it.position == "1" }

    /**
     * Returns the time text nested inside the winner's time object, or null when that object is
     * absent.
     */
    private fun getTime(driverResultList: List<DriverResult>?): String? =
        driverResultList?.first { it.position == "1" }?.time?.time

    private fun getPole(driverResultList: List<DriverResult>?): DriverResult? =
        driverResultList?.firstOrNull { it.grid == "1" }

    private fun getLaps(driverResultList: List<DriverResult>?): String? =
        driverResultList?.first { it.position == "1" }?.laps

    /**
     * Entries with no fastestLap give null, which never equals "1", so they are passed over.
     */
    private fun getFastestLap(driverResultList: List<DriverResult>?): DriverResult? =
        driverResultList?.firstOrNull { it.fastestLap?.rank == "1" }

    /**
     * A null results list leaves the adapter null and the list empty; isExpanded lets the list
     * size itself to all its rows.
     */
    fun showResultsList(raceResult: List<Race>) {
        val listView = findViewById<ExpandableHeightListView>(R.id.resultsListView)
        val results = raceResult.first().results
        listView.adapter = results?.let { RaceDetailAdapter(this,it) }
        findViewById<ExpandableHeightListView>(R.id.resultsListView).isExpanded = true
    }

    private fun setSeasonsSpinner(seasons: List<String>) {
        val seasonsSpinner = findViewById<Spinner>(R.id.seasonsSpinner)
        seasonsSpinner.adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, seasons)

        seasonsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        }
        seasonsSpinner.setSelection(seasons.lastIndex)
        seasonsSpinner.visible()
    }

    /**
     * The toolbar's up arrow goes to the parent activity through NavUtils, while the back key
     * below only finishes this one.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            NavUtils.navigateUpFromSameTask(this)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun showResultsContainer() {
        findViewById<LinearLayout>(R.id.noResultsLayout).hide()
        findViewById<ConstraintLayout>(R.id.resultsContainer).visible()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.detailProgressBar).visible()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.detailProgressBar).hide()
    }

    /**
     * The progress bar is hidden first so it does not keep spinning behind the toast.
     */
    override fun showError() {
        hideProgressBar()
        showToast(R.string.error_retrieving_data)
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        private const val RACE = "race"
        private const val ACTIVITY_NAME = "RaceDetail"

        /**
         * Builds and returns the Intent but does not launch it; the caller must pass it to
         * startActivity, and the race must be Serializable to go into the bundle.
         */
        fun startActivity(race: Race, context: Context): Intent {
            val intent = Intent(context, RaceDetailActivity::class.java)
            val bundle = Bundle().apply { putSerializable(RACE, race) }
            return intent.putExtras(bundle)
        }
    }
}
