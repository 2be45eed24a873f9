/*
 * Stand-in for Wikipedia's API (`api.php?action=query&prop=pageimages&...&titles=`) and its
 * images. Pages are the titles in data/wiki.json; each has a thumbnail served by this stand-in
 * (`images/<pageid>.png`). A title it lacks gives a missing page with no thumbnail.
 */
package standins

import com.sun.net.httpserver.HttpExchange

class WikiStandIn(json: String) {

    private val titles: List<String> = StandIns.parse(json)

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/wiki/")
        when {
            path == "api.php" -> answerQuery(exchange)
            path.startsWith("images/") -> {
                val index = path.removePrefix("images/").removeSuffix(".png").toIntOrNull()?.minus(FIRST_PAGE_ID)
                if (index == null || index !in titles.indices) return StandIns.send(exchange, 404, "text/plain", ByteArray(0))
                StandIns.sendPng(exchange, WIDTH, HEIGHT, listOf(StandIns.colourOf(titles[index])))
            }
            else -> StandIns.send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    private fun answerQuery(exchange: HttpExchange) {
        val query = StandIns.query(exchange)
        if (query["action"] != "query" || query["prop"] != "pageimages") {
            return StandIns.sendJson(exchange, mapOf("batchcomplete" to true))
        }
        val base = "http://127.0.0.1:${exchange.localAddress.port}/wiki/images/"
        val asked = query["titles"].orEmpty().split("|").filter { it.isNotEmpty() }
        // Titles are normalised as the real API does: underscores become spaces
        val normalized = asked.filter { it.contains('_') }.map { mapOf("fromencoded" to false, "from" to it, "to" to it.replace('_', ' ')) }
        // Pages always come back as a list in the formatversion=2 shape and every thumbnail is 120
        // by 160, unlike Wikipedia, which returns an object keyed by page id unless
        // formatversion=2 is requested and sizes thumbnails by pithumbsize.
        val pages = asked.map { it.replace('_', ' ') }.distinct().map { title ->
            val index = titles.indexOf(title)
            if (index < 0) mapOf("ns" to 0, "title" to title, "missing" to true)
            else mapOf(
                "pageid" to FIRST_PAGE_ID + index, "ns" to 0, "title" to title,
                "thumbnail" to mapOf("source" to "$base${FIRST_PAGE_ID + index}.png", "width" to WIDTH, "height" to HEIGHT),
                "pageimage" to title.replace(' ', '_') + ".png"
            )
        }
        StandIns.sendJson(exchange, mapOf("batchcomplete" to true, "query" to mapOf("normalized" to normalized, "pages" to pages)))
    }

    companion object {
        private const val FIRST_PAGE_ID = 1000
        private const val WIDTH = 120
        private const val HEIGHT = 160
    }
}
