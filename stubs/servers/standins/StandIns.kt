/*
 * Starts the stand-in servers for the hosts the app talks to (the Ergast API, the countries API,
 * Wikipedia's API and images, the flag images) on one loopback port, and points the app's settings
 * at them. Nothing here is the app's: it only replaces servers that can't be reached from here.
 */
package standins

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

object StandIns {

    private var server: HttpServer? = null
    val gson = Gson()

    /** Every request answered so far, as "METHOD path?query", in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf<String>())

    /** Starts the stand-ins once and (again) points every setting at them; returns their base URL. */
    @Synchronized
    fun start(): String {
        System.setProperty("java.awt.headless", "true")
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            val countries = CountriesStandIn(read("countries.json"))
            createContext("/ergast/", logged(ErgastStandIn(read("ergast.json"))::handle))
            createContext("/countries/", logged(countries::handle))
            createContext("/wiki/", logged(WikiStandIn(read("wiki.json"))::handle))
            createContext("/flags/", logged(FlagStandIn(countries.codes)::handle))
            executor = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "stand-in").apply { isDaemon = true } }
            start()
            server = this
        }
        val base = "http://127.0.0.1:${running.address.port}/"
        System.setProperty("formulastats.ergast.url", base + "ergast/")
        System.setProperty("formulastats.countries.url", base + "countries/")
        System.setProperty("formulastats.wiki.url", base + "wiki/")
        System.setProperty("formulastats.flag.url", base + "flags/%s/shiny/64.png")
        return base
    }

    private fun logged(handler: (HttpExchange) -> Unit): (HttpExchange) -> Unit = { exchange ->
        requests.add("${exchange.requestMethod} ${exchange.requestURI}")
        try {
            handler(exchange)
        } catch (e: Exception) {
            e.printStackTrace()
            send(exchange, 500, "text/plain", e.toString().toByteArray())
        }
    }

    private fun read(name: String): String =
        StandIns::class.java.getResourceAsStream("/standins/$name")!!.bufferedReader(Charsets.UTF_8).readText()

    inline fun <reified T> parse(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

    fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }

    fun sendJson(exchange: HttpExchange, body: Any) =
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))

    fun sendPng(exchange: HttpExchange, width: Int, height: Int, colours: List<Int>) {
        // Vertical stripes, one per colour
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, colours[x * colours.size / width])
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        send(exchange, 200, "image/png", png)
    }

    fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** A colour that stays the same for the same text. */
    fun colourOf(text: String, salt: Int = 0): Int = (text.hashCode() * 31 + salt * 0x9E3779B1.toInt()) and 0xFFFFFF
}
