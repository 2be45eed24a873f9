/*
 * Registers the data layer with Koin, binding each domain-layer data source and repository
 * interface to its concrete implementation. Once this module is loaded into Koin, any request for
 * one of these interfaces builds a new implementation through its lambda. Repository lambdas pull
 * their own dependencies back out of the same container with get(), so one request can build a
 * chain of several objects. Because every entry is a factory, no instance is shared between
 * requests, including the cache.
 */
package com.example.jorgenunezvazquez.formulastats.data.injection

import com.example.jorgenunezvazquez.formulastats.data.dataSources.cache.CacheDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.local.CountriesLocalDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.remote.ConstructorsRemoteDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.remote.CountriesRemoteDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.remote.DriversRemoteDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.remote.RaceRemoteDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.dataSources.remote.StatsRemoteDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.repositories.ConstructorsRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.data.repositories.CountriesRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.data.repositories.DriversRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.data.repositories.RaceRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.data.repositories.StatsRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.domain.datasources.cache.CacheDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.ConstructorsRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.CountriesRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.DriversRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.RaceRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.StatsRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.CountriesRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.RacesRepository
import com.example.jorgenunezvazquez.formulastats.domain.repositories.StatsRepository
import org.koin.dsl.module

/**
 * Holds the module so it can be passed to Koin as DataModules.appModule.
 */
object DataModules {
    /**
     * module only records definitions and constructs nothing up front, so the order of entries
     * here does not matter, for example the cache being declared after the repositories that may
     * need it.
     */
    val appModule = module {
        // LOCAL DATA SOURCES
        factory<CountriesLocalDataSource> { CountriesLocalDataSourceImpl() }

        // REMOTE DATA SOURCES
        factory<CountriesRemoteDataSource> { CountriesRemoteDataSourceImpl() }
        factory<DriversRemoteDataSource> { DriversRemoteDataSourceImpl() }
        // Data source implementations are built with no arguments, so they take nothing from the
        // container.
        factory<ConstructorsRemoteDataSource> { ConstructorsRemoteDataSourceImpl() }
        factory<RaceRemoteDataSource> { RaceRemoteDataSourceImpl() }
        factory<StatsRemoteDataSource> { StatsRemoteDataSourceImpl() }

        // REPOSITORIES
        factory<CountriesRepository> { CountriesRepositoryImpl(get(), get()) }
        // Each get() is resolved by the parameter type the constructor expects at that position;
        // if one of those types has no binding in the loaded modules, Koin fails when
        // DriversRepository is first requested, not when the module loads.
        factory<DriversRepository> { DriversRepositoryImpl(get(), get(), get()) }
        factory<ConstructorsRepository> { ConstructorsRepositoryImpl(get(), get()) }
        // Four lookups run on every request here, and because they are factories each one builds
        // its own new instance.
        factory<RacesRepository> { RaceRepositoryImpl(get(), get(), get(), get()) }
        factory<StatsRepository> { StatsRepositoryImpl(get()) }

        // CACHE
        factory<CacheDataSource> { CacheDataSourceImpl() }
    }
}
