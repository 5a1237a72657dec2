/*
 * Sends one chat message to the model's API as a suspend function that pushes the reply text into
 * a FlowCollector2, retrying failed attempts up to a fixed limit. Each attempt builds a request
 * body through the provider, runs the HTTP call on the IO dispatcher, and either streams or reads
 * the body into a shared StringBuilder while emitting text to the collector. The provider holds
 * shared state: the manual-cancel flag, the token counters, and the active call and response used
 * for cancelling. Client errors other than 429 stop at once, network-type errors go through the
 * provider's retry handler, and other errors are wrapped and rethrown.
 */
package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import okhttp3.Response as HttpResponse
import okhttp3.ResponseBody as HttpResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements the suspend function type so the instance can be passed wherever a suspend
 * (FlowCollector2<String>) -> Unit block is expected; every request setting is fixed at
 * construction and reused for each attempt.
 */
internal class SendMessageBlock(
    private val provider: OpenAIProvider,
    private val onTokensUpdated: suspend (Int, Int, Int) -> Unit,
    private val message: String,
    private val chatHistory: List<Pair<String, String>>,
    private val context: Context,
    private val modelParameters: List<ModelParameter<*>>,
    private val enableThinking: Boolean,
    private val stream: Boolean,
    private val availableTools: List<ToolDescription>,
    private val preserveThinkInHistory: Boolean,
    private val onNonFatalError: suspend (String) -> Unit
) : suspend (FlowCollector2<String>) -> Unit {

    override suspend fun invoke(collector: FlowCollector2<String>) {
        // Clears any earlier manual cancel so that a previous stop does not abort this new
        // request.
        provider.isManuallyCancelled = false
        // Reset the output token count for this request
        provider.tokenCacheManager.addOutputTokens(-provider.tokenCacheManager.outputTokens)
        // Adding the negative of the current count takes, say, 120 output tokens to 0; the
        // listener then gets the reset counts before any network work starts.
        onTokensUpdated(
            provider.tokenCacheManager.promptTokens,
            provider.tokenCacheManager.cachedTokens,
            provider.tokenCacheManager.outputTokens
        )

        AppLog.debug("AIService", "【sendmessage】startprocesssendMessagerequest，messagelong: ${message.length}，history: ${chatHistory.size}")

        var response: HttpResponse? = null

        // Collects the response text, also across retries
        val completeMessageBuilder = StringBuilder()
        // Only the value returned by handleRetryableError moves retryCount forward, so the loop
        // ends once that value reaches 3 or an exception escapes.
        val maxRetries = 3
        var retryCount = 0
        var lastException: Exception? = null

        while (retryCount < maxRetries) {
            // Runs before every attempt, so a cancel made while a retry is pending stops the loop
            // before another request is sent.
            provider.checkCancellation(context)
            try {
                if (retryCount > 0) {
                    if (completeMessageBuilder.isNotEmpty()) {
                    AppLog.debug("AIService", "【retry】request，alreadycontentlong: ${completeMessageBuilder.length}")
                    }
                }

                // On a retry after partial output, ask the model to continue where it stopped
                val finalMessage: String
                val finalHistory: List<Pair<String, String>>
                // completeMessageBuilder lives outside the loop and keeps text from failed
                // attempts. When an attempt produced partial text, the history copy gains that
                // text as an assistant turn and the continue note is appended to the message. The
                // caller's chatHistory list is left unchanged.
                if (retryCount > 0 && completeMessageBuilder.isNotEmpty()) {
                    finalMessage = message + StreamSupport.CONTINUE_NOTE
                    finalHistory = chatHistory.toMutableList().apply {
                        add("assistant" to completeMessageBuilder.toString())
                    }
                } else {
                    finalMessage = message
                    finalHistory = chatHistory
                }

                AppLog.debug("AIService", "【sendmessage】buildrequest，modelparameters: ${modelParameters.size}，enabledparameters: ${modelParameters.count { it.isEnabled }}")
                // The body is rebuilt on each attempt because the message and history can differ
                // after partial output.
                val req = provider.createRequestBody(
                    context,
                    finalMessage,
                    finalHistory,
                    modelParameters, enableThinking, stream,
                    availableTools, preserveThinkInHistory
                )
                // Reports whatever counts the token cache holds once the body has been built.
                onTokensUpdated(provider.tokenCacheManager.promptTokens, provider.tokenCacheManager.cachedTokens, provider.tokenCacheManager.outputTokens)

                val requestBuilder = provider.createRequest(req)

                val modelNameForLog = provider.modelName
                val apiEndpointForLog = provider.apiEndpoint
                AppLog.debug("AIService", "【sendmessage】requestbuilddone，model: $modelNameForLog，APIendpoint: $apiEndpointForLog")

                AppLog.debug("AIService", "【sendmessage】toAIservice...")
                val call = provider.client.newCall(requestBuilder)

                // Keep the call so that it can be cancelled
                provider.activeCall = call
                AppLog.debug("AIService", "【sendmessage】currentlytoservice...")

                // The blocking execute() runs on the IO dispatcher
                AppLog.debug("AIService", "【sendmessage】toIOthreadrequest")
                response = withContext(Dispatchers.IO) {
                    call.execute()
                }

                // Together with activeCall, this lets cancellation code reach the live response
                // while its body is being read.
                provider.activeResponse = response

                try {
                    if (response.isSuccessful) {
                        AppLog.debug("AIService", "【sendmessage】success(state: ${response.code})，processresponse...")
                        // A missing body becomes an IOException, so it is handled by the retryable
                        // IOException branch below.
                        val upstreamSource: HttpResponseBody = response.body
                            ?: throw IOException(context.getString(R.string.openai_error_response_empty))
                        // Both readers append into completeMessageBuilder and emit to the
                        // collector; streamBody is used only when stream was requested.
                        if (stream) {
                            withContext(Dispatchers.IO) {
                                provider.streamBody(upstreamSource, completeMessageBuilder, collector, onTokensUpdated, context)
                            }
                        } else {
                            withContext(Dispatchers.IO) {
                                provider.readBody(upstreamSource, completeMessageBuilder, collector, onTokensUpdated, context)
                            }
                        }
                    } else {
                        val errorBody = response.body
                        val errorBodyString =
                            errorBody?.string() ?: context.getString(R.string.openai_error_no_error_details)
                        AppLog.error(
                            "AIService",
                            "【sendmessage】APIrequest failed，state: ${response.code}，errorinformation: $errorBodyString"
                        )
                        val status = response.code
                        // For example, 401 or 404 throw NonRetriableException, while 429 or 503
                        // throw IOException and are retried. Either way the finally block closes
                        // the response first.
                        if (status in 400..499 && status != 429) {
                            // Client errors other than rate limiting are not retried
                            throw OpenAIProvider.NonRetriableException(context.getString(R.string.openai_error_api_request_failed_with_status, status, errorBodyString))
                        } else {
                            throw IOException(context.getString(R.string.openai_error_api_request_failed_with_status, status, errorBodyString))
                        }
                    }

                    // Reached only after the body was fully handled without throwing.
                    provider.activeCall = null
                    provider.activeResponse = null
                    AppLog.debug("AIService", "【sendmessage】responseprocessdone，alreadycleanupreference")
                } finally {
                    // Runs on success and on every error thrown above, so each attempt's response
                    // is closed before a retry or exit.
                    response.close()
                    AppLog.debug("AIService", "【sendmessage】offresponse")
                }

                AppLog.debug("AIService", "【sendmessage】requestsuccessdone，inputtoken: ${provider.tokenCacheManager.promptTokens}(cache:${provider.tokenCacheManager.cachedTokens})，outputtoken: ${provider.tokenCacheManager.outputTokens}")
                // A successful attempt leaves the method here; the code after the loop runs only
                // when retries are used up.
                return
            } catch (e: OpenAIProvider.NonRetriableException) {
                AppLog.exception("AIService", "【sendmessage】notcanretryerror", e)
                // Rethrown as is, which skips every retry branch below.
                throw e
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException and UnknownHostException are both subclasses of
                // IOException, so their catches must stay above the general IOException catch or
                // they would never be reached.
                lastException = e
                retryCount = provider.handleRetryableError(
                    context,
                    e,
                    retryCount,
                    maxRetries,
                    context.getString(R.string.openai_error_timeout),
                    context.getString(R.string.openai_error_timeout_max_retries, e.message ?: ""),
                    onNonFatalError
                )
            } catch (e: UnknownHostException) {
                lastException = e
                retryCount = provider.handleRetryableError(
                    context,
                    e,
                    retryCount,
                    maxRetries,
                    context.getString(R.string.openai_error_cannot_resolve_host),
                    context.getString(R.string.openai_error_cannot_connect),
                    onNonFatalError
                )
            } catch (e: IOException) {
                // Covers empty bodies, 429 and non-4xx statuses, and other I/O failures, each with
                // its own user-facing messages.
                lastException = e
                retryCount = provider.handleRetryableError(
                    context,
                    e,
                    retryCount,
                    maxRetries,
                    context.getString(R.string.openai_error_network_interrupted),
                    context.getString(R.string.openai_error_max_retries, e.message ?: ""),
                    onNonFatalError
                )
            } catch (e: Exception) {
                // Check whether the user cancelled the request
                provider.checkCancellation(context, e)
                // Coroutine cancellation must propagate unchanged; wrapping it would turn a cancel
                // into an ordinary failure.
                if (e is kotlinx.coroutines.CancellationException) throw e
                AppLog.exception("AIService", "【sendmessage】unknownexception，stopretry", e)
                // Unexpected errors are not retried; the original is kept as the cause.
                throw IOException(
                    context.getString(R.string.openai_error_response_failed, e.message ?: ""),
                    e
                )
            }
        }

        // lastException is null only if the loop ended without any caught retryable exception.
        if (lastException != null) {
            AppLog.exception("AIService", "【sendmessage】retryfailed，check，mostlargeretrynext: $maxRetries", lastException)
        } else {
            AppLog.error("AIService", "【sendmessage】retryfailed，check，mostlargeretrynext: $maxRetries")
        }
        // The final error carries the retry limit and the last exception's message, or an empty
        // string if there is none.
        throw IOException(context.getString(R.string.openai_error_connection_timeout, maxRetries, lastException?.message ?: ""))
    }
}
