/*
 * Turns a finished AI reply into chat output: one whole message or, in waifu mode when the content
 * qualifies, a series of per-sentence messages sent with pauses like typing. MessageProcessingJob
 * reads the preferences and picks the path with shouldSplitMessage. On the split path it launches
 * SentenceDelayJob on brain.dataSource in Dispatchers.IO. Otherwise it runs FinalMessageJob on the
 * main dispatcher and waits for it. SentenceDelayJob pauses between sentences and hands each one
 * to SentenceEmitJob on the main dispatcher. A shared Ref.BooleanRef tells the caller of
 * ChatRuntime.launch which path was taken, since only the split path is still running after invoke
 * returns.
 */
package com.cylaria.services.core

import app.support.TextSegmenter
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.util.AppLog
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Carries one reply's content and turn state; deferTurnCompleteToAsyncJob is written here and read
 * by the caller after invoke returns.
 */
private class MessageProcessingJob(
    private val brain: BrainToolService,
    private val finalContent: String,
    private val deferTurnCompleteToAsyncJob: Ref.BooleanRef,
    private val roleCardId: String,
    private val aiMessage: ChatMessage2,
    private val shouldNotifyTurnComplete: Boolean,
    private val serviceForTurnComplete: EnhancedAIService?,
    private val activeChatId: String?,
    private val chatId: String?,
    private val skipFinalAutoRead: Boolean,
) {
    /**
     * Returns the launched Job on the split path, so sentences may still be going out, or Unit
     * once the whole message has been shown.
     */
    suspend operator fun invoke(): Any {
            val brain = brain
            val finalContent = finalContent
            val context = brain.context

            val preferences = WaifuPreferences.getInstance(context)
            // first() takes the current stored value once and does not follow later changes.
            val waifuModeEnabled = preferences.enableWaifuMode.first()

            // The && short-circuits, so the content check only runs when waifu mode is on.
            val shouldSplit = waifuModeEnabled && shouldSplitMessage(finalContent)

            // Falls back to an empty provider and model pair when there is no enhanced service or
            // the lookup throws, so a failed lookup never stops the reply.
            val (provider, model) =
                try {
                    brain.chatViewModel.service.enhancedAIService?.getProviderAndModel(FunctionType.CHAT)
                        ?: ("" to "")
                } catch (e: Exception) {
                    AppLog.errorWithThrowable(
                        "MessageProcessingDelegate",
                        "getproviderandmodelinformationfailed: ${e.message}",
                        e
                    )
                    "" to ""
                }

            if (shouldSplit) {
                // Set before the launch, so the flag is already true when invoke returns to
                // ChatRuntime.launch, which passes it on as the result.
                deferTurnCompleteToAsyncJob.element = true
                AppLog.debug(
                    "MessageProcessingDelegate",
                    "Waifumodeenabled，startcreateindependentmessage，contentlong: ${finalContent.length}"
                )

                // Milliseconds per character; SentenceDelayJob multiplies it by each sentence's
                // length.
                val charDelay = preferences.charDelay.first().toLong()
                val removePunctuation = preferences.removePunctuation.first()

                // Any failure reading the character card falls back to the fixed name, so every
                // sentence message carries a role name.
                val currentRoleName =
                    try {
                        val characterCard =
                            brain.preferences.observeCharacterCard(roleCardId).first()
                        characterCard.name
                    } catch (e: Exception) {
                        "Cylaria"
                    }

                // The job runs in brain.dataSource rather than in this coroutine, so invoke does
                // not wait for the pauses between sentences.
                return brain.dataSource.launch(Dispatchers.IO) {
                    SentenceDelayJob(
                        charDelay = charDelay,
                        removePunctuation = removePunctuation,
                        finalContent = finalContent,
                        currentRoleName = currentRoleName,
                        provider = provider,
                        modelName = model,
                        shouldNotifyTurnComplete = shouldNotifyTurnComplete,
                        serviceForTurnComplete = serviceForTurnComplete,
                        brain = brain,
                        activeChatId = activeChatId,
                        chatId = chatId
                    ).invoke()
                }
            } else {
                // The whole reply keeps every field of aiMessage and only takes the final content.
                val finalMessage = aiMessage.copy(content = finalContent)
                // In waifu mode the reply is stored as this job hands it over (AIMessageManager's
                // storeReply): whole here, after its question and with its model, or sentence by sentence.
                if (waifuModeEnabled && chatId != null && finalContent.isNotEmpty()) {
                    ChatHistoryRepository.getInstance(context).addMessage(chatId,
                        finalMessage.copy(timestamp = System.currentTimeMillis(), provider = provider, modelName = model), null)
                }
                // Run on the main dispatcher and awaited, so the message is shown before invoke
                // returns; outside waifu mode this path saves nothing to the history itself.
                withContext(Dispatchers.Main) {
                    FinalMessageJob(
                        chatId = chatId,
                        brain = brain,
                        finalMessage = finalMessage,
                        skipFinalAutoRead = skipFinalAutoRead,
                        finalContent = finalContent
                    ).invoke()
                }
                return Unit
            }
        }

    // Decides whether the reply is shown as several separate messages.
    private fun shouldSplitMessage(content: String): Boolean {
        if (content.isBlank()) return false
        // Marked segments decide first: two or more non-blank marked segments split, as does one
        // alongside non-blank plain text; a single marked segment alone does not.
        val segments = TextSegmenter.parseSegments(content)
        val markedCount = segments.count { it.isMarked && it.text.isNotBlank() }
        if (markedCount > 0) {
            val hasPlainText = segments.any { !it.isMarked && it.text.isNotBlank() }
            return markedCount > 1 || hasPlainText
        }
        // With no marked segments, an emotion tag pair in the raw content forces a split on its
        // own, even for a single sentence.
        val hasEmotion = Pattern.compile("<emotion[^>]*>.*?</emotion>").matcher(content).find()
        val cleanText = TextSegmenter.cleanText(content)
        // Content that is blank after cleaning is never split, even if it held an emotion tag.
        if (cleanText.isBlank()) return false
        val hasEndPunctuation =
            Pattern.compile("[\u3002\uff01\uff1f.!?~\uff5e\u2026]|\\Q...\\E").matcher(cleanText).find()
        // The length check uses the cleaned text, while the sentence count below uses the raw
        // content.
        val isLongEnough = cleanText.length >= 10
        val sentences = TextSegmenter.splitSentences(content, false)
        val hasMultipleSentences = sentences.size > 1
        // && binds tighter than ||, so this reads hasEmotion || (punctuation && length &&
        // sentences); e.g. a cleaned text of 8 characters with two sentences and no emotion tag
        // stays whole.
        val result = hasEmotion || hasEndPunctuation && isLongEnough && hasMultipleSentences
        AppLog.debug(
            "WaifuMessageProcessor",
            "shouldSplitMessage - including: $hasEmotion, : ${sentences.size}, result: $result"
        )
        return result
    }

    /**
     * Sends the reply sentence by sentence with pauses, then signals the end of the turn.
     */
    private class SentenceDelayJob(
        private val charDelay: Long,
        private val removePunctuation: Boolean,
        private val finalContent: String,
        private val currentRoleName: String,
        private val provider: String,
        private val modelName: String,
        private val shouldNotifyTurnComplete: Boolean,
        private val serviceForTurnComplete: EnhancedAIService?,
        private val brain: BrainToolService,
        private val activeChatId: String?,
        private val chatId: String?
    ) {
        suspend operator fun invoke() {
                AppLog.debug(
                    "MessageProcessingDelegate",
                    "startWaifuindependentmessagecreate，: ${charDelay}ms/，: $removePunctuation"
                )
                // removePunctuation is applied here, so the emitted sentences can differ from the
                // ones shouldSplitMessage counted with false.
                val sentences =
                    TextSegmenter.splitSentences(finalContent, removePunctuation)
                AppLog.debug("MessageProcessingDelegate", "out${sentences.size}")
                sentences.forEachIndexed { index, sentence ->
                    val timeMs = sentence.length * charDelay
                    // E.g. charDelay 100: a 4-character sentence gets 300, a 12-character one
                    // 1200, a 50-character one 5000 capped to 3000.
                    val baseDelay =
                        when {
                            sentence.length <= 5 -> 300L
                            timeMs > 3000 -> 3000L
                            else -> timeMs
                        }

                    // Jitter of up to 20% either way; both bounds are inclusive and truncated
                    // toward zero, e.g. base 1200 gives -240..240 and a pause of 960..1440.
                    val randomRange = (-0.2 * baseDelay).toLong()..(0.2 * baseDelay).toLong()
                    val randomOffset = randomRange.random()

                    // The 300 ms floor also trims short-sentence jitter: base 300 with -60..60
                    // ends in 300..360, and charDelay 0 always gives 300.
                    val finalDelay = (baseDelay + randomOffset).coerceAtLeast(300)

                    // The first sentence goes out at once; only later ones wait.
                    if (index > 0) {
                        AppLog.debug(
                            "MessageProcessingDelegate",
                            "current: ${sentence.length}, : ${finalDelay}ms"
                        )
                        delay(finalDelay)
                    }

                    AppLog.debug(
                        "MessageProcessingDelegate",
                        "create${index + 1}independentmessage: $sentence"
                    )

                    // Each sentence becomes a new ChatMessage2 rather than a copy of the reply;
                    // adding 10 ms per index keeps later sentences after earlier ones even when
                    // the clock reads the same millisecond.
                    val singleMessage =
                        ChatMessage2(
                            role = "ai",
                            content = sentence,
                            timestamp = System.currentTimeMillis() + index * 10,
                            roleName = currentRoleName,
                            provider = provider,
                            modelName = modelName
                        )

                    // Saving and view updates run on the main dispatcher, one sentence at a time,
                    // before the next pause starts.
                    withContext(Dispatchers.Main) {
                        SentenceEmitJob(
                            chatId = chatId,
                            brain = brain,
                            sentenceMessage = singleMessage,
                            sentence = sentence,
                            index = index,
                            sentences = sentences
                        ).invoke()
                    }
                }
                AppLog.debug("MessageProcessingDelegate", "Waifuindependentmessagecreatedone")
                // Runs after the last sentence, and also when splitting yields no sentences; it
                // needs both the flag and a non-null service.
                if (shouldNotifyTurnComplete) {
                    serviceForTurnComplete?.let { brain.onChatReady(activeChatId, it) }
                }
            }

        /**
         * Publishes one sentence message and reports activity for it.
         */
        private class SentenceEmitJob(
            private val chatId: String?,
            private val brain: BrainToolService,
            private val sentenceMessage: ChatMessage2,
            private val sentence: String,
            private val index: Int,
            private val sentences: List<String>
        ) {
            suspend operator fun invoke() {
                    // Without a chat id the sentence is neither saved nor shown, but it can still
                    // be read aloud and still counts toward activity.
                    if (chatId != null) {
                        ChatHistoryRepository.getInstance(brain.context).addMessage(chatId, sentenceMessage, null)
                        brain.streamViewModel(chatId, sentenceMessage)
                    }
                    if (brain.isAutoReadEnabled()) {
                        brain.onError(sentence, true)
                    }
                    // Only the last sentence marks activity; earlier ones go through emitThrottled
                    // instead.
                    if (index == sentences.lastIndex) {
                        BrainToolService.markActivity(brain, chatId)
                    } else {
                        BrainToolService.emitThrottled(brain, chatId)
                    }
            }
        }
    }

    /**
     * Shows the whole reply in the view; it does not save it to the history.
     */
    private class FinalMessageJob(
        private val chatId: String?,
        private val brain: BrainToolService,
        private val finalMessage: ChatMessage2,
        private val skipFinalAutoRead: Boolean,
        private val finalContent: String
    ) {
        suspend operator fun invoke() {
                if (chatId != null) {
                    brain.streamViewModel(chatId, finalMessage)
                }
                // skipFinalAutoRead applies only here; split sentences are always read when reading
                // aloud is on.
                if (brain.isAutoReadEnabled() && !skipFinalAutoRead) {
                    brain.onError(finalContent, true)
                }
                // Activity is marked even when chatId is null.
                BrainToolService.markActivity(brain, chatId)
        }
    }
}

/**
 * Hands the finished reply of this runtime's chat to [MessageProcessingJob]: published whole, or in
 * waifu mode one message per sentence; a whole reply is read aloud when [isAutoReadEnabled], the
 * sentences when reading aloud is on. True when the job took over the end of the turn (its
 * sentences are still going out).
 */
internal suspend fun ChatRuntime.launch(
    delegate: MessageProcessingDelegate,
    aiMessageId: String,
    message: ChatMessage2,
    content: String,
    isAutoReadEnabled: Boolean,
    aiService: EnhancedAIService?,
    restartedFromAiMessageId: String?,
    isRestart: Boolean
): Boolean {
    // The same id is passed as both activeChatId and chatId.
    val chatId = delegate.chatIdOf(this)
    // Starts false; only the split path in MessageProcessingJob sets it.
    val deferTurnComplete = Ref.BooleanRef()
    // The role card id is read once from the active character card flow; isAutoReadEnabled is
    // passed both as shouldNotifyTurnComplete and, negated, as skipFinalAutoRead.
    MessageProcessingJob(delegate, content, deferTurnComplete, delegate.preferences.activeCharacterCardIdFlow.first(), message,
        isAutoReadEnabled, aiService, chatId, chatId, !isAutoReadEnabled).invoke()
    // True means invoke returned with the sentence job still running, and onChatReady is still to
    // come from that job.
    return deferTurnComplete.element
}
