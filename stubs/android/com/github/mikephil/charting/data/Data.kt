/*
 * Stand-ins for MPAndroidChart's data classes: entries, labelled and coloured data sets, and the
 * chart data that holds them.
 */
package com.github.mikephil.charting.data

/**
 * Here x and y are read-only; MPAndroidChart's Entry lets setX and setY change them.
 */
open class Entry(val x: Float, val y: Float)

class RadarEntry(value: Float, val data: Any?) : Entry(0f, value) {
    val value get() = y
}

open class DataSet<E : Entry>(val entries: List<E>, val label: String) {
    var color = 0
    var drawValues = true
        private set

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }
}

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label)

class RadarDataSet(entries: List<RadarEntry>, label: String) : DataSet<RadarEntry>(entries, label)

open class ChartData<T : DataSet<*>>(vararg dataSets: T) {
    val dataSets: List<T> = dataSets.toList()
}

class LineData(vararg dataSets: LineDataSet) : ChartData<LineDataSet>(*dataSets)

class RadarData(vararg dataSets: RadarDataSet) : ChartData<RadarDataSet>(*dataSets)
