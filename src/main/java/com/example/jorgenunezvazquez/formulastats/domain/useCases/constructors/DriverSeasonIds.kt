/*
 * Holds the ids of two drivers as one immutable value.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

data class DriverSeasonIds(val driver1Id: String, val driver2Id: String)
