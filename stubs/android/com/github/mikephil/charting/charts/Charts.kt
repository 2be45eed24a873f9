/*
 * Stand-ins for the MPAndroidChart views, which no reachable registry serves. They draw nothing:
 * each keeps the data, axes, legend and description it is given, so a run can read back what a
 * chart would show.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.RadarData

abstract class Chart<D>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var data: D? = null
    val xAxis = XAxis()
    val legend = Legend()
    var description = Description()
    var touchEnabled = true
        private set
    var animationMillis = 0 to 0
        private set

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun animateXY(durationMillisX: Int, durationMillisY: Int) {
        animationMillis = durationMillisX to durationMillisY
    }
}

class LineChart(context: Context, attrs: AttributeSet? = null) : Chart<LineData>(context, attrs) {
    val axisLeft = YAxis()
    val axisRight = YAxis()
}

class RadarChart(context: Context, attrs: AttributeSet? = null) : Chart<RadarData>(context, attrs) {
    val yAxis = YAxis()
}
