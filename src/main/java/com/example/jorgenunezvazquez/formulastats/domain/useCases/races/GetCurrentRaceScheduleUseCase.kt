/*
 * Loads the current season's race schedule from the repository. When the load succeeds, it flags
 * the first race that has not yet started as the next race before notifying. Any other result is
 * forwarded untouched.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.races

import android.annotation.TargetApi
import android.os.Build

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.repositories.RacesRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GetCurrentRaceScheduleUseCase(private val racesRepository: RacesRepository) : BaseUseCase<Unit, List<Race>>() {

    @TargetApi(Build.VERSION_CODES.O)
    override fun run() {
        val races = racesRepository.getCurrentRaceSchedule()
        // Only a Success carries a list that can be marked. Every other result goes straight to
        // notify.
        if (races is Success){
            val schedule = races.data
            val nextRaceIndex = getNextRaceIndex(schedule)
            // Once the season is over there is no next race to mark
            if (nextRaceIndex < schedule.size)
                schedule[nextRaceIndex].isNextRace = true
        }
        notify(races)
    }

    /**
     * Scans every race, keeps the highest index whose date is before now and returns one past it.
     * For example, with dates Mar 1, Mar 15 and Apr 1 and now Mar 20, it returns 2. The list
     * should be in date order.
     */
    private fun getNextRaceIndex(raceList: List<Race>) : Int {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val current = Calendar.getInstance().time

        // -1 while no race has taken place yet
        var lastRaceIndex = -1
        raceList.forEachIndexed { i, it ->
            val raceDate = format.parse(it.date)
            if (raceDate.compareTo(current) < 0)
                lastRaceIndex = i
        }
        return lastRaceIndex + 1
    }


}
