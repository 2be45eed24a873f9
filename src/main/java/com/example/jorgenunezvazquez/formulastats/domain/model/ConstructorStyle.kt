package com.example.jorgenunezvazquez.formulastats.domain.model

import com.example.jorgenunezvazquez.formulastats.R

/**==================================
 *         ConstructorStyle
 *===================================
 * @enum ConstructorStyle representa  constructor del campeonato.
 *
 * @property id Identificador del constructor en la appicacion.
 * @property style Estilo usado para el detail layout del constructor.
 * @property color Color correspondiente del constructor.
 *====================================
 * @function getValueById Retorna el valor del constructor por ID.
 *====================================*/

enum class ConstructorStyle(
    val id: String,
    val style: Int,
    val color: Int
) {
    MERCEDES("mercedes", R.style.Mercedes, R.color.mercedes),
    FERRARI("ferrari", R.style.Ferrari, R.color.ferrari),
    RED_BULL("red_bull", R.style.RedBull, R.color.red_bull),
    RENAULT("renault", R.style.Renault, R.color.renault),
    MCLAREN("mclaren", R.style.McLaren, R.color.mclaren),
    HAAS("haas", R.style.Haas, R.color.haas),
    ALFA("alfa", R.style.Alfa, R.color.alfa),
    RACING_POINT("racing_point", R.style.RacingPoint, R.color.racing_point),
    TORO_ROSSO("toro_rosso", R.style.ToroRosso, R.color.toro_rosso),
    WILLIAMS("williams", R.style.Williams, R.color.williams),

    /**
     * getValueById falls back to this entry for unknown ids, so it must remain.
     */
    DEFAULT("default", R.style.Default, R.color.colorPrimary);

    companion object {

        /**
         * Never returns null: any id with no matching entry, including an empty string, yields
         * DEFAULT.
         */
        fun getValueById(id: String): ConstructorStyle {
            for (team in values()) {
                // Exact, case-sensitive comparison; if two entries shared an id, the first in
                // declaration order would win.
                if (id == team.id) {
                    return team
                }
            }
            return DEFAULT
        }
    }
}
