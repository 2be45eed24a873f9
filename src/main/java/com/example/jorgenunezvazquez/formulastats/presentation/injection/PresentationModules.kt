/*
 * Wires each screen's presenter into Koin's dependency graph. Every presenter is built fresh on
 * each request, and its use cases and Invoker are pulled from definitions registered in other
 * modules. Presenters tied to a screen expect the caller to pass its own Fragment or Activity as
 * an injection parameter, which is then cast to the concrete screen type the presenter needs.
 * MainPresenter is the exception and takes no view when it is constructed. This module must be
 * loaded alongside the modules that provide the use cases and Invoker, or resolution fails when a
 * presenter is first requested.
 */
package com.example.jorgenunezvazquez.formulastats.presentation.injection

import android.app.Activity
import android.support.v4.app.Fragment
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetAllConstructorStandingsByIdUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetConstructorSeasonStandingsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetDriverResultsBySeasonUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors.GetSeasonDriverIdsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.GetAllDriverResultsByIdUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.GetDriverStandingsBySeasonUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.drivers.GetDriversSeasonStandingsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.main.CheckCountriesUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.main.GetCountriesUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.races.GetCurrentRaceScheduleUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.races.GetRaceResultsBySeasonUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetAllConstructorsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetAllDriversUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetConstructorResultsUseCase
import com.example.jorgenunezvazquez.formulastats.domain.useCases.stats.GetDriverResultsUseCase
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorDetailActivity
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorDetailPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorStandingsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.constructors.ConstructorStandingsPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverDetailActivity
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverDetailPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverStandingsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.drivers.DriverStandingsPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.main.MainPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.races.RaceDetailActivity
import com.example.jorgenunezvazquez.formulastats.presentation.races.RaceDetailPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.races.RacesFragment
import com.example.jorgenunezvazquez.formulastats.presentation.races.RacesPresenter
import com.example.jorgenunezvazquez.formulastats.presentation.stats.StatsFragment
import com.example.jorgenunezvazquez.formulastats.presentation.stats.StatsPresenter
import org.koin.dsl.module

object PresentationModules {

    /**
     * Built once, when the object is first accessed. The lambdas inside run only when a presenter
     * is actually requested.
     */
    val presentationModule =
        module {
            // Because this is a factory rather than a single, each request returns a new
            // presenter, so nothing is shared between screens or across recreations.
            factory {
                MainPresenter(
                    get<CheckCountriesUseCase>(),
                    get<GetCountriesUseCase>(),
                    get<Invoker>()
                ) }
            // The destructured value is the first parameter the caller supplies through
            // parametersOf. It is typed as the support-library Fragment and cast to RacesFragment,
            // so passing any other fragment throws ClassCastException at injection time.
            factory { (fragment: Fragment) ->
                RacesPresenter(
                    fragment as RacesFragment,
                    get<GetCurrentRaceScheduleUseCase>(),
                    get<Invoker>()
                )
            }
            // Activity-hosted screens follow the same pattern. The Activity passed in must be a
            // RaceDetailActivity, or the cast throws.
            factory { (view: Activity) ->
                RaceDetailPresenter(
                    view as RaceDetailActivity,
                    get<GetRaceResultsBySeasonUseCase>(),
                    get<Invoker>()
                )
            }
            // Only the view comes from the caller's parameters. The use case and Invoker are
            // resolved by type from the graph, not by position.
            factory { (fragment: Fragment) ->
                DriverStandingsPresenter(
                    fragment as DriverStandingsFragment,
                    get<GetDriversSeasonStandingsUseCase>(),
                    get<Invoker>()
                )
            }
            // Each of the four use cases is resolved on its own by type, so a missing definition
            // for any one of them makes the whole construction fail.
            factory { (fragment: Fragment) ->
                StatsPresenter(
                    fragment as StatsFragment,
                    get<GetAllConstructorsUseCase>(),
                    get<GetAllDriversUseCase>(),
                    get<GetDriverResultsUseCase>(),
                    get<GetConstructorResultsUseCase>(),
                    get<Invoker>()
                )
            }
            // This presenter combines a driver's results with the season standings query, so both
            // use cases must be registered.
            factory { (view: Activity) ->
                DriverDetailPresenter(
                    view as DriverDetailActivity,
                    get<GetAllDriverResultsByIdUseCase>(),
                    get<GetDriverStandingsBySeasonUseCase>(),
                    get<Invoker>()
                )
            }
            // The fragment must be a ConstructorStandingsFragment. A driver standings fragment
            // passed here would fail the cast.
            factory { (fragment: Fragment) ->
                ConstructorStandingsPresenter(
                    fragment as ConstructorStandingsFragment,
                    get<GetConstructorSeasonStandingsUseCase>(),
                    get<Invoker>()
                )
            }
            // This definition takes the most dependencies. The two season-based driver use cases
            // come from the constructors package, not the drivers one.
            factory { (view: Activity) ->
                ConstructorDetailPresenter(
                    view as ConstructorDetailActivity,
                    get<GetAllConstructorStandingsByIdUseCase>(),
                    get<GetDriverResultsBySeasonUseCase>(),
                    get<GetSeasonDriverIdsUseCase>(),
                    get<Invoker>()
                )
            }
        }
}
