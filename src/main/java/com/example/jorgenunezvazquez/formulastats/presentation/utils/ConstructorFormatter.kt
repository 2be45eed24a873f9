/*
 * Maps a radar spoke index to a constructor stat label: 2f gives "Points", and values outside 0..4
 * throw.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.utils

import com.github.mikephil.charting.formatter.ValueFormatter

class ConstructorFormatter : ValueFormatter() {

    val list = listOf("Titles", "Wins", "Points", "Races", "Seasons")

    override fun getFormattedValue(value: Float): String = list[value.toInt()]
}
