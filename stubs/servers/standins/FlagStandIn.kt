/*
 * Stand-in for the flag image host (`<code>/shiny/64.png`): a small PNG, in colours made from the
 * code, for each alpha-2 code of the countries data; 404 for any other.
 */
package standins

import com.sun.net.httpserver.HttpExchange

class FlagStandIn(private val codes: Set<String>) {

    fun handle(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.removePrefix("/flags/").split("/")
        val code = parts.first().uppercase()
        if (parts.size != 3 || parts[2] != "64.png" || code !in codes) {
            return StandIns.send(exchange, 404, "text/plain", ByteArray(0))
        }
        StandIns.sendPng(exchange, 64, 42, (0..2).map { StandIns.colourOf(code, it) })
    }
}
