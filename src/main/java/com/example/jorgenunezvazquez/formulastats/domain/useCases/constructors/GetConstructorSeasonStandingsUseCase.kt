/*
 * Builds the constructor season standings with each team's drivers and flag URL filled in. It
 * loads the constructor standings, then the driver standings for the season given as params. It
 * groups the drivers by constructor and writes each team's first two into driver1 and driver2. For
 * each team it also looks up a country by nationality and formats a flag URL. If the driver
 * standings fail, the standings are still notified, without drivers or flags.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase
import com.google.common.collect.ArrayListMultimap

class GetConstructorSeasonStandingsUseCase(private val repository: ConstructorsRepository,
                                           private val driversRepository: DriversRepository) :
    BaseUseCase<String, ConstructorStandingsWrapper>() {

    override fun run() {
        val result = repository.getConstructorSeasonStandings()

        if (result is Success) {
            val drivers = driversRepository.getDriverSeasonStandings(params ?: "")
            if (drivers is Success) {
                // Group the season's driver standings by the id of their constructor
                val multimap = ArrayListMultimap.create<String, DriverStandings>()
                drivers.data.driverStandings?.forEach { driverRes ->
                    val key = driverRes.constructor.first().constructorId
                    multimap.put(key, driverRes)
                }

                // Each key's list keeps the driver standings order, so index 0 and 1 are that
                // team's first two listed drivers; a team with one driver has no second, and a
                // team with none listed has neither.
                result.data.constructorStandings!!.forEachIndexed { index, _ ->
                    result.data.constructorStandings[index].driver1 =
                        multimap.get(result.data.constructorStandings[index].constructor.constructorId)
                            .firstOrNull()?.driver

                    // For example, if the driver standings list A for team x, B for team y and C
                    // for team x, then x gets A and C, and y gets B and null.
                    result.data.constructorStandings[index].driver2 =
                        multimap.get(result.data.constructorStandings[index].constructor.constructorId)
                            .getOrNull(1)?.driver


                    // The flag is looked up once per team, even when several teams share a
                    // nationality.
                    val flagRes =
                        repository.getConstructorFlagByNationality(result.data.constructorStandings[index].constructor.nationality)
                    if (flagRes is Success) {
                        // The pattern comes from the formulastats.flag.url system property, with a
                        // fallback, and its %s takes alpha2Code. A null country yields the text
                        // null there.
                        result.data.constructorStandings[index].constructor.flagUrl =
                            String.format(System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png"), flagRes.data?.alpha2Code)
                    }
                }
            }
            // All changes above were made in place on the Success data, so this same object
            // carries the drivers and flags.
            notify(result)
        } else {
            // A failed constructor load sends a newly built Error rather than the repository's own
            // result.
            notify(Error())
        }
    }
}
