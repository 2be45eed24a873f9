/*
 * RecyclerView adapter that shows constructor standings rows from a fixed list and reports taps
 * through a callback. onCreateViewHolder inflates the row layout, and onBindViewHolder passes the
 * entry at that position and the callback to the holder. The holder then fills the row's texts,
 * marker and flag and sets the click listener. Rows are recycled, so every bind sets each of these
 * again.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.constructors

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandings
import com.example.jorgenunezvazquez.formulastats.domain.utils.Utils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_constructors.view.*

class ConstructorStandingsAdapter(private val constructorList: List<ConstructorStandings>, private val onConstructorClickListener: (ConstructorStandings) -> Unit) :
        RecyclerView.Adapter<ConstructorStandingsAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        val inflatedView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_constructors, viewGroup, false)
        return MyViewHolder(inflatedView)
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, i: Int) {
        // RecyclerView passes i in the range 0 until getItemCount, so the lookup stays inside the
        // list.
        myViewHolder.bindConstructor(constructorList[i], onConstructorClickListener)
    }

    override fun getItemCount(): Int {
        return constructorList.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindConstructor(constructorStandings: ConstructorStandings, onConstructorClickListener: (ConstructorStandings) -> Unit) {
            itemView.constructorPosition.text = "${constructorStandings.position}"
            // Points are shown as "+<points> pts".
            itemView.constructorPoints.text = "+${constructorStandings.points} pts"
            itemView.constructorName.text = constructorStandings.constructor.name
            // A null driver renders as "null" in a string template, for example "Hamilton - null".
            itemView.constructorDrivers.text = "${constructorStandings.driver1?.familyName} - ${constructorStandings.driver2?.familyName}"
            itemView.constructorMarker.setImageDrawable(Utils.getConstructorMarker(constructorStandings.constructor.constructorId))
            // The flag is only loaded when a URL is present; without one, the row's earlier flag is
            // cancelled and cleared. fit() waits until the view is measured and scales the image
            // to its bounds.
            Picasso.get().load(constructorStandings.constructor.flagUrl.takeIf { it.isNotEmpty() }).fit().centerCrop().into(itemView.nationality)
            // Replaces the previous item's listener, so a recycled row reports the constructor it
            // now shows.
            itemView.constructorItem.setOnClickListener { onConstructorClickListener(constructorStandings) }
        }
    }

}
