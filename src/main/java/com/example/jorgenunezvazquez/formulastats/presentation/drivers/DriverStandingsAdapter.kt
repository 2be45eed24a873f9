/*
 * Shows a list of driver standings in a RecyclerView, with one item_driver row per entry.
 * onBindViewHolder picks the entry by position and hands it, with the click callback, to the
 * holder. The holder fills in the text, the constructor marker and the images loaded with Picasso.
 * Each driver image gets a transition name, and a tap passes the driver and that ImageView to the
 * callback.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.drivers

import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.utils.Utils
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_driver.view.*

class DriverStandingsAdapter (private val driverList : List<DriverStandings>, private val onDriverClickListener: (driver: DriverStandings, view: ImageView) -> Unit):
    RecyclerView.Adapter<DriverStandingsAdapter.MyViewHolder>(){
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return MyViewHolder(layoutInflater.inflate(R.layout.item_driver, viewGroup, false))
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, i: Int) {
        val item = driverList[i]
        myViewHolder.bindDriver(item, onDriverClickListener)
    }

    override fun getItemCount() = driverList.size

    class MyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindDriver(driver: DriverStandings, onDriverClickListener: (driver: DriverStandings, view: ImageView) -> Unit){
            itemView.driverPosition.text = "${driver.position}"
            // Points get a plus sign in front and " pts" after them, so 25 becomes "+25 pts".
            itemView.driverPoints.text = "+${driver.points} pts"
            itemView.driverName.text = Utils.getDriverName(driver)
            // Only the first constructor entry is shown, so the list must hold at least one.
            itemView.driverConstructor.text = driver.constructor[0].name

            itemView.constructorMarker.setImageDrawable(Utils.getConstructorMarker(driver.constructor[0].constructorId))

            // An empty URL skips the load and leaves the ImageView as it is.
            if(driver.driver.imageUrl.isNotEmpty()){
                Picasso.get().load(driver.driver.imageUrl).fit().centerCrop(Gravity.TOP).into(itemView.driverImageItem)
            }

            if(driver.driver.flagUrl.isNotEmpty()){
                Picasso.get().load(driver.driver.flagUrl).fit().centerCrop().into(itemView.nationality)
            }

            // The family name becomes the transition name, so the ImageView passed to the click
            // callback carries a name tied to this driver.
            ViewCompat.setTransitionName(itemView.driverImageItem, driver.driver.familyName)
            // Each bind sets a new click listener on the row, and that listener captures the
            // driver bound here.
            itemView.driverItem.setOnClickListener{
                onDriverClickListener(driver, itemView.driverImageItem)
            }
        }
    }
}
