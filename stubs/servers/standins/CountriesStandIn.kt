/*
 * Stand-in for the countries API (`all?fields=name;alpha2Code;demonym`): answers from
 * data/countries.json with just the fields asked for.
 */
package standins

import com.sun.net.httpserver.HttpExchange

class CountriesStandIn(json: String) {

    private val countries: List<Map<String, String>> = StandIns.parse(json)

    val codes: Set<String> = countries.mapNotNull { it["alpha2Code"] }.toSet()

    fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.removePrefix("/countries/") != "all") {
            return StandIns.send(exchange, 404, "text/plain", ByteArray(0))
        }
        val fields = StandIns.query(exchange)["fields"]?.split(";")
        StandIns.sendJson(exchange, countries.map { country -> if (fields == null) country else country.filterKeys { it in fields } })
    }
}
