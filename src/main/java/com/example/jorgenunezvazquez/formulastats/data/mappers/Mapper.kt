/*
 * Converts network response objects into domain models, and remote country records into the local
 * country records. The public list and wrapper functions are the entry points. They pass each
 * element to a private overload of mapFromRemoteDataToDomain, which is picked by parameter type
 * and recurses into nested objects: standings reach drivers and constructors, races reach circuits
 * and locations, and results reach times, fastest laps and average speeds. The object holds no
 * state, so calls can come in any order. Missing driver strings become empty strings, missing
 * times and fastest laps stay null, and a missing result list becomes an empty list.
 */
package com.example.jorgenunezvazquez.formulastats.data.mappers

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.countries.CountryRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.constructors.ConstructorStandingRemote
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.ConstructorSeasonStandings
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.ConstructorStandingsWrapperRemote
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.dataWrapper.DriverStandingsRemote
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.AverageSpeedRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.CircuitRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriverRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriverResultsData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriverStandingsRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.DriversRaceResultsRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.FastestLapRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.FastestLapTimeRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.LocationRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.drivers.TimeRemoteData
import com.example.jorgenunezvazquez.formulastats.data.entities.remote.ergast.races.RaceRemoteData
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.AverageSpeed
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Circuit
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverRaceResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverResult
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.FastestLap
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.FastestLapTime
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Location
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Time
import com.example.jorgenunezvazquez.formulastats.domain.model.races.Race

/**
 * Every mapper is a pure function of its argument, so the same remote object always yields an
 * equal domain object and nothing is cached between calls.
 */
object Mapper {

    /**
     * All fields except driverId fall back to an empty string when null. For example, a driver
     * sent without a code gets code "" instead of null, so the domain layer can read these strings
     * without null checks.
     */
    private fun mapFromRemoteDataToDomain(driverData: DriverRemoteData): Driver {
        with(driverData) {
            return Driver(
                driverId = driverId,
                permanentNumber = permanentNumber ?: "",
                code = code ?: "",
                url = url ?: "",
                givenName = givenName ?: "",
                familyName = familyName ?: "",
                dateOfBirth = dateOfBirth ?: "",
                nationality = nationality ?: ""
            )
        }
    }

    /**
     * Unlike the driver mapping, the fields are copied exactly as received, with no empty-string
     * defaults.
     */
    private fun mapFromRemoteDataToDomain(constructorRemoteData: ConstructorRemoteData): Constructor {
        with(constructorRemoteData) {
            return Constructor(
                constructorId = constructorId,
                url = url,
                name = name,
                nationality = nationality
            )
        }
    }

    /**
     * The remote standing carries a list of constructors, because a driver can race for more than
     * one team in a season. The whole list goes into the constructor field.
     */
    private fun mapFromRemoteDataToDomain(driverStandingsRemoteData: DriverStandingsRemoteData): DriverStandings {
        with(driverStandingsRemoteData) {
            return DriverStandings(
                position = position,
                positionText = positionText,
                points = points,
                wins = wins,
                driver = mapFromRemoteDataToDomain(driver),
                constructor = mapFromRemoteConstructorListToDomain(constructor)
            )
        }
    }

    /**
     * Each constructor standing holds a single constructor, mapped through the constructor
     * overload. A driver standing holds a list instead.
     */
    private fun mapFromRemoteDataToDomain(constructorStandingRemote: ConstructorStandingRemote): ConstructorStandings {
        with(constructorStandingRemote) {
            return ConstructorStandings(
                position = position,
                positionText = positionText,
                points = points,
                wins = wins,
                constructor = mapFromRemoteDataToDomain(constructor)
            )
        }
    }

    /**
     * The nested location goes through its own overload, so a Circuit always carries a domain
     * Location, never a remote object.
     */
    private fun mapFromRemoteDataToDomain(circuitRemoteData: CircuitRemoteData): Circuit {
        with(circuitRemoteData) {
            return Circuit(
                circuitId = circuitId,
                url = url,
                circuitName = circuitName,
                location = mapFromRemoteDataToDomain(location)
            )
        }
    }

    /**
     * Coordinates are copied in the types the remote object declares, with no parsing or
     * conversion.
     */
    private fun mapFromRemoteDataToDomain(locationRemoteData: LocationRemoteData): Location {
        with(locationRemoteData) {
            return Location(
                lat = lat,
                long = long,
                locality = locality,
                country = country
            )
        }
    }

    /**
     * A single driver's line in a race. The driver and constructor go through their overloads,
     * while time and fastestLap use the nullable overloads. A result sent without a time or
     * fastest lap keeps null in those fields instead of failing.
     */
    private fun mapFromRemoteDataToDomain(driverResultsData: DriverResultsData): DriverResult {
        with(driverResultsData) {
            return DriverResult(
                number = number,
                position = position,
                positionText = positionText,
                points = points,
                driver = mapFromRemoteDataToDomain(driver),
                constructor = mapFromRemoteDataToDomain(constructor),
                grid = grid,
                laps = laps,
                status = status,
                time = mapFromRemoteDataToDomain(time),
                fastestLap = mapFromRemoteDataToDomain(fastestLap)
            )
        }
    }

    /**
     * The race metadata is copied as it is. The results go through
     * mapFromDriverResultListToDomain, so a missing list becomes an empty one.
     */
    private fun mapFromRemoteDataToDomain(driversRaceResultsRemoteData: DriversRaceResultsRemoteData): DriverRaceResult {
        with(driversRaceResultsRemoteData) {
            return DriverRaceResult(
                season = season, round = round, url = url, raceName = raceName,
                circuit = mapFromRemoteDataToDomain(circuit), date = date,
                results = mapFromDriverResultListToDomain(results)
            )
        }
    }

    /**
     * Returns null for null input. Otherwise only millis and time are carried over into Time.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun mapFromRemoteDataToDomain(timeRemoteData: TimeRemoteData?): Time? =
        timeRemoteData?.let { Time(millis = it.millis, time = it.time) }

    /**
     * Returns null when the whole fastest lap is absent. When it is present, its time and
     * averageSpeed go through the non-null overloads, so each nested object is handed on exactly
     * as FastestLapRemoteData types it.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun mapFromRemoteDataToDomain(fastestLapRemoteData: FastestLapRemoteData?): FastestLap? {
        return fastestLapRemoteData?.let {
            FastestLap(
                rank = it.rank, lap = it.lap, time = mapFromRemoteDataToDomain(it.time),
                averageSpeed = mapFromRemoteDataToDomain(it.averageSpeed)
            )
        }
    }

    /**
     * Only the time text is kept. No millisecond value exists at this level, unlike Time.
     */
    private fun mapFromRemoteDataToDomain(fastestLapTimeRemoteData: FastestLapTimeRemoteData): FastestLapTime {
        with(fastestLapTimeRemoteData) {
            return FastestLapTime(
                time = time
            )
        }
    }

    /**
     * Units and speed are copied together, so speed keeps the units it was reported in.
     */
    private fun mapFromRemoteDataToDomain(averageSpeedRemoteData: AverageSpeedRemoteData) :  AverageSpeed {
        with(averageSpeedRemoteData) {
            return AverageSpeed(
                units = units,
                speed = speed
            )
        }
    }

    /**
     * Public entry for a driver standings response. Season and round are copied, and each standing
     * is mapped in order. Writing driverStandings.driverStandings reads the list from the
     * parameter, whose name matches the property being read.
     */
    fun mapFromRemoteDataToDomain(driverStandings: DriverStandingsRemote): DriverStandingsWrapper {
        with(driverStandings) {
            return DriverStandingsWrapper(
                season = season,
                round = round,
                driverStandings = mapFromRemoteDriverStandingsListToDomain(
                    driverStandings.driverStandings
                )
            )
        }
    }

    /**
     * Public entry for a constructor standings response, with the same shape as the driver
     * version. It produces the same ConstructorStandingsWrapper type as the private overload
     * below.
     */
    fun mapFromRemoteDataToDomain(constructorSeasonStandings: ConstructorSeasonStandings): ConstructorStandingsWrapper {
        with(constructorSeasonStandings) {
            return ConstructorStandingsWrapper(
                season = season,
                round = round,
                constructorStandings = mapFromRemoteConstructorStandingsListToDomain(
                    constructorSeasonStandings.constructorStandings
                )
            )
        }
    }

    /**
     * Used only by mapFromConstructorStandingsWrapperRemoteListToDomain. Here the list is read
     * from the receiver, with no qualification needed.
     */
    private fun mapFromRemoteDataToDomain(constructorStandingsWrapperRemote: ConstructorStandingsWrapperRemote): ConstructorStandingsWrapper {
        with(constructorStandingsWrapperRemote) {
            return ConstructorStandingsWrapper(
                season = season,
                round = round,
                constructorStandings = mapFromRemoteConstructorStandingsListToDomain(
                    constructorStandings
                )
            )
        }
    }

    /**
     * A race carries both schedule fields (date, time) and results. A schedule entry with a null
     * results list maps to a race with an empty result list.
     */
    private fun mapFromRemoteDataToDomain(raceRemoteData: RaceRemoteData): Race {
        with(raceRemoteData) {
            return Race(
                season = season,
                round = round,
                url = url,
                raceName = raceName,
                circuit = mapFromRemoteDataToDomain(circuit),
                date = date,
                time = time,
                results = mapFromDriverResultListToDomain(results)
            )
        }
    }

    /**
     * Maps each wrapper in input order. An empty input gives an empty list. The result is a
     * MutableList returned under the read-only List type.
     */
    fun mapFromConstructorStandingsWrapperRemoteListToDomain(constructorStandingsWrapperList: List<ConstructorStandingsWrapperRemote>): List<ConstructorStandingsWrapper> =
        constructorStandingsWrapperList.map { mapFromRemoteDataToDomain(it) }.toMutableList()

    /**
     * Entry point for the race schedule. Every element goes through the Race overload, so nested
     * circuits and results are converted too.
     */
    fun mapFromRaceScheduleListToDomain(raceRemoteData: List<RaceRemoteData>): List<Race> =
        raceRemoteData.map { mapFromRemoteDataToDomain(it) }.toMutableList()

    /**
     * A null list becomes emptyList(). A non-null list is mapped element by element, keeping race
     * finishing order as received.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun mapFromDriverResultListToDomain(driverResultsData: List<DriverResultsData>?): List<DriverResult> =
        driverResultsData?.map { mapFromRemoteDataToDomain(it) } ?: emptyList()

    /**
     * Each element becomes a DriverRaceResult with its own circuit and result list, in input
     * order.
     */
    fun mapFromDriverRaceResultListToDomain(driverRaceResultsData: List<DriversRaceResultsRemoteData>): List<DriverRaceResult> =
        driverRaceResultsData.map { mapFromRemoteDataToDomain(it) }.toMutableList()

    /**
     * Converts a plain driver list. Missing string fields of each driver become empty strings, as
     * in the single-driver overload.
     */
    fun mapFromRemoteDriverListToDomain(driverRemoteDataList: List<DriverRemoteData>): List<Driver> =
        (driverRemoteDataList.map { mapFromRemoteDataToDomain(it) }).toMutableList()

    /**
     * Public, and also used inside driver standings to convert the constructors a driver raced
     * for. An empty list maps to an empty list.
     */
    fun mapFromRemoteConstructorListToDomain(constructorRemoteDataList: List<ConstructorRemoteData>): List<Constructor> =
        constructorRemoteDataList.map { mapFromRemoteDataToDomain(it) }.toMutableList()

    /**
     * Keeps the order of the standings table, so the position of each entry in the list matches
     * its order in the response.
     */
    private fun mapFromRemoteDriverStandingsListToDomain(driverStandingsRemoteData: List<DriverStandingsRemoteData>): List<DriverStandings> =
        driverStandingsRemoteData.map { mapFromRemoteDataToDomain(it) }.toMutableList()

    /**
     * Keeps the order of the constructor table, as the driver standings version does.
     */
    private fun mapFromRemoteConstructorStandingsListToDomain(constructorStandingsRemote: List<ConstructorStandingRemote>): List<ConstructorStandings> =
        constructorStandingsRemote.map { mapFromRemoteDataToDomain(it) }.toMutableList()

    /**
     * Only alpha2Code, name and demonym go into the local record. Every other field of
     * CountryRemoteData is dropped.
     */
    private fun mapFromRemoteCountriesToLocalCountries(countriesRemoteData: CountryRemoteData): CountryLocalData {
        with(countriesRemoteData) {
            return CountryLocalData(alpha2Code = alpha2Code, name = name, demonym = demonym)
        }
    }

    /**
     * Entry point for country data. The output is meant for local storage, not the domain layer,
     * and its order follows the remote list.
     */
    fun mapFromRemoteCountriesListToLocalCountriesList(countriesRemoteDataList: List<CountryRemoteData>): List<CountryLocalData> =
        (countriesRemoteDataList.map { mapFromRemoteCountriesToLocalCountries(it) }).toMutableList()

}
