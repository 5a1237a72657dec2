/*
 * Either rewrites outgoing request headers or performs the HTTP exchange itself, depending on
 * type. With type 0 it sets a fixed User-Agent, adds an Accept header only when the caller gave
 * none, and passes the rebuilt request to chain.proceed. With any other type it never calls
 * proceed: it writes headers and body through the chain's Exchange, reads the response headers,
 * skips one informational status, attaches the body stream and returns. Errors raised while
 * sending are held back so that a response the server already sent can still be read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.HttpMethod
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http2.ConnectionShutdownException
import okio.buffer
import java.io.IOException
import java.net.ProtocolException

/**
 * Any type other than 0 needs a RealInterceptorChain whose exchange is already set, which OkHttp
 * provides only once a connection is open; otherwise the cast or the !! throws.
 */
class ApiInterceptor(val type: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return when (type) {
            0 -> {
                val originalRequest = chain.request()
                val requestBuilder = originalRequest.newBuilder()

                // ✅ Add User-Agent to all requests
                requestBuilder.header("User-Agent", "Example-MCP-Client")

                // ✅ Add Accept header if not present
                if (originalRequest.header("Accept") == null) {
                    // User-Agent above is always overwritten, but a caller's own Accept value is
                    // kept, because header() would replace it.
                    requestBuilder.header("Accept", "application/vnd.github.v3+json")
                }

                chain.proceed(requestBuilder.build())
            }

            else -> {
                val realChain = chain as RealInterceptorChain
                val exchange = realChain.exchange!!
                val request = realChain.request()
                val requestBody = request.body
                // Taken before the headers are written, and stamped on each built response as its
                // send time.
                val sentRequestMillis = System.currentTimeMillis()

                var responseBuilder: Response.Builder? = null
                var sendRequestException: IOException? = null
                try {
                    exchange.writeRequestHeaders(request)

                    if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
                        // With "Expect: 100-continue" the body is only sent once the server has answered
                        if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                            exchange.flushRequest()
                            // Returns null when the server answers 100 Continue, so the body is
                            // written below; a non-null builder means a final status came first.
                            responseBuilder = exchange.readResponseHeaders(expectContinue = true)
                        }
                        if (responseBuilder == null) {
                            val bufferedRequestBody = exchange.createRequestBody(request, false).buffer()
                            requestBody.writeTo(bufferedRequestBody)
                            bufferedRequestBody.close()
                        } else {
                            // The server replied without waiting for the body, so the promised
                            // body was never sent; an HTTP/1 connection is barred from reuse,
                            // while multiplexed streams are unaffected.
                            exchange.noRequestBody()
                            if (!exchange.connection.isMultiplexed) {
                                exchange.noNewExchangesOnConnection()
                            }
                        }
                    } else {
                        exchange.noRequestBody()
                    }
                    exchange.finishRequest()
                } catch (e: IOException) {
                    if (e is ConnectionShutdownException) {
                        throw e
                    }
                    // Unless the exchange has recorded a failure, the error is rethrown; otherwise
                    // it is held so that the server's response, such as an early rejection, can
                    // still be read.
                    if (!exchange.hasFailure) {
                        throw e
                    }
                    sendRequestException = e
                }

                try {
                    if (responseBuilder == null) {
                        responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                    }
                    var response = responseBuilder
                        .request(request)
                        .handshake(exchange.connection.handshake())
                        .sentRequestAtMillis(sentRequestMillis)
                        .receivedResponseAtMillis(System.currentTimeMillis())
                        .build()
                    var code = response.code
                    // An informational response is followed by the real one, which is read instead
                    if (code == 100 || code in 102 until 200) {
                        responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                        response = responseBuilder
                            .request(request)
                            .handshake(exchange.connection.handshake())
                            .sentRequestAtMillis(sentRequestMillis)
                            .receivedResponseAtMillis(System.currentTimeMillis())
                            .build()
                        code = response.code
                    }

                    response = response.newBuilder()
                        .body(exchange.openResponseBody(response))
                        .build()

                    if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
                        "close".equals(response.header("Connection"), ignoreCase = true)
                    ) {
                        exchange.noNewExchangesOnConnection()
                    }
                    // A 204 with Content-Length 5 throws; a body of unknown length reports -1 and
                    // passes.
                    if ((code == 204 || code == 205) && (response.body?.contentLength() ?: -1L) > 0L) {
                        throw ProtocolException(
                            "HTTP $code had non-zero Content-Length: ${response.body?.contentLength()}"
                        )
                    }
                    response
                } catch (e: IOException) {
                    // The send error stays the one thrown, and the read error rides along as
                    // suppressed.
                    if (sendRequestException != null) {
                        sendRequestException.addSuppressed(e)
                        throw sendRequestException
                    }
                    throw e
                }
            }
        }
    }
}
