/*
 * Fills and styles MPAndroidChart charts that compare two data sets. The first set is drawn yellow
 * and the second cyan, both without value labels. setChart and setRadarChart wrap the pair into
 * chart data, assign it, and then pass the chart to a styling method. Both styling methods apply
 * light gray text, the eras_md font and a centered legend, disable touch, blank the description,
 * and start a one-second animation.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.utils

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import com.example.jorgenunezvazquez.formulastats.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

object ChartUtils {

    /**
     * axisLeftInverted is passed straight to the left axis, flipping it so lower values are drawn
     * at the top.
     */
    fun setChart(
            driver1DataSet: LineDataSet, driver2DataSet: LineDataSet, chart: LineChart,
            axisLeftInverted: Boolean) {

        driver1DataSet.color = Color.YELLOW
        driver1DataSet.setDrawValues(false)
        driver2DataSet.color = Color.CYAN
        driver2DataSet.setDrawValues(false)
        // The data sets keep the order they are passed in, so the legend lists the yellow set
        // first.
        val lineData = LineData(driver1DataSet, driver2DataSet)
        chart.data = lineData

        styleChart(axisLeftInverted, chart)
    }

    fun setRadarChart(driver1DataSet: RadarDataSet, driver2DataSet: RadarDataSet, chart: RadarChart, formatter: ValueFormatter) {

        driver1DataSet.color = Color.YELLOW
        driver1DataSet.setDrawValues(false)
        driver2DataSet.color = Color.CYAN
        driver2DataSet.setDrawValues(false)
        val radarData = RadarData(driver1DataSet, driver2DataSet)
        chart.data = radarData

        styleRadarChart(chart, formatter)
    }

    /**
     * Public, so it can also style a line chart whose data was set elsewhere.
     */
    fun styleChart(axisLeftInverted: Boolean, lineChart: LineChart) {

        // OTHER STYLING
        val xAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.TOP
        lineChart.xAxis.textColor = ContextCompat.getColor(lineChart.context, R.color.light_gray)
        lineChart.xAxis.typeface = ResourcesCompat.getFont(lineChart.context, R.font.eras_md)
        lineChart.xAxis.setDrawGridLines(false)
        // Granularity 1f keeps the axis steps at least 1 apart, so zooming can't produce labels
        // like 2.5.
        lineChart.xAxis.granularity = 1f
        lineChart.axisLeft.textColor = ContextCompat.getColor(lineChart.context, R.color.light_gray)
        lineChart.axisLeft.typeface = ResourcesCompat.getFont(lineChart.context, R.font.eras_md)
        lineChart.axisLeft.isInverted = axisLeftInverted
        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisLeft.granularity = 1f
        // The right axis is disabled so values are labelled only on the left.
        lineChart.axisRight.isEnabled = false
        lineChart.setTouchEnabled(false)
        // An empty-text Description replaces the chart's default description label.
        val description = Description()
        description.text = ""
        lineChart.description = description
        val legend = lineChart.legend
        legend.textColor = ContextCompat.getColor(lineChart.context, R.color.light_gray)
        legend.typeface = ResourcesCompat.getFont(lineChart.context, R.font.eras_md)
        legend.textSize = 12f
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.xEntrySpace = 12f

        // Both axes animate for 1000 milliseconds.
        lineChart.animateXY(1000, 1000)
    }

    private fun styleRadarChart(radarChart: RadarChart, formatter: ValueFormatter) {

        radarChart.xAxis.textColor = ContextCompat.getColor(radarChart.context, R.color.light_gray)
        radarChart.xAxis.typeface = ResourcesCompat.getFont(radarChart.context, R.font.eras_md)
        // The formatter turns each spoke index into a label, such as DriverFormatter or
        // ConstructorFormatter.
        radarChart.xAxis.valueFormatter = formatter
        radarChart.yAxis.textColor = ContextCompat.getColor(radarChart.context, R.color.light_gray)
        radarChart.yAxis.typeface = ResourcesCompat.getFont(radarChart.context, R.font.eras_md)
        // The minimum is fixed at 0 so the center stays at zero even though the y axis is hidden
        // on the next line.
        radarChart.yAxis.axisMinimum = 0f
        radarChart.yAxis.isEnabled = false
        radarChart.setTouchEnabled(false)
        val description = Description()
        description.text = ""
        radarChart.description = description
        val legend = radarChart.legend
        legend.textColor = ContextCompat.getColor(radarChart.context, R.color.light_gray)
        legend.typeface = ResourcesCompat.getFont(radarChart.context, R.font.eras_md)
        legend.textSize = 12f
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        // No vertical alignment is set here, unlike the line chart, so the library default
        // position applies.
        legend.xEntrySpace = 12f

        radarChart.animateXY(1000, 1000)
    }

}
