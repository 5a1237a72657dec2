/*
 * Prepares one chat turn's history and sends the turn either to a deep-search plan runner or to a
 * normal model call, returning a shared stream of reply text. It reads the image and video history
 * limits from preferences and strips media links from older user turns. It then compacts the
 * history against a token budget, falling back to the stripped list if compaction throws. When
 * deep search is on and the message looks complex, a plan manager is registered under the chat key
 * and a producer stream runs the plan. Otherwise any stored plan for that key is dropped and the
 * message goes to the AI service with tools disabled. Both streams are shared on the manager's
 * scope with a callback that removes the chat key's entries from the manager's maps.
 */
package com.cylaria.core.chat

import com.cylaria.R
import com.cylaria.api.chat.brain.TwContextCompressor.CompactionState
import com.cylaria.api.chat.brain.TwContextCompressor
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.llmprovider.MediaLinkParser
import com.cylaria.api.chat.plan.PlanModeManager
import com.cylaria.data.model.ExecutingPlan
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.util.AppLog
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.RegexDsl
import com.cylaria.services.core.AIMessageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import streams.share

/**
 * All inputs of one turn are fixed at construction; memory is a list of (role, content) pairs, and
 * a role equal to "user" marks a user turn for the media limits.
 */
internal class ChatMessageProcessor(
    private val memory: List<Pair<String, String>>,
    private val isDeepSearchEnabled: Boolean,
    private val enhancedAiService: EnhancedAIService,
    private val messageContent: String,
    private val chatKey: String,
    private val workspacePath: String,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val onNonFatalError: suspend (String) -> Unit,
    private val chatId: String,
    private val functionType: FunctionType,
    private val promptFunctionType: PromptFunctionType,
    private val enableThinking: Boolean,
    private val thinkingGuidance: Boolean,
    private val enableMemoryQuery: Boolean,
    private val onTokenLimitExceeded: suspend () -> Unit,
    private val characterName: String?,
    private val avatarUri: String?,
    private val roleCardId: String?,
    private val proxySenderName: String?,
    private val brainSystemPrompt: String
) {
    /**
     * Suspends while reading preferences and while compaction calls the summarizer; the returned
     * stream is shared on AIMessageManager.scope.
     */
    suspend operator fun invoke(scope: CoroutineScope): RegexDsl<String> {
        val apiPreferences = AIMessageManager.apiPreferences
        val imageLimit = apiPreferences.imageHistoryLimit.first()
        val videoLimit = apiPreferences.videoHistoryLimit.first()

        // Strip image links from all but the most recent user turns
        val effectiveKeepImages = if (imageLimit < 0) 0 else imageLimit
        val userCount = memory.count { it.first == "user" }
        // Index of the first user turn that keeps its images: with 5 user turns and a limit of 2
        // this is 3, so user turns 0, 1 and 2 are stripped and 3 and 4 keep theirs.
        val recentStart = (userCount - effectiveKeepImages).coerceAtLeast(0)
        var uIdx = -1

        // uIdx rises before the test, so each non-user message shares the index of the user turn
        // before it; messages ahead of the first user turn keep -1, which is below any
        // recentStart, so they are always treated as old.
        val afterImage: List<Pair<String, String>> = memory.map { msg ->
            if (msg.first == "user") uIdx++
            val isOld = effectiveKeepImages <= 0 || uIdx < recentStart
            if (isOld && MediaLinkParser.hasImageLinks(msg.second)) {
                var cleaned = MediaLinkParser.removeImageLinks(msg.second).trim()
                // If removing the links leaves nothing, a localized placeholder is used so the
                // turn does not go out empty.
                if (cleaned.isBlank()) {
                    cleaned = AIMessageManager.context.getString(R.string.ai_message_image_omitted)
                }
                Pair(msg.first, cleaned)
            } else {
                Pair(msg.first, msg.second)
            }
        }

        // Same for other media links
        val effectiveKeepVideos = if (videoLimit < 0) 0 else videoLimit
        // Runs on the image-stripped list; roles are unchanged, so the user count matches the
        // first pass.
        val mediaUserCount = afterImage.count { it.first == "user" }
        val mediaRecentStart = (mediaUserCount - effectiveKeepVideos).coerceAtLeast(0)
        var mediaUIdx = -1

        val afterMedia: List<Pair<String, String>> = afterImage.map { msg ->
            if (msg.first == "user") mediaUIdx++
            val isOld = effectiveKeepVideos <= 0 || mediaUIdx < mediaRecentStart
            if (isOld && MediaLinkParser.hasMediaLinks(msg.second)) {
                var cleaned = MediaLinkParser.removeMediaLinks(msg.second).trim()
                if (cleaned.isBlank()) {
                    cleaned = AIMessageManager.context.getString(R.string.ai_message_media_omitted)
                }
                Pair(msg.first, cleaned)
            } else {
                Pair(msg.first, msg.second)
            }
        }

        // Budget for compaction only, e.g. maxTokens 8000 with threshold 0.75 gives 6000; a
        // non-positive maxTokens means no limit.
        val effectiveMaxTokens = if (maxTokens > 0) {
            (maxTokens * tokenUsageThreshold).toInt()
        } else {
            Int.MAX_VALUE
        }

        // Compaction failures fall back to the uncompacted history
        val compactResult = runCatching {
            // Compaction state lives in a shared map keyed by chatKey, so it carries over between
            // turns of the same chat and is created on first use.
            val state = AIMessageManager.compactionStates.getOrPut(chatKey) { CompactionState() }
            TwContextCompressor.compactHistory(state, afterMedia, effectiveMaxTokens) { messages ->
                enhancedAiService.summarizeHistory(messages)
            }
        }.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }
        val processedHistory = if (compactResult.isSuccess) {
            compactResult.getOrThrow().messages
        } else {
            afterMedia
        }

        // Compares the original memory with afterMedia rather than the compacted history, so the
        // log line appears only when link stripping changed something; it counts messages that
        // hold links, not the links themselves.
        val beforeImageCount = memory.count { MediaLinkParser.hasImageLinks(it.second) }
        val afterImageCount = afterMedia.count { MediaLinkParser.hasImageLinks(it.second) }
        if (beforeImageCount != afterImageCount) {
            AppLog.debug("AIMessageManager", "historyimage: limit=$imageLimit, before=$beforeImageCount, after=$afterImageCount")
        }

        val beforeMediaCount = memory.count { MediaLinkParser.hasMediaLinks(it.second) }
        val afterMediaCount = afterMedia.count { MediaLinkParser.hasMediaLinks(it.second) }
        if (beforeMediaCount != afterMediaCount) {
            AppLog.debug("AIMessageManager", "historyvideo: limit=$videoLimit, before=$beforeMediaCount, after=$afterMediaCount")
        }

        if (isDeepSearchEnabled) {
            val context = AIMessageManager.context
            val planModeManager = PlanModeManager(context, enhancedAiService)

            val complexKeywords = listOf(
                context.getString(R.string.plan_complexity_analyze),
                context.getString(R.string.plan_complexity_compare),
                context.getString(R.string.plan_complexity_research),
                context.getString(R.string.plan_complexity_investigate),
                context.getString(R.string.plan_complexity_summarize),
                context.getString(R.string.plan_complexity_evaluate),
                context.getString(R.string.plan_complexity_plan),
                context.getString(R.string.plan_complexity_design),
                context.getString(R.string.plan_complexity_develop),
                context.getString(R.string.plan_complexity_detailed),
                context.getString(R.string.plan_complexity_comprehensive),
                context.getString(R.string.plan_complexity_in_depth),
                context.getString(R.string.plan_complexity_systematic),
                context.getString(R.string.plan_complexity_comprehensive_synthetic),
                context.getString(R.string.plan_complexity_multi_angle),
                context.getString(R.string.plan_complexity_steps),
                context.getString(R.string.plan_complexity_solution),
                context.getString(R.string.plan_complexity_several),
                context.getString(R.string.plan_complexity_multiple_aspects),
                context.getString(R.string.plan_complexity_detailed_explain),
                context.getString(R.string.plan_complexity_specific_analysis),
                context.getString(R.string.plan_complexity_how_to_implement),
                context.getString(R.string.plan_complexity_implementation_plan)
            )

            // A request counts as complex if it contains any keyword, ignoring case, or is longer
            // than 50 characters, so a 51-character message takes the deep path even without a
            // keyword.
            val isComplexRequest =
                messageContent.let { c -> complexKeywords.any { c.contains(it, ignoreCase = true) } } ||
                    messageContent.length > 50

            if (isComplexRequest) {
                // The plan manager is stored before the stream starts; the share callback removes
                // it together with the chat state.
                AIMessageManager.deepSearchPlans[chatKey] = planModeManager
                AppLog.debug("AIMessageManager", "enabledeepmodeprocessmessage")
                enhancedAiService.executingPlan.value = ExecutingPlan(AIMessageManager.context.getString(R.string.ai_message_executing_deep_search))
                // The runner gets the compacted history and the raw maxTokens and threshold, not
                // effectiveMaxTokens.
                return ProducerStream(DeepSearchPlanRunner(planModeManager, messageContent, processedHistory, workspacePath, maxTokens, tokenUsageThreshold, onNonFatalError)).share(AIMessageManager.scope) {
                    AIMessageManager.deepSearchPlans.remove(chatKey)
                    AIMessageManager.chatStates.remove(chatKey)
                }
            }

            // A simple request drops any plan left under this key by an earlier turn.
            AIMessageManager.deepSearchPlans.remove(chatKey)
            AppLog.debug("AIMessageManager", "messagenotdeepmode\uff0cusingnormalmode")
        } else {
            AIMessageManager.deepSearchPlans.remove(chatKey)
        }

        // Read only on the normal path; ignoreSystemPrompt is its negation.
        val isSystemPromptEnabled = apiPreferences.systemPromptEnabled.first()

        // Tools are always off here, and maxTokens goes through unscaled, with the threshold
        // passed alongside.
        return enhancedAiService.sendMessage(
            messageContent = messageContent,
            chatId = chatId,
            chatHistory = processedHistory,
            workspacePath = workspacePath,
            functionType = functionType,
            promptFunctionType = promptFunctionType,
            enableThinking = enableThinking,
            thinkingGuidance = thinkingGuidance,
            enableMemoryQuery = enableMemoryQuery,
            enableTools = false,
            maxTokens = maxTokens,
            tokenUsageThreshold = tokenUsageThreshold,
            onNonFatalError = onNonFatalError,
            onTokenLimitExceeded = onTokenLimitExceeded,
            characterName = characterName,
            avatarUri = avatarUri,
            roleCardId = roleCardId,
            proxySenderName = proxySenderName,
            ignoreSystemPrompt = !isSystemPromptEnabled,
            brainSystemPrompt = brainSystemPrompt
        ).share(AIMessageManager.scope) {
            // The same cleanup as the deep-search path: both the plan and the chat state for this
            // key are removed.
            AIMessageManager.deepSearchPlans.remove(chatKey)
        AIMessageManager.chatStates.remove(chatKey)
        }
    }
}
