package com.cylaria.core.tools

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebToolsTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/echo") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            val reply = "${ex.requestMethod} ${ex.requestHeaders.getFirst("X-Test")} $body".toByteArray()
            ex.responseHeaders.add("Set-Cookie", "sid=abc; Path=/")
            ex.sendResponseHeaders(201, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        server.createContext("/prefs") { ex ->
            val reply = (ex.requestHeaders.getFirst("Cookie") ?: "").toByteArray()
            ex.responseHeaders.add("Set-Cookie", "lang=en; Path=/")
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        server.createContext("/page") { ex ->
            val html = """<html><head><title>A &amp; B</title><script>var x=1;</script></head>
                <body><h1>Hello</h1><p>World <a href="/next">Next page</a></p><img src="pic.png"></body></html>""".toByteArray()
            ex.sendResponseHeaders(200, html.size.toLong()); ex.responseBody.use { it.write(html) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun requestsAndVisitsPages() {
        val tools = handler()
        val post = tools.executeTool(tool("http_request", "url" to "$base/echo", "method" to "post",
            "headers" to """{"X-Test": "h1"}""", "body" to "payload"))
        assertTrue(post.error, post.success)
        val response = post.result as HttpResponse
        assertEquals(201, response.statusCode)
        assertEquals("POST h1 payload", response.content)
        assertEquals(mapOf("sid" to "abc"), response.cookies)
        // A later response that sets another cookie keeps the session cookie for the requests after it.
        tools.executeTool(tool("http_request", "url" to "$base/prefs"))
        assertEquals("sid=abc; lang=en", (tools.executeTool(tool("http_request", "url" to "$base/prefs")).result as HttpResponse).content)

        val page = tools.executeTool(tool("visit_web", "url" to "$base/page")).result as PageContent
        assertEquals("A & B", page.title)
        assertEquals("Hello\nWorld Next page", page.content)
        assertEquals(listOf(LinkData("$base/next", "Next page")), page.results)
        assertEquals(listOf("$base/pic.png"), page.images)
    }

    @Test
    fun reportsBadUrlsAndHttpErrors() {
        val tools = handler()
        assertEquals("Only http and https URLs are supported: ftp://x", tools.executeTool(tool("http_request", "url" to "ftp://x")).error)
        assertEquals("HTTP 404 Not Found", tools.executeTool(tool("visit_web", "url" to "$base/missing")).error)
        assertFalse(tools.executeTool(tool("http_request", "url" to "http://127.0.0.1:1/")).success)
    }
}
