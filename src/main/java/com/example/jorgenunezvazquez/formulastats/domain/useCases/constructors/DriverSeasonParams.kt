/*
 * Pairs a season with a constructor id as one parameter value.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

data class DriverSeasonParams(val season: String, val constructorId: String)
