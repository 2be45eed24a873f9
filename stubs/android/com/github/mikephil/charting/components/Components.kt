/*
 * Stand-ins for MPAndroidChart's chart parts (axes, legend, description): plain holders of the
 * settings a chart is given.
 */
package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var textColor = 0
    var textSize = 10f
    var typeface: Typeface? = null
}

open class AxisBase : ComponentBase() {
    var drawGridLines = true
        private set
    var granularity = 0f
    var axisMinimum = Float.NaN
    var valueFormatter: ValueFormatter? = null

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}

class XAxis : AxisBase() {
    var position = XAxisPosition.TOP

    /**
     * Holds only TOP and BOTTOM, while MPAndroidChart's XAxisPosition also has BOTH_SIDED,
     * TOP_INSIDE and BOTTOM_INSIDE.
     */
    enum class XAxisPosition { TOP, BOTTOM }
}

class YAxis : AxisBase() {
    var isInverted = false
}

class Legend : ComponentBase() {
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var xEntrySpace = 6f

    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
}

class Description : ComponentBase() {
    var text = "Description Label"
}
