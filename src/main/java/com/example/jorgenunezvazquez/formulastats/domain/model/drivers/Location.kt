/*
 * Holds a place's latitude, longitude, locality and country as strings, each defaulting to empty,
 * and is serializable.
 */
package com.example.jorgenunezvazquez.formulastats.domain.model.drivers

import java.io.Serializable

data class Location(val lat: String = "", val long: String = "", val locality: String = "",
                    val country: String = ""): Serializable
