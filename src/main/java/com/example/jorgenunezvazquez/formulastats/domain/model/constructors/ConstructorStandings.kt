package com.example.jorgenunezvazquez.formulastats.domain.model.constructors

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver

import java.io.Serializable

/**==================================
 *        Constructor Standing
 *===================================
 * @class Constructor Standing representa la información sobre el standing del constructor en el campeonato.
 *
 * @property position Posición actual del constructor en el campeonato en numérico.
 * @property positionText Posición actual del constructor en el campeonato en texto.
 * @property points Cantidad de puntos obtenidos por el constructor.
 * @property wins Número de victorias del constructor.
 *
 * @property constructor Objeto [Constructor] que contiene información básica del constructor.
 *====================================*/

class ConstructorStandings(
    val position: String,
    val positionText: String,
    val points: String,
    val wins: String,

    val constructor: Constructor,

    // Pilotos del Equipo
    var driver1: Driver? = null,
    var driver2: Driver? = null

) : Serializable
