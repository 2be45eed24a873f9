package com.example.jorgenunezvazquez.formulastats

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.RadarEntry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standins.StandIns
import java.io.File
import java.time.Duration

/**
 * The app's start command (README: mvn -B -q -Pstart test). It starts the stand-in servers, then
 * the app as its launcher does (MyApplication from the manifest, then MainActivity), waits until
 * its requests are answered, starts it again on the same app data (as a user reopening it), prints
 * what the screen shows and writes a screenshot. It asserts
 * nothing. Optional settings: -Dtab=races|stats|drivers|constructors, -Dtap=N (opens row N's
 * detail screen), -Dseason=YYYY (chooses that season on a detail screen), and on the stats tab
 * -Dkind=Drivers|Constructors, -Dpick1=NAME -Dpick2=NAME; -Dfailing=ergast,countries,wiki makes
 * those servers unreachable for the start shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp")
class StartApp {

    @Test
    fun start() {
        StandIns.start()
        Screen.installProviders()
        // The first start after install fills the countries table while the tab loads, so some
        // flags of that start are missing; the screen shown is that of the next start.
        val first = Screen.launch()
        Screen.settle(first, 3000)
        println("first start:\n" + Screen.describe(first).joinToString("\n") + "\n\nnext start:")
        first.finish()
        // -Dfailing=ergast,countries,wiki points those settings at a closed port
        System.getProperty("failing")?.split(",")?.forEach { System.setProperty("formulastats.$it.url", "http://127.0.0.1:9/") }
        var screen: Activity = Screen.launch()
        Screen.settle(screen)
        System.getProperty("tab")?.let { tab ->
            Screen.chooseTab(screen, tab)
            Screen.settle(screen)
        }
        System.getProperty("kind")?.let { Screen.choose(screen, R.id.selectSpinner, it); Screen.settle(screen) }
        System.getProperty("pick1")?.let { Screen.choose(screen, R.id.firstSpinner, it); Screen.settle(screen) }
        System.getProperty("pick2")?.let { Screen.choose(screen, R.id.secondSpinner, it); Screen.settle(screen) }
        System.getProperty("tap")?.let { row ->
            screen = Screen.tapRow(screen, row.toInt())
            Screen.settle(screen)
        }
        System.getProperty("season")?.let { Screen.choose(screen, R.id.seasonsSpinner, it); Screen.settle(screen) }
        Screen.settle(screen, 3000)
        println(Screen.describe(screen).joinToString("\n"))
        println("screenshot: " + Screen.screenshot(screen, System.getProperty("screenshot", "target/screenshot.png")).absolutePath)
    }
}

/** Drives the app's screens as a user would, and reads what they show. */
object Screen {

    /** Installs the content providers of the manifest: Android does that for an app, Robolectric doesn't. */
    fun installProviders() {
        val context = RuntimeEnvironment.getApplication()
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Starts the launcher activity of the app's manifest, as the launcher does. */
    fun launch(): AppCompatActivity {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(AppCompatActivity::class.java)
        return Robolectric.buildActivity(activityClass, launch).setup().get()
    }

    /** Runs the main looper, with time passing, until the condition holds or the time is up. */
    fun waitFor(timeoutMillis: Long = 15000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /**
     * Waits until no progress bar has shown for three turns of the main looper in a row (work the
     * screen posts starts within them), then lets the images asked for come in.
     */
    fun settle(activity: Activity, imageMillis: Long = 0) {
        var quiet = 0
        waitFor { if (views(activity.window.decorView).none { it is ProgressBar && it.isShown }) ++quiet >= 3 else { quiet = 0; false } }
        waitFor(imageMillis) { false }
    }

    fun chooseTab(activity: Activity, tab: String) {
        val ids = mapOf("races" to R.id.action_races, "stats" to R.id.action_stats, "drivers" to R.id.action_drivers, "constructors" to R.id.action_constructors)
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = ids.getValue(tab)
    }

    /** Picks the entry with this text in a spinner, as a user's choice. */
    fun choose(activity: Activity, spinnerId: Int, text: String) {
        val spinner = activity.findViewById<Spinner>(spinnerId)
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text }
        spinner.setSelection(index)
    }

    /** Taps row N (from 1) of the list shown and returns the screen it opens. */
    fun tapRow(activity: Activity, row: Int): Activity {
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        waitFor { list.findViewHolderForAdapterPosition(row - 1) != null }
        list.findViewHolderForAdapterPosition(row - 1)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** What the screen shows, a line per view: title, texts, images, spinners, lists and charts. */
    fun describe(activity: Activity): List<String> {
        val lines = mutableListOf("title: " + (activity as AppCompatActivity).supportActionBar?.title)
        describe(activity.findViewById(android.R.id.content), lines)
        ShadowToast.getTextOfLatestToast()?.let { lines.add("toast: $it") }
        return lines
    }

    private fun name(view: View) = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName

    private fun describe(view: View, lines: MutableList<String>) {
        if (!view.isShown) return
        when (view) {
            is RecyclerView, is AbsListView -> (0 until (view as ViewGroup).childCount).forEach { index ->
                lines.add("row ${index + 1}: " + views(view.getChildAt(index)).filter { it.isShown }.mapNotNull { item ->
                    when (item) {
                        is TextView -> item.text.toString().takeIf { it.isNotEmpty() }
                        is ImageView -> if (item.drawable != null) "[${name(item)}]" else null
                        else -> null
                    }
                }.joinToString(" | "))
            }
            is Spinner -> lines.add("${name(view)}: ${view.selectedItem} of " + (0 until (view.adapter?.count ?: 0)).map { view.adapter.getItem(it) })
            is Chart<*> -> lines.add("${name(view)}: " + (view.data as ChartData<*>?)?.dataSets?.joinToString("; ") { set ->
                set.label + " " + set.entries.joinToString(" ") { entry ->
                    listOfNotNull(entry.x.takeIf { entry !is RadarEntry }, entry.y).joinToString(", ", "(", ")") { it.toString().removeSuffix(".0") }
                }
            })
            is TextView -> if (view.text.isNotEmpty()) lines.add("${name(view)}: ${view.text}")
            is ImageView -> if (view.drawable != null) lines.add("${name(view)}: image ${view.drawable.intrinsicWidth}x${view.drawable.intrinsicHeight}")
            is ViewGroup -> (0 until view.childCount).forEach { describe(view.getChildAt(it), lines) }
        }
    }

    /** Draws the whole window into a PNG file. */
    fun screenshot(activity: Activity, path: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(path).absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
