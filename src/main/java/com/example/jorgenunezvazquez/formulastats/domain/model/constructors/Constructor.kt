package com.example.jorgenunezvazquez.formulastats.domain.model.constructors

import java.io.Serializable

/**==================================
 *            Constructor
 *===================================
 * @data class Constructor representa la informacion sobre el constructor del campeonato.
 *
 * @property constructorId Identificador del constructor
 * @property url URL del constructor.
 * @property name Nombre del constructor.
 * @property nationality Pais del constructor.
 * @property flagUrl URL de la bandera del país del constructor.
 *====================================*/

data class Constructor(
    val constructorId: String = "",
    val url: String = "",
    val name: String = "",
    val nationality: String = "",
    var flagUrl: String = ""
): Serializable
