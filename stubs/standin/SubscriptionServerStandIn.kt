// Stand-in for the licence server that the supernova subscription check asks (the vendor's
// server, not reachable here). A tiny HTTP server on 127.0.0.1 that answers every request with
// {"active": false}: no email has an active subscription, so it never unlocks Pro. Runs and tests
// point the app's server setting (SupernovaEntitlementManager.KEY_SERVER_URL) at its url.
package standin

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class SubscriptionServerStandIn : Closeable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests = AtomicInteger()
    val url: String get() = "http://127.0.0.1:${server.address.port}/subscription"

    init {
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            exchange.requestBody.readBytes()
            val body = """{"active": false}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
