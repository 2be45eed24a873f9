/*
 * Declares a cache for per-season driver standings, keyed by season and driver id, and for image
 * URLs, keyed by wiki title. The is...Cached methods let callers check before calling get or
 * getImageUrl, and every method may throw Exception.
 */
package com.example.jorgenunezvazquez.formulastats.domain.datasources.cache

import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import java.io.File

interface CacheDataSource {

    @Throws(Exception::class)
    fun get(season: String, driverId: String): DriverStandingsWrapper
    @Throws(Exception::class)
    fun put(season: String, standings: DriverStandingsWrapper)
    @Throws(Exception::class)
    fun putImageUrl(wikiTitle: String, driverImageUrl: String)
    @Throws(Exception::class)
    fun getImageUrl(wikiTitle: String): String
    @Throws(Exception::class)
    fun isDriverStandingCached(season: String, driverId: String): Boolean
    @Throws(Exception::class)
    fun isImageUrlCached(wikiTitle: String): Boolean
    @Throws(Exception::class)
    fun buildFile(season: String, driverId: String): File
}
