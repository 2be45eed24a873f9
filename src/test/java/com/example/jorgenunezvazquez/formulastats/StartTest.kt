package com.example.jorgenunezvazquez.formulastats

import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherOpensRaceSchedule() {
        listOf("ergast", "countries", "wiki").forEach { System.setProperty("formulastats.$it.url", "http://127.0.0.1:9/") }
        val context = RuntimeEnvironment.getApplication()
        assertEquals(MyApplication::class.java, context.javaClass)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(AppCompatActivity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        assertEquals("Race schedule", activity.supportActionBar!!.title)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(listOf("Race schedule", "Stats", "Drivers", "Constructors"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }
}
