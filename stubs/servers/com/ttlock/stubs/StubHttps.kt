// Stand-in plumbing for the servers that the app talks to and that can't be had here: an HTTPS server
// of the JDK (com.sun.net.httpserver) on port 443 of a loopback address, answering JSON. The tests'
// JVM settings (hosts file, trust store; see pom.xml) point the app's host names at it.
package com.ttlock.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONObject

/** An answer other than 200: its message goes out as `{"detail": message}`. */
class HttpError(val code: Int, message: String) : Exception(message)

class Call(val method: String, val path: String, val query: Map<String, String>, val token: String, val body: JSONObject)

/** Serves [handle]'s answer (a JSONObject or JSONArray) for every request under [context]. */
fun startHttps(address: String, context: String, handle: (Call) -> Any): HttpsServer {
    val password = (System.getProperty("stub.password") ?: "stubpass").toCharArray()
    val keys = KeyStore.getInstance("PKCS12")
    File(System.getProperty("stub.keystore") ?: "target/tls/server.p12").inputStream().use { keys.load(it, password) }
    val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
    val tls = SSLContext.getInstance("TLS").apply { init(factory.keyManagers, null, null) }
    val server = HttpsServer.create(InetSocketAddress(address, 443), 0)
    server.httpsConfigurator = HttpsConfigurator(tls)
    server.createContext(context) { exchange -> answer(exchange, context, handle) }
    server.start()
    return server
}

private fun answer(exchange: HttpExchange, context: String, handle: (Call) -> Any) {
    val (code, reply) = try {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val path = exchange.requestURI.path.removePrefix(context.trimEnd('/'))
        val body = if (text.isBlank()) JSONObject() else JSONObject(text)
        200 to handle(Call(exchange.requestMethod, path, query, token, body))
    } catch (e: HttpError) {
        e.code to JSONObject().put("detail", e.message)
    } catch (e: org.json.JSONException) {
        400 to JSONObject().put("detail", "Неверный JSON: ${e.message}")
    }
    val bytes = reply.toString().toByteArray(Charsets.UTF_8)
    exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}

/** The seed file beside this one, as JSON. */
fun seed(name: String): JSONObject =
    JSONObject(HttpError::class.java.getResource(name)!!.readText(Charsets.UTF_8))

/** Starts both stand-ins for a manual run (as root, for port 443); they stop with the process. */
fun main() {
    BackendStub.start()
    AtlkmStub.start()
    println("Stand-ins: https://backend.example on 127.0.0.1:443, https://api.example/atlkm-api on 127.0.0.2:443")
    Thread.currentThread().join()
}
