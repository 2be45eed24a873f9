/*
 * Bundles a season with two driver ids as one parameter value.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

data class GetDriverResultParams(val season: String, val driver1Id: String, val driver2Id: String)
