/*
 * Pairs the two constructors' standings lists so that one Success can carry both sides of the
 * comparison.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper

data class GetConstructorsResultsWrapper(val constructor1Results: List<ConstructorStandingsWrapper>, val constructor2Results: List<ConstructorStandingsWrapper>)
