package com.example.jorgenunezvazquez.formulastats.domain.model.constructors

import java.io.Serializable

/**==================================
 *    Constructor Standings Wrapper
 *===================================
 * @data class Constructor Standings Wrapper, es una clase que envuelve una lista de
 * las posiciones de los costructores en el campeonato.
 *
 * @property season Temporada del campeonato F1.
 * @property round Ronda actual del campeonato.
 * @property constructorStandings Lista de [ConstructorStandings].
 *====================================*/

data class ConstructorStandingsWrapper(
    val season: String,
    val round: String,
    val constructorStandings: List<ConstructorStandings>
) : Serializable
