/*
 * Lets the user pick drivers or constructors, choose two of them from a pair of spinners, and see
 * them compared on a radar chart. The select spinner's listener asks the presenter for the full
 * list. The presenter calls back showDrivers or showConstructors, which store the list and fill
 * both spinners. The first and second listeners turn the chosen display name back into an id
 * through that stored list and pass it to the presenter. The presenter then calls
 * showDriversComparison or showConstructorsComparison, which fill the name, photo and flag views
 * and build one RadarDataSet per side.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.stats

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetConstructorsResultsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetDriverResultsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.showToast
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import com.example.jorgenunezvazquez.formulastats.presentation.utils.ChartUtils
import com.example.jorgenunezvazquez.formulastats.presentation.utils.ConstructorFormatter
import com.example.jorgenunezvazquez.formulastats.presentation.utils.DriverFormatter
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Both labels fill the select spinner and are compared against the picked item in selectListener,
 * so changing either string changes which branch runs.
 */
private const val CONSTRUCTORS = "Constructors"
private const val DRIVERS = "Drivers"

class StatsFragment : Fragment(), StatsViewContract {

    /**
     * Koin resolves the presenter lazily on first use and hands it this fragment as its view
     * contract.
     */
    private val statsPresenter: StatsPresenter by inject { parametersOf(this) }
    /**
     * Starts empty, so getConstructorId called before showConstructors finds no match and returns
     * an empty string.
     */
    private var constructors: List<Constructor> = mutableListOf()
    /**
     * Read before showDrivers has assigned it, this throws inside getDriverId, which catches it
     * and returns an empty string.
     */
    private lateinit var drivers: List<Driver>


    /**
     * Drives which list the presenter loads; the top-level choice between drivers and
     * constructors.
     */
    private val selectListener: AdapterView.OnItemSelectedListener = object :
        AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
            val item = parent?.getItemAtPosition(pos)
            item?.let {
                // DRIVERS is the entry the select spinner lists first in onViewCreated;
                // any other item loads constructors.
                if (it == DRIVERS) {
                    statsPresenter.getAllDrivers()
                } else {
                    statsPresenter.getAllConstructors()
                }
            }
        }

    }

    /**
     * Items here are display names: constructor names or driver family names. The presenter's own
     * selection state, not this spinner, decides which list maps the name to an id.
     */
    private val firstListener: AdapterView.OnItemSelectedListener = object :
        AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
            val item = parent?.getItemAtPosition(pos)
            item?.let {
                if (statsPresenter.isDriversSelected()) {
                    statsPresenter.onFirstSelected(getDriverId(it as String))
                } else {
                    statsPresenter.onFirstSelected(getConstructorId(it as String))
                }
            }
        }
    }

    /**
     * Mirror of firstListener for the right-hand side, reporting through onSecondSelected.
     */
    private val secondListener: AdapterView.OnItemSelectedListener = object :
        AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
            val item = parent?.getItemAtPosition(pos)
            item?.let {
                if (statsPresenter.isDriversSelected()) {
                    statsPresenter.onSecondSelected(getDriverId(it as String))
                } else {
                    statsPresenter.onSecondSelected(getConstructorId(it as String))
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }

    /**
     * The presenter is initialised before the select spinner gets its listener, because that
     * listener calls into the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        val spinner = view.findViewById<Spinner>(R.id.selectSpinner)

        setSpinner(
            listOf(DRIVERS, CONSTRUCTORS),
            spinner,
            isSelectSpinner = true,
            listener = selectListener
        )
    }


    /**
     * Each call builds a new ArrayAdapter from fields, replacing whatever the spinner showed
     * before. A null spinner leaves everything untouched.
     */
    private fun setSpinner(
        fields: List<String>,
        spinner: Spinner?,
        selection: Int = 0,
        isSelectSpinner: Boolean = false,
        listener: AdapterView.OnItemSelectedListener? = null
    ) {
        spinner?.apply {
            adapter = ArrayAdapter(
                context, android.R.layout.simple_spinner_dropdown_item,
                fields
            )
            // The select spinner gets its listener before the selection is set, so the starting
            // entry can be reported to it and the first list loaded.
            if (isSelectSpinner) {
                onItemSelectedListener = listener
                setSelection(selection, true)
            } else {
                // Select without notifying, then attach the listener
                onItemSelectedListener = null
                setSelection(selection, false)
                onItemSelectedListener = listener
            }
        }
    }

    /**
     * The list is stored before the spinners are filled, because the first and second listeners
     * look names up in it. Selecting index 0 and index 1 makes the two sides start on different
     * constructors.
     */
    override fun showConstructors(constructors: List<Constructor>) {
        this.constructors = constructors
        setSpinner(
            constructors.map { it.name },
            view?.findViewById(R.id.firstSpinner),
            listener = firstListener
        )
        setSpinner(
            constructors.map { it.name },
            view?.findViewById(R.id.secondSpinner),
            1,
            listener = secondListener
        )
    }

    /**
     * Spinners show family names only. Two drivers sharing a family name both map to the id of the
     * first one in the list.
     */
    override fun showDrivers(drivers: List<Driver>) {
        this.drivers = drivers
        setSpinner(
            drivers.map { it.familyName },
            view?.findViewById(R.id.firstSpinner),
            listener = firstListener
        )
        setSpinner(
            drivers.map { it.familyName },
            view?.findViewById(R.id.secondSpinner),
            1,
            listener = secondListener
        )
    }

    /**
     * Returns the id of the first driver whose family name matches. If there is no match, or
     * drivers is still unset, the exception is swallowed and an empty string is returned.
     */
    private fun getDriverId(familyName: String): String {
        return try {
            drivers.first { it.familyName == familyName }.driverId
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same lookup as getDriverId, by constructor name; an empty constructors list gives an empty
     * string.
     */
    private fun getConstructorId(name: String): String {
        return try {
            constructors.first { it.name == name }.constructorId
        } catch (e: Exception) {
            ""
        }
    }

    override fun showDriversComparison(driversResults: GetDriverResultsWrapper) {
        // A result that arrives after the view is gone is dropped, here and in the view methods
        // below.
        view ?: return
        view!!.findViewById<LinearLayout>(R.id.comparisonChartContainer)?.visible()

        // The driver shown is taken from the first race's first result, so an empty results list
        // throws NoSuchElementException here.
        setDriverData(
            driversResults.driver1Results.results.first().results.first().driver,
            view!!.findViewById(R.id.statsName1),
            view!!.findViewById<CircleImageView>(R.id.statsImageView1),
            view!!.findViewById(R.id.flag1)
        )
        setDriverData(
            driversResults.driver2Results.results.first().results.first().driver,
            view!!.findViewById(R.id.statsName2),
            view!!.findViewById<CircleImageView>(R.id.statsImageView2),
            view!!.findViewById(R.id.flag2)
        )

        // Each data set is labelled with the driver's family name. This label is what the chart
        // shows for that side.
        val driver1DataSet = RadarDataSet(
            getDriverResultsMap(driversResults.driver1Results.results),
            driversResults.driver1Results.results.first().results.first().driver.familyName
        )

        val driver2DataSet = RadarDataSet(
            getDriverResultsMap(driversResults.driver2Results.results),
            driversResults.driver2Results.results.first().results.first().driver.familyName
        )

        ChartUtils.setRadarChart(
            driver1DataSet,
            driver2DataSet,
            view!!.findViewById(R.id.comparisonRadarChart),
            DriverFormatter()
        )
    }

    /**
     * Photo and flag go through showImage, so a blank URL hides that view instead of leaving an
     * old image.
     */
    private fun setDriverData(
        driver: Driver,
        name: TextView?,
        image: ImageView?,
        flag: ImageView?
    ) {
        showImage(driver.imageUrl, image, Gravity.TOP)
        showImage(driver.flagUrl, flag, Gravity.CENTER)
        name?.text = driver.familyName
    }

    /**
     * Constructors have no photo, so only the flag and name are set.
     */
    private fun setConstructorData(
        constructor: Constructor,
        name: TextView?,
        flag: ImageView?
    ) {
        showImage(constructor.flagUrl, flag, Gravity.CENTER)
        name?.text = constructor.name
    }

    /**
     * A blank URL, such as "" or "  ", hides the view. Otherwise Picasso scales the image to fit
     * the view and crops it, anchored at the given gravity.
     */
    private fun showImage(imageUrl: String, imageView: ImageView?, gravity: Int) {
        if (!imageUrl.isBlank()) {
            Picasso.get().load(imageUrl).fit().centerCrop(gravity).into(imageView)
            imageView?.visible()
        } else {
            imageView?.hide()
        }
    }

    /**
     * Axis order is Wins, Podiums, Poles, FastestLaps, Points. The last three use counts or scaled
     * sums from the helpers below, so the axes are not in the same units. For example, 400 points
     * becomes 20 on the Points axis.
     */
    private fun getDriverResultsMap(driverRaceResultList: List<DriverRaceResult>): List<RadarEntry> =
        listOf(
            RadarEntry(getDriverWins(driverRaceResultList), "Wins"),
            RadarEntry(getDriverPodiums(driverRaceResultList), "Podiums"),
            RadarEntry(getDriverPoles(driverRaceResultList), "Poles"),
            RadarEntry(getDriverFastestLaps(driverRaceResultList), "FastestLaps"),
            RadarEntry(getDriverPoints(driverRaceResultList), "Points")
        )

    /**
     * Values are scaled to keep the axes comparable. For example, 3 seasons with 2 titles gives
     * Titles 20 and Seasons 3.
     */
    private fun getConstructorResultsMap(constructorResultList: List<ConstructorStandingsWrapper>): List<RadarEntry> =
        listOf(
            RadarEntry(getConstructorTitles(constructorResultList), "Titles"),
            RadarEntry(getConstructorWins(constructorResultList), "Wins"),
            RadarEntry(getConstructorPoints(constructorResultList), "Points"),
            RadarEntry(getConstructorRaces(constructorResultList), "Races"),
            RadarEntry(getConstructorSeasons(constructorResultList), "Seasons")
        )

    /**
     * Each wrapper is treated as one season. A title is counted when that season's first standing
     * has position "1", and each title is worth 10 on the axis.
     */
    private fun getConstructorTitles(constructorResultList: List<ConstructorStandingsWrapper>) =
        constructorResultList.filter { it.constructorStandings.first().position == "1" }.size.toFloat() * 10


    /**
     * wins is parsed with toInt, so a non-integer string throws NumberFormatException.
     */
    private fun getConstructorWins(constructorResultList: List<ConstructorStandingsWrapper>) =
        constructorResultList.sumBy { it.constructorStandings.first().wins.toInt() }.toFloat()

    /**
     * Each season's points are truncated before summing, then divided by 100. For example, 123.5
     * and 200.0 give 123 + 200 = 323, then 3.23.
     */
    private fun getConstructorPoints(constructorResultList: List<ConstructorStandingsWrapper>) =
        constructorResultList.sumBy { it.constructorStandings.first().points.toFloat().toInt() }
            .toFloat() / 100

    /**
     * Sums each wrapper's round value and divides by 10. For example, rounds 21 and 22 give 4.3.
     */
    private fun getConstructorRaces(constructorResultList: List<ConstructorStandingsWrapper>) =
        constructorResultList.sumBy { it.round.toInt() }.toFloat() / 10

    private fun getConstructorSeasons(constructorResultList: List<ConstructorStandingsWrapper>) =
        constructorResultList.size.toFloat()

    /**
     * Hides both driver photo views first, so photos left over from an earlier driver comparison
     * do not stay on screen.
     */
    override fun showConstructorsComparison(constructorStandings: GetConstructorsResultsWrapper) {
        view ?: return
        view!!.findViewById<LinearLayout>(R.id.comparisonChartContainer)?.visible()
        view!!.findViewById<CircleImageView>(R.id.statsImageView1)?.hide()
        view!!.findViewById<CircleImageView>(R.id.statsImageView2)?.hide()

        // Like the driver path, this reads the first element of both nested lists and throws if
        // either is empty.
        setConstructorData(
            constructorStandings.constructor1Results.first().constructorStandings.first().constructor,
            view!!.findViewById(R.id.statsName1),
            view!!.findViewById(R.id.flag1)
        )
        setConstructorData(
            constructorStandings.constructor2Results.first().constructorStandings.first().constructor,
            view!!.findViewById(R.id.statsName2),
            view!!.findViewById(R.id.flag2)
        )

        val constructor1DataSet = RadarDataSet(
            getConstructorResultsMap(constructorStandings.constructor1Results),
            constructorStandings.constructor1Results.first().constructorStandings.first().constructor.name
        )

        val constructor2DataSet = RadarDataSet(
            getConstructorResultsMap(constructorStandings.constructor2Results),
            constructorStandings.constructor2Results.first().constructorStandings.first().constructor.name
        )

        ChartUtils.setRadarChart(
            constructor1DataSet,
            constructor2DataSet,
            view!!.findViewById(R.id.comparisonRadarChart),
            ConstructorFormatter()
        )
    }

    /**
     * Counts races whose first result has position "1". Positions are compared as strings.
     */
    private fun getDriverWins(driverRaceResultList: List<DriverRaceResult>) =
        driverRaceResultList.filter { it.results.first().position == "1" }.size.toFloat()


    /**
     * Podium means position "1", "2" or "3" as text. Other values, including non-numeric ones, are
     * not counted.
     */
    private fun getDriverPodiums(driverRaceResultList: List<DriverRaceResult>) =
        driverRaceResultList.filter {
            val position = it.results.first().position
            position == "1" || position == "2" || position == "3"
        }.size.toFloat()

    private fun getDriverPoles(driverRaceResultList: List<DriverRaceResult>) =
        driverRaceResultList.filter { it.results.first().grid == "1" }.size.toFloat()

    /**
     * A race with no fastestLap gives null for rank and is not counted.
     */
    private fun getDriverFastestLaps(driverRaceResultList: List<DriverRaceResult>) =
        driverRaceResultList.filter { it.results.first().fastestLap?.rank == "1" }.size.toFloat()

    /**
     * Points are truncated per race, summed, then divided by 20. For example, 25 and 18.5 give 25
     * + 18 = 43, then 2.15.
     */
    private fun getDriverPoints(driverRaceResultList: List<DriverRaceResult>) =
        driverRaceResultList.sumBy { it.results.first().points.toFloat().toInt() }.toFloat() / 20

    /**
     * Reveals the outer comparison layout; the chart container inside it is made visible
     * separately by the comparison methods.
     */
    override fun showComparisonContainer() {
        view?.findViewById<ConstraintLayout>(R.id.comparisonContainer)?.visible()
    }

    override fun showError() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.showToast(R.string.error_retrieving_data)
    }

    override fun showProgressBar() {
        view!!.findViewById<ProgressBar>(R.id.statsProgressBar)?.visible()
    }

    /**
     * Does nothing when the view is already gone.
     */
    override fun hideProgressBar() {
        view?.findViewById<ProgressBar>(R.id.statsProgressBar)?.hide()
    }
}
