/*
 * Maps a spoke index to a driver stat label: 1.7f truncates to 1, giving "Podiums".
 */
package com.example.jorgenunezvazquez.formulastats.presentation.utils

import com.github.mikephil.charting.formatter.ValueFormatter

class DriverFormatter : ValueFormatter() {

    val list = listOf("Wins", "Podiums", "Poles", "FastestLaps", "Points")

    override fun getFormattedValue(value: Float): String = list[value.toInt()]
}
