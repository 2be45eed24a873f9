/*
 * Pair of driver ids that the use case destructures positionally.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

data class GetResultsIds(val id1: String, val id2: String)
