/*
 * Runs an OkHttp call synchronously, publishes the response on the provider's activeResponse, logs
 * the time taken to get it and reports a connected status. A successful response goes to the
 * streaming or non-streaming processor, chosen by the stream flag; both receive the shared
 * receivedContent builder. A failed response is logged and thrown: 4xx other than 429 as
 * NonRetriableException, anything else as IOException. The finally block closes the response on
 * every path.
 */
package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import okhttp3.Call
import java.io.IOException

/** Executes the request and hands a successful response to the streaming or non-streaming processor. */
internal suspend fun GeminiProvider.handleSendResponse(
    call: Call,
    startTime: Long,
    onConnectionStatusChange: (String) -> Unit,
    context: Context,
    stream: Boolean,
    streamCollector: FlowCollector2<String>?,
    requestId: String,
    onTokensUpdated: (suspend (Int, Int, Int) -> Unit)?,
    receivedContent: StringBuilder
) {
    // Blocks until the response headers arrive; network failures surface here as IOException
    // before any response exists.
    val response = call.execute()
    activeResponse = response
    try {
        // Example: startTime 1000 and a clock reading of 1350 give 350 ms.
        val connectionTime = System.currentTimeMillis() - startTime
        AppLog.debug("GeminiProvider", "tostartresponse, when: ${connectionTime}ms, state: ${response.code}")
        // Reported as soon as headers arrive, before the status code is checked.
        onConnectionStatusChange.invoke(context.getString(R.string.gemini_connected_success))
        if (response.isSuccessful) {
            if (stream) {
                processStreamingResponse(context, response, streamCollector, requestId, onTokensUpdated, receivedContent)
            } else {
                processNonStreamingResponse(context, response, streamCollector, requestId, onTokensUpdated, receivedContent)
            }
        } else {
            val responseCode = response.code
            // Reading the body consumes it; the localized fallback is used when there is no body.
            val errorBody = response.body?.string() ?: context.getString(R.string.gemini_error_no_error_details)
            logError("APIrequest failed: $responseCode, $errorBody")
            // Client errors other than rate limiting are not worth retrying; other failures surface as IOException
            if (responseCode in 400..499 && responseCode != 429) {
                throw GeminiProvider.NonRetriableException(context.getString(R.string.gemini_error_api_request_failed, responseCode, errorBody))
            } else {
                // Example: 429 and 503 arrive here as IOException, while 404 took the
                // NonRetriableException branch above.
                throw IOException(context.getString(R.string.gemini_error_api_request_failed, responseCode, errorBody))
            }
        }
    } finally {
        // Runs even when a processor throws, so the connection is released on every path.
        response.close()
        AppLog.debug("GeminiProvider", "offresponse")
    }
}
