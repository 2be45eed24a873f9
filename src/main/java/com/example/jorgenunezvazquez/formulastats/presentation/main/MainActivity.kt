/*
 * Hosts the four main screens in one container and switches them from the bottom navigation.
 * Before showing the first screen, onCreate applies the theme, installs the toolbar, starts the
 * presenter's startup work and registers this activity as the navigation listener. Every switch
 * goes through showFragment, which sets the title, replaces the container's fragment under a tag
 * from the companion object and logs that tag.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.main

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorStandingsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverStandingsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.races.RacesFragment
import com.example.jorgenunezvazquez.formulastats.presentation.stats.StatsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.utils.FirebaseUtils

import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Koin resolves this lazily on first use, which is the onInit call in onCreate.
     */
    private val mainPresenter: MainPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        val myToolbar = findViewById<Toolbar>(R.id.myToolbar)
        setSupportActionBar(myToolbar)

        mainPresenter.onInit()

        initViews()

        // A first start shows the races screen; a recreated activity shows again the tab it kept.
        showFragment(supportFragmentManager.findFragmentById(R.id.container)?.tag ?: RACES_FRAGMENT_TAG) // show races fragment as default
    }

    private fun initViews() {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener(this)
    }

    /**
     * A tag that is not in the companion object matches no branch, so nothing is shown or logged.
     */
    private fun showFragment(fragmentToShow: String) {
        when (fragmentToShow) {
            RACES_FRAGMENT_TAG -> {
                supportActionBar?.setTitle(R.string.race_schedule)
                // Each switch builds a new fragment instance, and replace removes whatever the
                // container held. The tag passed here is the one onCreate reads back through
                // findFragmentById.
                supportFragmentManager.beginTransaction().replace(R.id.container, RacesFragment(), fragmentToShow).commit()
                FirebaseUtils.sendViewSelectedEvent(RACES_FRAGMENT_TAG)
            }
            STATS_FRAGMENT_TAG -> {
                supportActionBar?.setTitle(R.string.stats_title)
                supportFragmentManager.beginTransaction().replace(R.id.container, StatsFragment(), fragmentToShow).commit()
                FirebaseUtils.sendViewSelectedEvent(STATS_FRAGMENT_TAG)
            }
            DRIVERS_FRAGMENT_TAG -> {
                supportActionBar?.setTitle(R.string.drivers_title)
                supportFragmentManager.beginTransaction().replace(R.id.container, DriverStandingsFragment(), fragmentToShow).commit()
                FirebaseUtils.sendViewSelectedEvent(DRIVERS_FRAGMENT_TAG)
            }
            CONSTRUCTORS_FRAGMENT_TAG -> {
                supportActionBar?.setTitle(R.string.constructors_title)
                supportFragmentManager.beginTransaction().replace(R.id.container, ConstructorStandingsFragment(), fragmentToShow).commit()
                FirebaseUtils.sendViewSelectedEvent(CONSTRUCTORS_FRAGMENT_TAG)
            }
        }
    }

    /*
     * BottomNavigationView ActionListener
     */

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
            if (item.itemId != findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId) {
                // An item id not listed here switches nothing, yet the method still returns true.
                when (item.itemId) {
                    R.id.action_races -> showFragment(RACES_FRAGMENT_TAG)
                    R.id.action_stats -> showFragment(STATS_FRAGMENT_TAG)
                    R.id.action_drivers -> showFragment(DRIVERS_FRAGMENT_TAG)
                    R.id.action_constructors -> showFragment(CONSTRUCTORS_FRAGMENT_TAG)
                }
                // True lets the navigation view mark the tapped item as selected. Tapping the tab
                // that is already selected returns false, so its fragment is not rebuilt and no
                // event is logged again.
                true
            } else false

    /**
     * Each tag serves both as the fragment-manager tag and as the name sent in the analytics
     * event.
     */
    companion object {
        const val RACES_FRAGMENT_TAG: String = "races_fragment"
        const val STATS_FRAGMENT_TAG: String = "stats_fragment"
        const val DRIVERS_FRAGMENT_TAG: String = "drivers_fragment"
        const val CONSTRUCTORS_FRAGMENT_TAG: String = "constructors_fragment"
    }
}
