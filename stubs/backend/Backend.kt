// Stand-in for the app's backend (R.string.cocktailsUrl, model/Api.kt) and its ad: a plain HTTP server
// on localhost that serves cocktail details from the cocktails records (stubs/data/cocktails.json, the
// folder named by the system property "stubs.data"), one ad, and the ad's placeholder image.
package backend

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

object Backend {

    private var server: HttpServer? = null

    /**
     * Starts the server on 127.0.0.1; a second call while it runs does nothing.
     */
    @Synchronized
    fun start(port: Int = 8089) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/cocktails/") { exchange -> exchange.use { cocktailDetails(it) } }
            createContext("/site/rand-adv") { exchange -> exchange.use { ad(it, port) } }
            createContext("/site/ad.png") { exchange -> exchange.use { adImage(it) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * `GET /cocktails/?objectid=ID` with the Access-Token header: that cocktail's record, 404 when there is
     * none.
     */
    private fun cocktailDetails(exchange: HttpExchange) {
        if (exchange.requestURI.path != "/cocktails/") return send(exchange, 404, "text/plain", "Not found")
        if (!authorized(exchange)) return
        val objectId = parameters(exchange)["objectid"]
        val file = File(System.getProperty("stubs.data", "stubs/data"), "cocktails.json")
        val record = if (objectId == null || !file.isFile) null else
            JsonParser.parseString(file.readText()).asJsonArray
                .map { it.asJsonObject }
                .firstOrNull { it.get("objectid")?.asString == objectId }
        if (record == null) {
            send(exchange, 404, "application/json", "{\"error\":\"no cocktail $objectId\"}")
        } else {
            send(exchange, 200, "application/json", record.toString())
        }
    }

    /**
     * `GET /site/rand-adv` with the Access-Token header: the one ad, whose image this server serves.
     */
    private fun ad(exchange: HttpExchange, port: Int) {
        if (exchange.requestURI.path != "/site/rand-adv") return send(exchange, 404, "text/plain", "Not found")
        if (!authorized(exchange)) return
        send(exchange, 200, "application/json",
            "{\"img_link\": \"http://localhost:$port/site/ad.png\", \"adv_link\": \"https://www.example.com/bar-tools\"}")
    }

    /**
     * The ad's placeholder image: a small solid-colour PNG.
     */
    private fun adImage(exchange: HttpExchange) {
        val image = BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(0x2E7D32)
            fillRect(0, 0, image.width, image.height)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        send(exchange, 200, "image/png", png)
    }

    /**
     * The token must equal the run setting native-lib.b: 401 when it is missing, 403 when it differs.
     */
    private fun authorized(exchange: HttpExchange): Boolean {
        val token = exchange.requestHeaders.getFirst("Access-Token")
        return when (token) {
            null -> false.also { send(exchange, 401, "text/plain", "Missing Access-Token") }
            System.getProperty("native-lib.b", "") -> true
            else -> false.also { send(exchange, 403, "text/plain", "Wrong Access-Token") }
        }
    }

    private fun parameters(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: String) =
        send(exchange, status, "$contentType; charset=utf-8", body.toByteArray(Charsets.UTF_8))

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
