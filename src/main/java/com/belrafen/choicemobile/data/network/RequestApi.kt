/*
 * Performs blocking HTTP requests over HttpURLConnection and returns the raw response bytes, which
 * get and post decode as UTF-8 and getBytes returns as they are. Every call goes through request,
 * which passes the URL through rewrite, sets both timeouts, writes the optional JSON body and
 * reads the body only for a 2xx status. The connection is disconnected on every path.
 */
package com.belrafen.choicemobile.data.network

import com.belrafen.choicemobile.core.error.ChoiceException
import com.belrafen.choicemobile.model.ChoiceError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * All HTTP of the library. When the system property `choicemobile.server` is set (e.g.
 * `http://127.0.0.1:8080/`), `https://<host>/<path>` is fetched from `<server><host>/<path>`.
 * A failure throws [ChoiceException]: NO_CONNECTION when the server can't be reached,
 * INVALID_RESPONSE on an HTTP error status.
 */
class RequestApi {

    fun get(url: String): String = String(request(url, "GET", null), Charsets.UTF_8)

    fun getBytes(url: String): ByteArray = request(url, "GET", null)

    fun post(url: String, body: String): String = String(request(url, "POST", body), Charsets.UTF_8)

    private fun request(url: String, method: String, body: String?): ByteArray {
        val connection = try {
            // A malformed URL, or one that does not open an HttpURLConnection so that the cast
            // fails, becomes INVALID_URL.
            URL(rewrite(url)).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            throw ChoiceException(ChoiceError.INVALID_URL)
        }
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = method
            if (body != null) {
                // doOutput must be set before outputStream is used, or the POST body cannot be
                // written.
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Reading responseCode is what sends the request, so an I/O failure here also ends as
            // NO_CONNECTION.
            if (connection.responseCode !in 200..299) throw ChoiceException(ChoiceError.INVALID_RESPONSE)
            return connection.inputStream.use { it.readBytes() }
        } catch (e: IOException) {
            throw ChoiceException(ChoiceError.NO_CONNECTION)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val SERVER_PROPERTY = "choicemobile.server"
        private const val TIMEOUT_MS = 10_000

        fun rewrite(url: String): String {
            val server = System.getProperty(SERVER_PROPERTY)
            if (server.isNullOrEmpty() || !url.startsWith("https://")) return url
            return server.removeSuffix("/") + "/" + url.removePrefix("https://")
        }
    }
}
