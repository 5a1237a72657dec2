/*
 * Sends one chat message to Gemini through a GeminiProvider, passes the model's output to a
 * FlowCollector2, and retries failed network attempts. invoke first resets provider state (the
 * cancel flag, the output token count and thinking mode) and reports token counts. It then loops:
 * it builds a request body, creates a call that is stored as provider.activeCall, and hands it to
 * provider.handleSendResponse on the IO dispatcher, which also receives a StringBuilder shared by
 * all attempts. Timeouts, unknown hosts and other IOExceptions are retried for up to three
 * attempts, with growing delays. Manual cancellation, NonRetriableException and any other
 * exception end the loop at once.
 */
package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.api.chat.llmprovider.RequestCancelledException
import com.cylaria.R
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds every input for one send, and each invoke call performs a full send including its retries.
 */
class SendMessageBody(
    private val provider: GeminiProvider,
    private val onTokensUpdated: suspend (Int, Int, Int) -> Unit,
    private val context: Context,
    private val message: String,
    private val chatHistory: List<Pair<String, String>>,
    private val modelParameters: List<ModelParameter<*>>,
    private val enableThinking: Boolean,
    private val availableTools: List<ToolDescription>,
    private val preserveThinkInHistory: Boolean,
    private val stream: Boolean,
    private val onNonFatalError: suspend (String) -> Unit,
    ) {

    /**
     * Returns normally only after handleSendResponse completes; in every other case it throws
     * RequestCancelledException, NonRetriableException, CancellationException or IOException.
     */
    suspend operator fun invoke(emit: FlowCollector2<String>) {
        // Cleared at the start so that a cancel left over from an earlier request does not stop
        // this one; it is checked before each attempt and again in each catch branch.
        this.provider.isManuallyCancelled = false
        // Created once per invoke and passed to both createRequest and handleSendResponse on every
        // attempt, so all retries share the same value.
        val nonce = System.currentTimeMillis().toString()

        // Adding the negative of the current count brings the output tokens to zero, e.g. 120 +
        // (-120) = 0, and leaves the prompt and cached counts unchanged.
        this.provider.tokenCacheManager.addOutputTokens(-this.provider.tokenCacheManager.outputTokens)
        this.provider.isInThinkingMode = false

        onTokensUpdated(
            this.provider.tokenCacheManager.promptTokens,
            this.provider.tokenCacheManager.cachedTokens,
            this.provider.tokenCacheManager.outputTokens
        )

        AppLog.debug("GeminiProvider",
            "sendmessagetoGemini API, model: ${provider.modelName}")

        // Shared across attempts and passed to handleSendResponse; if it is non-empty when a retry
        // begins, the retry switches to continuation mode.
        val accumulatedContent = StringBuilder()
        // State changes go only to the provider's debug log.
        val updateState: (String) -> Unit = { s -> this.provider.logDebug("state: $s") }
        updateState(context.getString(R.string.gemini_connecting))

        // 重试逻辑（最多3次，每次间隔递增）
        val maxRetries = 3
        // Counts failed retriable attempts; with maxRetries = 3 there are at most three attempts
        // in total, not three extra ones.
        var currentRetry = 0
        var lastException: Exception? = null

        while (currentRetry < maxRetries) {

            if (this.provider.isManuallyCancelled) {
                this.provider.logError("requestbyusercancel\uFF0Cstopretry\u3002")
                throw RequestCancelledException(context.getString(R.string.gemini_error_request_cancelled))
            }

            try {
                // 如果是重试，构造新的请求体（包含已生成的内容）
                val currentMessage: String
                val currentHistory: List<Pair<String, String>>

                // Continuation happens only when an earlier attempt failed after producing text; a
                // retry with nothing produced resends the original message and history unchanged.
                if (currentRetry > 0 && accumulatedContent.isNotEmpty()) {
                    val length = accumulatedContent.length
                    AppLog.debug("GeminiProvider", "【Gemini retry】request，alreadycontentlong: $length")
                    currentMessage =
                        message + StreamSupport.CONTINUE_NOTE
                    // 向 Gemini 格式的 contents 列表中添加历史消息
                    currentHistory = chatHistory.toMutableList().apply {
                        // toMutableList makes a copy, so the partial output is added as a trailing
                        // "model" turn without changing chatHistory itself.
                        add(
                            Pair(
                                "model",
                                accumulatedContent.toString()
                            )
                        )
                    }
                } else {
                    currentMessage = message
                    currentHistory = chatHistory
                }

                // 构造请求内容
                val json =
                    provider.createRequestBody(
                        context,
                        currentMessage,
                        currentHistory,
                        modelParameters,
                        enableThinking,
                        availableTools,
                        preserveThinkInHistory
                    )

                // Reports the counts again after the body is built and before the call is sent.
                onTokensUpdated(
                    this.provider.tokenCacheManager.promptTokens,
                    this.provider.tokenCacheManager.cachedTokens,
                    this.provider.tokenCacheManager.outputTokens
                )

                val call =
                    this.provider.client.newCall(
                        provider.createRequest(context, json, stream, nonce)
                    )
                // Left set if the attempt throws; it is cleared only after handleSendResponse
                // finishes without error.
                this.provider.activeCall = call
                updateState(context.getString(R.string.gemini_connecting))

                val startTime = System.currentTimeMillis()
                // Network I/O and response reading run on the IO dispatcher, and invoke suspends
                // until handleSendResponse returns.
                withContext(Dispatchers.IO) {
                    this@SendMessageBody.provider.handleSendResponse(call,
                        startTime, updateState, context, stream, emit, nonce, onTokensUpdated, accumulatedContent)
                }
                this.provider.activeCall = null
                this.provider.activeResponse = null
                return
            } catch (e: GeminiProvider.NonRetriableException) {
                // Rethrown unchanged and not counted as an attempt, so no retry follows.
                this.provider.logError("notcanretryerror", e)
                throw e
            } catch (e: SocketTimeoutException) {
                // 检查是否是手动停止触发的超时
                if (this.provider.isManuallyCancelled) {
                    this.provider.logError("requestbyusercancel\uFF0Cstopretry\u3002")
                    throw RequestCancelledException(
                        e,
                        context.getString(R.string.gemini_error_request_cancelled)
                    )
                }

                // The order of the catch blocks matters: SocketTimeoutException and
                // UnknownHostException are both IOExceptions and would otherwise fall into the
                // generic IOException branch.
                currentRetry++
                lastException = e
                // The delay is 1000 * 2^(n-1) ms: after the first failure (n=1) it waits 1000 ms
                // and after the second (n=2) 2000 ms, and the third failure throws with no wait.
                if (currentRetry < maxRetries) {
                    this.provider.logError("timeout\uFF0Cretry $currentRetry/$maxRetries", e)
                    val second = context.getString(R.string.gemini_network_timeout_retry, currentRetry)
                    // The retry notice goes to the caller through onNonFatalError and is not
                    // thrown, so the stream stays open.
                    onNonFatalError(second)
                    // 等待后再重试 (1 << (currentRetry - 1)) * 1000L
                    delay(1000L * (1 shl (currentRetry - 1)))
                } else {
                    this.provider.logError("timeouttomostlargeretrynext", e)
                    // After the third timeout, the timeout's message is placed in a new
                    // IOException, or an empty string when the message is null.
                    throw IOException(
                        context.getString(
                            R.string.gemini_error_timeout_max_retries,
                            e.message ?: ""
                        )
                    )
                }
            } catch (e: UnknownHostException) {
                // 检查是否是手动停止触发的
                if (this.provider.isManuallyCancelled) {
                    this.provider.logError("requestbyusercancel\uFF0Cstopretry\u3002")
                    throw RequestCancelledException(
                        e,
                        context.getString(R.string.gemini_error_request_cancelled)
                    )
                }

                // Handled like a timeout except for the messages; the final IOException carries
                // only a fixed connection error text.
                currentRetry++
                lastException = e
                if (currentRetry < maxRetries) {
                    this.provider.logError("noneparse\uFF0Cretry $currentRetry/$maxRetries", e)
                    val second = context.getString(R.string.gemini_network_unstable_retry, currentRetry)
                    onNonFatalError(second)
                    delay(1000L * (1 shl (currentRetry - 1)))
                } else {
                    this.provider.logError("noneparsetomostlargeretrynext", e)
                    throw IOException(context.getString(R.string.gemini_error_cannot_connect))
                }
            } catch (e: IOException) {
                // 检查是否是手动停止触发的
                if (this.provider.isManuallyCancelled) {
                    this.provider.logError("requestbyusercancel\uFF0Cstopretry\u3002")
                    throw RequestCancelledException(
                        e,
                        context.getString(R.string.gemini_error_request_cancelled)
                    )
                }

                // Any other IOException, such as a connection dropped while reading, is retried on
                // the same schedule.
                currentRetry++
                lastException = e
                if (currentRetry < maxRetries) {
                    this.provider.logError("IOexception\uFF0Cretry $currentRetry/$maxRetries", e)
                    val second = context.getString(R.string.gemini_network_interrupted_retry, currentRetry)
                    onNonFatalError(second)
                    delay(1000L * (1 shl (currentRetry - 1)))
                } else {
                    this.provider.logError("tomostlargeretrynextbackfailed", e)
                    throw IOException(
                        context.getString(
                            R.string.gemini_error_max_retries,
                            e.message ?: ""
                        )
                    )
                }
            } catch (e: Exception) {
                // 检查是否是手动停止触发的
                if (this.provider.isManuallyCancelled) {
                    this.provider.logError("requestbyusercancel\uFF0Cstopretry\u3002")
                    throw RequestCancelledException(
                        e,
                        context.getString(R.string.gemini_error_request_cancelled)
                    )
                }

                // This check comes after the manual-cancel check, so a user stop reports
                // RequestCancelledException, while other coroutine cancellations propagate
                // unchanged.
                if (e is CancellationException) throw e
                // 其他异常不重试
                this.provider.logError("sendmessagewhenunknownexception\uFF0Cnotintoretry", e)
                // Every remaining exception is wrapped with its cause and is never retried.
                throw IOException(
                    context.getString(
                        R.string.gemini_error_response_failed,
                        e.message ?: ""
                    ), e
                )
            }
        }

        // 所有重试都失败
        this.provider.logError("retry${maxRetries}nextbackfailed", lastException)
        // Reports maxRetries and the message of the last recorded exception, or an empty string
        // when there is none.
        throw IOException(
            context.getString(
                R.string.gemini_error_connection_timeout,
                maxRetries,
                lastException?.message ?: ""
            )
        )
    }
}
