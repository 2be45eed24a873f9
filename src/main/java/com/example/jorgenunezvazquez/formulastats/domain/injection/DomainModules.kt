/*
 * Declares a Koin module that tells the dependency container how to build each domain use case and
 * the shared invoker. Each use case is a factory, so every injection builds a fresh instance whose
 * constructor arguments are resolved by type through get(). The module only takes effect once it
 * is loaded into Koin with modules that provide those argument types.
 */
package com.example.jorgenunezvazquez.formulastats.domain.injection

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.UseCaseInvoker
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
import org.koin.dsl.module

object DomainModules {
    /**
     * The lambdas below are not run when the module is declared, only when something requests that
     * type.
     */
    val domainModule = module {


        // get() resolves the one constructor argument by its declared type; if no loaded module
        // binds that type, Koin throws when this use case is requested.
        factory { GetDriverStandingsBySeasonUseCase(get()) }

        factory { GetCountriesUseCase(get()) }

        factory { CheckCountriesUseCase(get()) }

        factory { GetDriversSeasonStandingsUseCase(get()) }

        factory { GetAllDriverResultsByIdUseCase(get()) }

        // The two get() calls fill two constructor parameters, each resolved separately by its own
        // type.
        factory { GetConstructorSeasonStandingsUseCase(get(),get()) }

        factory { GetAllConstructorStandingsByIdUseCase(get()) }

        factory { GetDriverResultsBySeasonUseCase(get(),get()) }

        factory { GetSeasonDriverIdsUseCase(get()) }

        factory { GetCurrentRaceScheduleUseCase(get()) }

        factory { GetRaceResultsBySeasonUseCase(get()) }

        factory { GetAllConstructorsUseCase(get()) }

        factory { GetAllDriversUseCase(get()) }

        factory { GetDriverResultsUseCase(get()) }

        factory { GetConstructorResultsUseCase(get()) }

        // single keeps one UseCaseInvoker for the whole container; since it is bound as Invoker,
        // callers must request Invoker, not the concrete class.
        single<Invoker> { UseCaseInvoker() }
    }
}
