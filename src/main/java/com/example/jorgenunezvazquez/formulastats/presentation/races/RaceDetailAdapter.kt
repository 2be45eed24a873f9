/*
 * Feeds a fixed list of driver results to a list view, with one row per result built from
 * item_race_result. Row count, item lookup and row ids all come straight from the list index.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.races

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.utils.Utils

class RaceDetailAdapter (val context: Context, private val resultsList: List<DriverResult>) : BaseAdapter() {

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A recycled row from the list view is reused. A new row is inflated only when none is
        // given, and it is not attached to parent because the list view adds it itself.
        var rowView = convertView

        // Get view for row item
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_race_result, parent, false)
        }

        val result: DriverResult = getItem(position) as DriverResult

        rowView?.let {
            result.let {
                // Each lookup uses ?., so a row layout that lacks a view just skips that field.
                rowView.findViewById<TextView>(R.id.position)?.text = it.position
                rowView.findViewById<TextView>(R.id.name)?.text = it.driver.familyName
                rowView.findViewById<ImageView>(R.id.teamMarker)?.setImageDrawable(Utils.getConstructorMarker(it.constructor.constructorId))
                rowView.findViewById<TextView>(R.id.team)?.text = it.constructor.name
                rowView.findViewById<TextView>(R.id.points)?.text = it.points
                // The same field shows the time when the result has one and shows the status text
                // when time is null.
                if (it.time != null) {
                    rowView.findViewById<TextView>(R.id.time)?.text = it.time?.time
                } else {
                    rowView.findViewById<TextView>(R.id.time)?.text = it.status
                }

            }
        }

        return rowView
    }

    override fun getItem(position: Int): Any {
        return resultsList[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the row id.
        return position.toLong()
    }

    override fun getCount(): Int {
        return resultsList.size
    }

}
