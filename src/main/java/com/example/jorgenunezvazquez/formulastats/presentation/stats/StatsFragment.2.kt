package com.example.jorgenunezvazquez.formulastats.presentation.stats

/**
 * Both constants are file-private, so only this file can use them.
 */
private const val CONSTRUCTORS = "Constructors"
private const val DRIVERS = "Drivers"
