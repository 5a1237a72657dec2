/*
 * Runs a one-off connection test for a single settings function type against the configured model,
 * and reports progress and outcome through two Compose mutable states. The invoke operator loads
 * the stored config, resolves which model to use, builds a service through AIServiceFactory, then
 * branches on functionType to send a fixed sample request. Most branches stream through that
 * service and join the chunks into one string. Summary and translation go through
 * EnhancedAIService instead. The media branches register temporary files whose cleanup runs in
 * finally, and callers read isTestingConnection as a busy flag and testResult as the outcome.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import app.support.ModelNameParser
import app.support.PromptBuilder
import app.support.StringUtils
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.api.chat.llmprovider.MediaLinkBuilder
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.util.CacheStore
import com.cylaria.util.MediaFileHelper
import com.cylaria.util.CylariaPaths
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The two MutableState fields are outputs that invoke writes, so UI code holding the same
 * instances sees the change; testResult holds null while a test runs and a kotlin Result<String>
 * afterwards.
 */
class ConnectionTester(
    private val currentConfig: ModelConfigSummary?,
    private val modelConfigManager: ConfigManager,
    private val context: Context,
    private val currentModelIndex: Int,
    private val functionType: FunctionType,
    private val isTestingConnection: MutableState<Boolean>,
    private val testResult: MutableState<Any?>
) {
    /**
     * Runs one sample request for functionType and stores the outcome in testResult:
     * Result.success with the reply text, or Result.failure with the caught exception. Exceptions
     * are stored, not rethrown, except cancellation, which is rethrown.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        isTestingConnection.value = true
        // Clearing the result before any work starts keeps a previous run's outcome from showing
        // while this one is in progress.
        testResult.value = null

        // Temporary test media registered here is released after the test, whatever the outcome.
        val cleanupActions = mutableListOf<() -> Unit>()
        try {
            // With no current config, the lookup falls back to the id "default".
            val configId = currentConfig?.id ?: "default"
            // first() suspends until the config flow emits once, takes that single value and stops
            // collecting.
            val modelConfig = modelConfigManager.observeConfig(configId).first()
            val apiPreferences = ApiPreferences.getInstance(context)
            val apiKey = apiPreferences.getApiKey()
            // The model is looked up by the index getValidModelIndex returns over
            // modelConfig.modelNames, not by currentModelIndex directly.
            val validIndex =
                ModelNameParser.getValidModelIndex(currentModelIndex, modelConfig.modelNames)
            val selectedModel =
                ModelNameParser.getModelByIndex(validIndex, modelConfig.modelNames)
            // copy leaves the stored config unchanged; only this variant, with the chosen model,
            // reaches the factory and activeModel.
            val actualModelConfig = modelConfig.copy(selectedModel = selectedModel)

            val service = AIServiceFactory.createService(
                actualModelConfig,
                apiKey,
                modelConfigManager,
                context
            )

            // Lowercasing lets startsWith match any casing of the tag, so "en-GB" gives true and
            // "fr" gives false.
            val language = StringUtils.getAppLanguage(context).lowercase()
            val isEnglish = language.startsWith("en")
            // The key selects which stored history each streaming branch loads and sends along
            // with its sample message.
            val modelKey = actualModelConfig.activeModel()

            // Because this when is an expression with no else, the compiler requires a branch for
            // every FunctionType value, and each branch's last expression is the String stored on
            // success.
            val resultText = when (functionType) {
                FunctionType.CHAT -> {
                    val historyMessages = modelConfigManager.loadHistory(modelKey)
                    val builder = StringBuilder()
                    // collect returns only after the flow completes, so the builder holds every
                    // chunk in arrival order and fullText is the whole reply.
                    service.sendMessage(
                        context = context,
                        message = "Hi",
                        systemProviders = emptyList(),
                        history = historyMessages,
                        useWebSearch = false
                    ).collect { chunk -> builder.append(chunk) }
                    val fullText = builder.toString()
                    fullText
                }

                FunctionType.SUMMARY -> {
                    // This branch and TRANSLATION pass neither service nor actualModelConfig, so
                    // the model resolved above is not handed to these calls.
                    val result = EnhancedAIService.getInstance(context).complete(
                        listOf(
                            "user" to "Connection test: summarize this short dialog.",
                            "assistant" to "Sure, I can help with summaries."
                        )
                    )
                    result
                }

                FunctionType.AUTO_READ -> {
                    // The sample conversation text is picked by isEnglish.
                    val conversationContent =
                        if (isEnglish) "Conversation:\nUser: Connection test question.\nAssistant: Connection test answer."
                        else "chatcontent:\nuser: testissue\u3002\nassistant: testtime\u3002"

                    // An empty memory list is formatted so the prompt has the same shape as when
                    // no memories are stored, which matches the status text passed below.
                    val memoryContext = PromptBuilder.formatMemories(emptyList())
                    val defaultPrompt = PromptBuilder.buildPrompt(
                        language = "",
                        status = "The memory library is empty or no relevant memories were found. You may extract entities freely.",
                        existingMemories = memoryContext,
                        fewShot = "",
                        isEnglish = isEnglish
                    )

                    val autoReadHistory = modelConfigManager.loadHistory(modelKey)
                    val collectedAutoRead = StringBuilder()
                    // Here the built extraction prompt is sent as a system provider, and the
                    // sample conversation as the user message.
                    service.sendMessage(
                        context = context,
                        message = conversationContent,
                        systemProviders = listOf("system" to defaultPrompt),
                        history = autoReadHistory,
                        useWebSearch = false
                    ).collect { chunk ->
                        collectedAutoRead.append(chunk)
                    }
                    collectedAutoRead.toString()
                }

                FunctionType.TRANSLATION -> {
                    val enhancedService = EnhancedAIService.getInstance(context)
                    val result = enhancedService.translateText(
                        "Connection test: translate me.",
                        enhancedService.getDefaultLanguage()
                    )
                    result
                }

                FunctionType.RAG -> {
                    // Both variants pass two numbered snippets with count = 1 and differ only in
                    // query text, snippet text and the isEnglish flag.
                    val ragPrompt = if (isEnglish) {
                        PromptBuilder.buildSnippetPrompt(
                            count = 1,
                            query = "Find the greeting in the snippet.",
                            contextHistory = "<test>",
                            numberedSnippets = "#1 [file: example.txt]\nHello world\n#2 [file: main.kt]\nfun main() {}",
                            isEnglish = true
                        )
                    } else {
                        PromptBuilder.buildSnippetPrompt(
                            count = 1,
                            query = "toincludingsegment\u3002",
                            contextHistory = "<test>",
                            numberedSnippets = "#1 [file: example.txt]\nyou\n#2 [file: main.kt]\nfun main() {}",
                            isEnglish = false
                        )
                    }

                    val ragHistory = modelConfigManager.loadHistory(modelKey)
                    val builder2 = StringBuilder()
                    service.sendMessage(
                        context = context,
                        message = ragPrompt,
                        systemProviders = emptyList(),
                        history = ragHistory,
                        useWebSearch = false
                    ).collect { chunk -> builder2.append(chunk) }
                    val fullText2 = builder2.toString()
                    fullText2
                }

                FunctionType.IMAGE_UNDERSTANDING -> {
                    // CylariaPaths.testFile resolves a fixed relative path. The id "error" is the
                    // failure marker, and throwing sends control to the outer catch, which stores
                    // a failure Result.
                    val tempFile =
                        CylariaPaths.testFile(context, "test/1.jpg")
                    val tempMediaId =
                        CacheStore.storeIfNotExists(tempFile.absolutePath)
                    if (tempMediaId == "error") {
                        throw IllegalStateException("Failed to create test image")
                    }
                    // Cleanup is registered only after the id passed the check, so finally removes
                    // the cache entry and deletes the file even if the request below fails.
                    // runCatching keeps a failed delete from escaping the action.
                    cleanupActions.add {
                        CacheStore.remove(tempMediaId)
                        runCatching { tempFile.delete() }
                    }

                    // The message is the media link for the stored id, a newline, then the
                    // localized analysis prompt.
                    val imagePrompt = MediaLinkBuilder.image(context, tempMediaId) +
                        "\n" + context.getString(R.string.conversation_analyze_image_prompt)
                    val imageTestHistory = modelConfigManager.loadHistory(modelKey)
                    val builder3 = StringBuilder()
                    service.sendMessage(
                        context = context,
                        message = imagePrompt,
                        systemProviders = emptyList(),
                        history = imageTestHistory,
                        useWebSearch = false
                    ).collect { chunk -> builder3.append(chunk) }
                    val fullText3 = builder3.toString()
                    fullText3
                }

                FunctionType.AUDIO_UNDERSTANDING -> {
                    val tempFile =
                        CylariaPaths.testFile(context, "test/1.mp3")
                    // Audio and video register through MediaFileHelper with an explicit MIME type
                    // rather than CacheStore, and otherwise follow the same error check and
                    // cleanup pattern as the image branch.
                    val tempMediaId = MediaFileHelper
                        .storeFileIfNotExists(tempFile.absolutePath, "audio/mpeg")
                    if (tempMediaId == "error") {
                        throw IllegalStateException("Failed to create test audio")
                    }
                    cleanupActions.add {
                        MediaFileHelper.remove(tempMediaId)
                        runCatching { tempFile.delete() }
                    }

                    val audioPrompt = MediaLinkBuilder.audio(context, tempMediaId) +
                        "\n" + context.getString(R.string.conversation_analyze_audio_prompt)
                    val audioTestHistory = modelConfigManager.loadHistory(modelKey)
                    val builder4 = StringBuilder()
                    service.sendMessage(
                        context = context,
                        message = audioPrompt,
                        systemProviders = emptyList(),
                        history = audioTestHistory,
                        useWebSearch = false
                    ).collect { chunk -> builder4.append(chunk) }
                    val fullText4 = builder4.toString()
                    fullText4
                }

                FunctionType.VIDEO_UNDERSTANDING -> {
                    val tempFile =
                        CylariaPaths.testFile(context, "test/1.mp4")
                    // "video/mp4" is passed as the MIME type, matching the .mp4 test path.
                    val tempMediaId = MediaFileHelper
                        .storeFileIfNotExists(tempFile.absolutePath, "video/mp4")
                    if (tempMediaId == "error") {
                        throw IllegalStateException("Failed to create test video")
                    }
                    cleanupActions.add {
                        MediaFileHelper.remove(tempMediaId)
                        runCatching { tempFile.delete() }
                    }

                    val videoPrompt = MediaLinkBuilder.video(context, tempMediaId) +
                        "\n" + context.getString(R.string.conversation_analyze_video_prompt)
                    val videoTestHistory = modelConfigManager.loadHistory(modelKey)
                    val builder5 = StringBuilder()
                    service.sendMessage(
                        context = context,
                        message = videoPrompt,
                        systemProviders = emptyList(),
                        history = videoTestHistory,
                        useWebSearch = false
                    ).collect { chunk -> builder5.append(chunk) }
                    val fullText5 = builder5.toString()
                    fullText5
                }
            }
            // Reached only when the chosen branch returns normally; any exception from a branch
            // skips this assignment.
            testResult.value = Result.success(resultText)
        } catch (e: CancellationException) {
            isTestingConnection.value = false
            throw e
        } catch (e: Exception) {
            // Any other failure becomes a failure Result, including a media branch's
            // IllegalStateException or an error from loading the config or building the service.
            // The method then returns normally.
            testResult.value = Result.failure(e)
        } finally {
            // Actions run in the order they were registered, each wrapped so that one failing
            // cleanup neither stops the rest nor replaces the outcome already stored.
            for (action in cleanupActions) {
                runCatching { action() }
            }
        }

        // This sits outside finally but is still reached after any other Exception, since those
        // are caught above. Cancellation resets the flag before rethrowing; only a Throwable that
        // is not an Exception skips it.
        isTestingConnection.value = false
    }
}
