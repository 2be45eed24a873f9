/*
 * Keeps driver standings and driver image URLs as serialized files in the app cache directory, one
 * file per key. Standings are named season_driverId and image URLs are named by the wiki title
 * itself. Each group of check, read and write methods builds its file name through the same
 * helper, so a put followed by a check for the same key finds the file.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.cache

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.utils.FileManager
import com.example.jorgenunezvazquez.formulastats.data.utils.Serializer
import com.example.jorgenunezvazquez.formulastats.domain.datasources.cache.CacheDataSource
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import java.io.File
import java.io.IOException

class CacheDataSourceImpl() : CacheDataSource {

    override fun isImageUrlCached(wikiTitle: String): Boolean {
        val file = buildDriverImageUrlFile(wikiTitle)
        return FileManager.exists(file)
    }

    @Throws(IOException::class)
    override fun getImageUrl(wikiTitle: String): String {
        val driverImageUrlFile = buildDriverImageUrlFile(wikiTitle)
        val jsonString = FileManager.readFileContent(driverImageUrlFile)
        // putImageUrl stored the URL in serialized form, so it is turned back into a String here
        // rather than returned raw.
        return Serializer.deserialize(jsonString, String::class.java)
    }

    @Throws(IOException::class)
    override fun putImageUrl(wikiTitle: String, driverImageUrl: String) {
        val driverStandingFile = buildDriverImageUrlFile(wikiTitle)
        val jsonString = Serializer.serialize(driverImageUrl, String::class.java)
        FileManager.writeToFile(driverStandingFile, jsonString)
    }

    @Throws(IOException::class)
    override operator fun get(
        season: String,
        driverId: String
    ): DriverStandingsWrapper {
        val driverStandingFile = buildFile(season, driverId)
        val jsonString = FileManager.readFileContent(driverStandingFile)
        return Serializer.deserialize(
            jsonString,
            DriverStandingsWrapper::class.java
        )
    }

    // The cache file is keyed by the driver of the first standing entry
    @Throws(IOException::class)
    override fun put(season: String, standings: DriverStandingsWrapper) {
        // Nothing is written when the list, the first entry's driver or its id is null, and an
        // empty list makes first() throw NoSuchElementException.
        val driverId = standings.driverStandings?.first()?.driver?.driverId ?: return
        val driverStandingFile = buildFile(season, driverId)
        val jsonString = Serializer.serialize(
            standings,
            DriverStandingsWrapper::class.java
        )
        FileManager.writeToFile(driverStandingFile, jsonString)
    }

    override fun isDriverStandingCached(season: String, driverId: String): Boolean {
        val file: File = buildFile(season, driverId)
        return FileManager.exists(file)
    }

    override fun buildFile(season: String, driverId: String): File {
        // For example, season 2019 and driverId hamilton give cacheDir/2019_hamilton, and get, put
        // and isDriverStandingCached all build this same name.
        val fileName = season + "_" + driverId
        return File(MyApplication.appContext.cacheDir, fileName)
    }

    private fun buildDriverImageUrlFile(wikiTitle: String) : File {
        val fileName = wikiTitle
        return File(MyApplication.appContext.cacheDir, fileName)
    }
}
