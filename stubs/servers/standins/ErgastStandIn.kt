/*
 * Stand-in for the Ergast F1 API: serves every path in ErgastApi from data/ergast.json, a season
 * being a year or `current` (the newest season). Schedules, results and the driver and
 * constructor lists come from the file; standings are summed from the results of the rounds run
 * (points, then wins). Unknown ids give empty lists; `limit` and `offset` cut the listed items.
 */
package standins

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

class ErgastStandIn(json: String) {

    private class ErgastData(val drivers: List<JsonObject>, val constructors: List<JsonObject>, val circuits: List<JsonObject>, val seasons: List<SeasonData>)
    private class SeasonData(val season: String, val races: List<RaceData>)
    private class RaceData(val round: String, val raceName: String, val url: String, val circuitId: String, val date: String, val time: String, val results: List<ResultData>?)
    private class ResultData(val driverId: String, val constructorId: String, val grid: String, val positionText: String, val points: String,
                             val laps: String, val status: String, val time: JsonObject?, val fastestLap: FastestLapData?)
    private class FastestLapData(val rank: String, val lap: String, val time: String, val speed: String)

    /** One driver's or constructor's standing: points and wins summed over the rounds run. */
    private class Tally(val id: String) {
        var points = 0.0
        var wins = 0
        val constructors = mutableListOf<String>()
    }

    private val data: ErgastData = StandIns.gson.fromJson(json, ErgastData::class.java)
    private val drivers = data.drivers.associateBy { it["driverId"].asString }
    private val constructors = data.constructors.associateBy { it["constructorId"].asString }
    private val circuits = data.circuits.associateBy { it["circuitId"].asString }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/ergast/")
        if (!path.endsWith(".json")) return StandIns.send(exchange, 404, "text/plain", ByteArray(0))
        val query = StandIns.query(exchange)
        // No upper bound is put on limit, while the Ergast API answers at most 1000 items a page.
        val limit = query["limit"]?.toIntOrNull() ?: 30
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val p = path.removeSuffix(".json").split("/")
        val answer = when {
            p.size == 1 && p[0] == "drivers" -> table("DriverTable", "Drivers", data.drivers)
            p.size == 1 && p[0] == "constructors" -> table("ConstructorTable", "Constructors", data.constructors)
            // Each round listed here carries its Results once it has been run, while the Ergast
            // season schedule lists its races without results.
            p.size == 1 -> table("RaceTable", "Races", season(p[0])?.races.orEmpty().map { race(season(p[0])!!, it, null) }, "season" to seasonName(p[0]))
            p.size == 2 && p[1] == "constructorStandings" -> table("StandingsTable", "StandingsLists", listOfNotNull(season(p[0])?.let { constructorStandings(it) }), "season" to seasonName(p[0]))
            p.size == 2 && p[1] == "driverStandings" -> table("StandingsTable", "StandingsLists", listOfNotNull(season(p[0])?.let { driverStandings(it, null) }), "season" to seasonName(p[0]))
            p.size == 4 && p[1] == "drivers" && p[3] == "driverStandings" ->
                table("StandingsTable", "StandingsLists", listOfNotNull(season(p[0])?.let { driverStandings(it, p[2]) }), "season" to seasonName(p[0]), "driverId" to p[2])
            p.size == 4 && p[0] == "drivers" && p[2] == "driverStandings" ->
                table("StandingsTable", "StandingsLists", data.seasons.mapNotNull { driverStandings(it, p[1], p[3]) }, "driverId" to p[1], "position" to p[3])
            p.size == 4 && p[1] == "circuits" && p[3] == "results" ->
                table("RaceTable", "Races", season(p[0])?.let { s -> s.races.filter { it.circuitId == p[2] && it.results != null }.map { race(s, it, null) } }.orEmpty(),
                    "season" to seasonName(p[0]), "circuitId" to p[2])
            p.size == 3 && p[0] == "constructors" && p[2] == "constructorStandings" ->
                table("StandingsTable", "StandingsLists", data.seasons.mapNotNull { constructorStandings(it, p[1]) }, "constructorId" to p[1])
            p.size == 4 && p[1] == "drivers" && p[3] == "results" ->
                table("RaceTable", "Races", listOfNotNull(season(p[0])).flatMap { driverRaces(it, p[2]) }, "season" to seasonName(p[0]), "driverId" to p[2])
            p.size == 3 && p[0] == "drivers" && p[2] == "results" ->
                table("RaceTable", "Races", data.seasons.flatMap { driverRaces(it, p[1]) }, "driverId" to p[1])
            else -> null
        } ?: return StandIns.send(exchange, 404, "text/plain", ByteArray(0))

        val (tableKey, listKey, items, fields) = answer
        val mrData = linkedMapOf<String, Any>(
            "xmlns" to "http://ergast.com/mrd/1.4", "series" to "f1", "url" to "http://ergast.com/api/f1/$path",
            "limit" to limit.toString(), "offset" to offset.toString(), "total" to items.size.toString(),
            tableKey to fields + (listKey to items.drop(offset).take(limit))
        )
        StandIns.sendJson(exchange, mapOf("MRData" to mrData))
    }

    private data class Answer(val tableKey: String, val listKey: String, val items: List<Any>, val fields: Map<String, String>)

    private fun table(tableKey: String, listKey: String, items: List<Any>, vararg fields: Pair<String, String>) =
        Answer(tableKey, listKey, items, linkedMapOf(*fields))

    private fun season(name: String): SeasonData? =
        if (name == "current") data.seasons.maxByOrNull { it.season.toInt() } else data.seasons.firstOrNull { it.season == name }

    private fun seasonName(name: String) = season(name)?.season ?: name

    private fun racesRun(season: SeasonData) = season.races.filter { it.results != null }

    private fun race(season: SeasonData, race: RaceData, results: List<Map<String, Any>>?): Map<String, Any> {
        val answer = linkedMapOf<String, Any>(
            "season" to season.season, "round" to race.round, "url" to race.url, "raceName" to race.raceName,
            "Circuit" to circuits.getValue(race.circuitId), "date" to race.date, "time" to race.time
        )
        (results ?: race.results?.mapIndexed { index, it -> result(index, it) })?.let { answer["Results"] = it }
        return answer
    }

    private fun result(index: Int, result: ResultData): Map<String, Any> {
        val driver = drivers.getValue(result.driverId)
        val answer = linkedMapOf<String, Any>(
            "number" to driver["permanentNumber"].asString, "position" to (index + 1).toString(),
            "positionText" to result.positionText, "points" to result.points, "Driver" to driver,
            "Constructor" to constructors.getValue(result.constructorId), "grid" to result.grid,
            "laps" to result.laps, "status" to result.status
        )
        result.time?.let { answer["Time"] = it }
        result.fastestLap?.let {
            answer["FastestLap"] = mapOf("rank" to it.rank, "lap" to it.lap, "Time" to mapOf("time" to it.time),
                "AverageSpeed" to mapOf("units" to "kph", "speed" to it.speed))
        }
        return answer
    }

    /** The rounds of a season that the driver has a result in, each with that result alone. */
    private fun driverRaces(season: SeasonData, driverId: String) = racesRun(season).mapNotNull { race ->
        val index = race.results!!.indexOfFirst { it.driverId == driverId }
        if (index < 0) null else race(season, race, listOf(result(index, race.results[index])))
    }

    /** Standings after the last round run, best first: most points, then most wins. */
    private fun tallies(season: SeasonData, key: (ResultData) -> String): List<Tally> {
        val tallies = linkedMapOf<String, Tally>()
        racesRun(season).forEach { race ->
            race.results!!.forEach {
                val tally = tallies.getOrPut(key(it)) { Tally(key(it)) }
                tally.points += it.points.toDouble()
                if (it.positionText == "1") tally.wins++
                if (it.constructorId !in tally.constructors) tally.constructors.add(it.constructorId)
            }
        }
        // Ties in points are split by wins alone, then by the order in which the ids first scored.
        // The countback behind the Ergast standings goes on to compare second places and lower.
        return tallies.values.sortedWith(compareByDescending<Tally> { it.points }.thenByDescending { it.wins })
    }

    private fun points(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    private fun standingsList(season: SeasonData, listKey: String, standings: List<Map<String, Any>>) =
        mapOf("season" to season.season, "round" to racesRun(season).last().round, listKey to standings)

    private fun driverStandings(season: SeasonData, driverId: String?, position: String? = null): Map<String, Any>? {
        val standings = tallies(season) { it.driverId }.mapIndexed { index, tally ->
            mapOf(
                "position" to (index + 1).toString(), "positionText" to (index + 1).toString(), "points" to points(tally.points),
                "wins" to tally.wins.toString(), "Driver" to drivers.getValue(tally.id), "Constructors" to tally.constructors.map { constructors.getValue(it) }
            )
        }.filter { (driverId == null || (it["Driver"] as JsonObject)["driverId"].asString == driverId) && (position == null || it["position"] == position) }
        return if (standings.isEmpty()) null else standingsList(season, "DriverStandings", standings)
    }

    private fun constructorStandings(season: SeasonData, constructorId: String? = null): Map<String, Any>? {
        val standings = tallies(season) { it.constructorId }.mapIndexed { index, tally ->
            mapOf(
                "position" to (index + 1).toString(), "positionText" to (index + 1).toString(), "points" to points(tally.points),
                "wins" to tally.wins.toString(), "Constructor" to constructors.getValue(tally.id)
            )
        }.filter { constructorId == null || (it["Constructor"] as JsonObject)["constructorId"].asString == constructorId }
        return if (standings.isEmpty()) null else standingsList(season, "ConstructorStandings", standings)
    }
}
