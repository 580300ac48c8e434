/*
 * Checks three shared helpers against real runtime behaviour: a flow's context switching, the line
 * mapper MatchGroupOrIndent, and the interceptor factory wired into OkHttp. The interceptor test
 * starts a local JDK HttpServer and sends a request through a client built with the factory's
 * interceptor. It then reads back what the handler changed on the way out and on the way in. Each
 * test sets up and tears down its own state.
 */
package com.dravator.basic.merged

import com.dravator.xinhuasdk.http.GlobalHttpHandler
import com.dravator.xinhuasdk.http.RequestInterceptor
import com.dravator.xinhuasdk.http.RequestInterceptor_Factory
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlin.text.MatchGroupOrIndent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MergedHelpersTest {

    @Test
    fun flowOperatorsCollectWithAndWithoutAChannel() = runBlocking {
        val local = ThreadLocal<String>()
        // The first value shows whether the thread-local element is in force where the flow runs.
        // The second only confirms that the emitting thread has a name, so it is "true" in both
        // collections.
        val upstream = flow { emit(local.get()); emit(Thread.currentThread().name.isNotEmpty().toString()) }
        // A thread-local context element on the same dispatcher: collected without a channel.
        assertEquals(listOf("set", "true"), upstream.flowOn(local.asContextElement("set")).toList())
        // Another dispatcher: collected through a channel.
        assertEquals(listOf(null, "true"), upstream.flowOn(Dispatchers.IO).toList())
    }

    @Test
    fun lineMapperIndentsLinesAndReadsGroups() {
        // Kind 1 prefixes a line with the given indent: "x" with "  " gives "  x".
        assertEquals("  x", MatchGroupOrIndent(1, "  ")("x"))
        // The two-space line comes back as the four-space indent alone, not as six spaces.
        assertEquals("    ", MatchGroupOrIndent(1, "    ")("  "))
        // Kind 0 wraps a match's group collection, and calling it with 2 yields the second capture
        // group, "b" in "ab".
        assertEquals("b", (MatchGroupOrIndent(0, Regex("(a)(b)").find("ab")!!.groups)(2) as MatchGroup).value)
    }

    @Test
    fun requestInterceptorFactoryMakesInterceptorsThatCallTheHandler() {
        // Port 0 lets the OS pick a free port, which is read back later through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The server echoes the X-From header as the body, or "none" when the header is absent.
        // The body therefore shows whether the handler's rewritten request is what went out.
        server.createContext("/") { exchange ->
            val body = (exchange.requestHeaders.getFirst("X-From") ?: "none").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val handler = object : GlobalHttpHandler {
                override fun onHttpRequestBefore(chain: Interceptor.Chain, request: Request) =
                    request.newBuilder().header("X-From", "handler").build()
                override fun onHttpResultResponse(chain: Interceptor.Chain, response: Response) =
                    response.newBuilder().header("X-Seen", "yes").build()
            }
            val factory = RequestInterceptor_Factory({ handler }, { RequestInterceptor.Level.ALL })
            // Each get() builds a new interceptor instead of reusing one.
            assertNotSame(factory.get(), factory.get())
            val client = OkHttpClient.Builder().addInterceptor(factory.get()).build()
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()).execute().use {
                assertEquals("handler", it.body!!.string())
                // X-Seen is added only by onHttpResultResponse, so it shows that the response
                // passed back through the handler.
                assertEquals("yes", it.header("X-Seen"))
            }
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0)
        }
    }
}
