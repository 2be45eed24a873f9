/*
 * Turns a fixed list of races into RecyclerView rows. onCreateViewHolder inflates one item_races
 * row, and onBindViewHolder takes the race at the position and hands it, with the click callback,
 * to MyViewHolder.bindRace, which fills every field of that row. The item count is the list size,
 * so the list given at construction is the whole data set.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race
import com.example.jorgenunezvazquez.formulastats.domain.utils.hide
import com.example.jorgenunezvazquez.formulastats.domain.utils.visible
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_races.view.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One onRaceClickListener is shared by all rows, and each row calls it with its own race.
 */
class RacesAdapter(private val raceList: List<Race>, private val onRaceClickListener: (Race) -> Unit) : RecyclerView.Adapter<RacesAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, p1: Int): MyViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_races, viewGroup, false)

        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return raceList.size
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        val race = raceList[position]
        myViewHolder.bindRace(race, onRaceClickListener)
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindRace(race: Race, onRaceClickListener:(Race) -> Unit) {
            itemView.raceName.text = race.raceName
            itemView.raceCircuit.text = race.circuit.circuitName
            itemView.raceOrder.text = race.round
            // Joins locality and country with a dash, so Monza and Italy show as "Monza - Italy".
            itemView.raceLocation.text = String.format("%s - %s", race.circuit.location.locality, race.circuit.location.country)

            val originalDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val newDateFormat = SimpleDateFormat("dd-MM-yy", Locale.getDefault())
            // race.date must be in yyyy-MM-dd form, or parse throws ParseException; for example
            // "2019-03-17" is shown as "17-03-19".
            val raceDate = originalDateFormat.parse(race.date)
            itemView.raceDate.text = newDateFormat.format(raceDate)

            // An empty flagUrl skips the Picasso load, and fit with centerCrop scales the image to
            // the size of the raceCountry view.
            if (race.flagUrl.isNotEmpty()) {
                Picasso.get()
                        .load(
                                race.flagUrl
                        )
                        .fit()
                        .centerCrop()
                        .into(itemView.raceCountry)
            }

            // Both branches set the visibility because a recycled row may still carry the badge
            // from the race it showed before.
            if (race.isNextRace) {
                itemView.next.visible()
            }
            else {
                itemView.next.hide()
            }

            // The listener is set again on each bind, so a recycled row reports the race it now
            // shows.
            itemView.raceItem.setOnClickListener { onRaceClickListener(race) }
        }
    }
}
