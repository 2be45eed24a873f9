/*
 * Holds a time as two required strings, millis and time, and is serializable.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

data class Time(val millis: String,
                val time: String): Serializable
