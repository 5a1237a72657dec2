/*
 * Runs a background pass that asks a language model to turn the latest conversation into long-term
 * memory changes. A caller hands over the conversation through scheduleUpdate, which starts
 * processConversation on a shared IO scope; runs are throttled by a ten-second window and
 * serialized by a mutex. Each run strips system messages and memory tags, searches existing
 * memories for related entries, and builds a prompt that defines the JSON shape applyDecisions
 * expects. The model's reply is cleaned of thinking and search blocks and then applied as creates,
 * updates, merges and deletes. A Unit signal goes out on updates only when at least one memory was
 * changed.
 */
package com.cylaria.api.chat.library

import android.content.Context
import app.support.JsonExtractor
import com.cylaria.api.chat.brain.MemoryEntry
import com.cylaria.api.chat.brain.MemoryManager
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.UserPreferencesStore
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

object BackgroundMemoryUpdater {
    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later scheduleUpdate calls
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex() // 确保更新顺序，防止并发冲突
    private var lastRunMillis: Long = 0 // 防抖，防止更新太频繁

    /**
     * With one slot of extra buffer, tryEmit does not suspend. Because the event carries only
     * Unit, a dropped emission while one is already pending loses no information.
     */
    private val updateEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Read-only view for observers that reload memories after a background change.
     */
    val updates: SharedFlow<Unit> = updateEvents.asSharedFlow()

    /**
     * Returns at once and does the work in a coroutine. The list is not copied here, so it is read
     * only when the coroutine reaches the filter step.
     */
    fun scheduleUpdate(
        context: Context,
        conversationHistory: ArrayList<Pair<String, String>>,
        aiResponse: String,
        aiService: AIService
    ) {
        scope.launch {
            processConversation(context, conversationHistory, aiResponse, aiService)
        }
    }

    /**
     * Order of steps: throttle check, lock, filter history, search related memories, model call,
     * token accounting, response cleanup, apply decisions, notify. Every failure inside the lock
     * is logged rather than thrown.
     */
    private suspend fun processConversation(
        context: Context,
        history: List<Pair<String, String>>,
        aiResponse: String,
        aiService: AIService
    ) {
        // 防抖动：如果上次更新在10秒内，则跳过
        val now = System.currentTimeMillis()
        // The timestamp is checked and set before the mutex is taken. For example, a run at 0 ms
        // makes a call at 9,999 ms skip, while a call at 10,000 ms proceeds.
        if (now - lastRunMillis < 10_000) {
            AppLog.debug("BackgroundMemoryUpdater", "Rate limited, skipping")
            return
        }
        lastRunMillis = now

        // withLock releases the mutex on the early returns below as well, so a skipped run never
        // blocks the next one.
        mutex.withLock {
            try {
                val profileNames = UserPreferencesStore.getInstance().profileNames.first()

                val memoryManager = MemoryManager.get(context)

                // 过滤对话历史，移除系统消息
                val userAssistantHistory = history.filter { it.first != "system" }.map { (role, content) -> 
                    if (role == "user") {
                        // 移除用户消息中的任何<memory>标签
                        role to content.replace("<memory>.*?</memory>".toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), "").trim()
                    } else {
                        // Only user turns lose their memory tags; assistant and tool content
                        // passes through unchanged. The pattern is non-greedy and spans lines, so
                        // each tagged block is removed separately.
                        role to content
                    }
                }
                // The list is empty when the history held only system messages.
                if (userAssistantHistory.isEmpty()) {
                    AppLog.debug("BackgroundMemoryUpdater", "No history, skipping")
                    return
                }

                // A user turn that consisted only of a memory block trims to an empty string, so
                // this check also skips it.
                val lastUserMessage = userAssistantHistory.lastOrNull { it.first == "user" }?.second ?: ""
                if (lastUserMessage.isEmpty()) {
                    AppLog.debug("BackgroundMemoryUpdater", "No user message, skipping")
                    return
                }

                // --- 获取相关记忆 ---
                val searchQuery = "$lastUserMessage\n${aiResponse.take(1000)}"
                // The query joins the last user message with at most 1000 characters of the reply.
                // Up to 10 hits become the existing-memory list in the prompt, which gives the
                // model exact titles to update, merge or delete.
                val relatedMemories = memoryManager.search(searchQuery, 10)

                val existingCategories = memoryManager.getCategories()

                // The prompt lists current categories so the model can reuse them rather than
                // invent near-duplicates.
                val systemPrompt = buildSystemPrompt(relatedMemories, existingCategories)
                val queryText = buildConversationText(aiResponse, userAssistantHistory)
                
                // 构建请求历史
                val requestHistory = listOf(
                    "system" to systemPrompt,
                    "user" to queryText
                )
                
                // Collects the model's streamed text; it is read only after invoke returns.
                val responseBuilder = StringBuilder()

                // 切换回IO线程进行网络调用
                withContext(Dispatchers.IO) {
                    // The call runs while the mutex is held, so a queued run waits for the whole
                    // model reply.
                    ChatReplyStreamer(aiService, context, queryText, requestHistory, responseBuilder).invoke()
                }

                // 处理成本
                val prefs = ApiPreferences.getInstance(context)
                // Token counts are read from aiService after the call, so they describe this
                // extraction request.
                prefs.saveTokenUsage(aiService.getProviderModel(), aiService.getInputTokenCount(), aiService.getOutputTokenCount(), aiService.getCachedInputTokenCount())
                // saveTokenUsage also counts the request.

                // --- 应用决定 ---
                val rawResponse = responseBuilder.toString()
                // 在解析JSON前，移除任何<think>和<search>标签
                val cleanedResponse = rawResponse
                    .replace("""<think(?:ing)?>.*?(</think(?:ing)?>|\z)""".toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), "")
                    .replace("""<search>.*?(</search>|\z)""".toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), "")
                    .trim()
                // The cleanup patterns accept an unclosed tag up to the end of the text (the \z
                // branch). For example, "<think>abc" with no closing tag is removed entirely,
                // which keeps reasoning text out of the JSON extraction.
                val changed = applyDecisions(memoryManager, cleanedResponse)
                if (changed) {
                    // No event is sent when the model returned {} or nothing applied, so observers
                    // reload only on real changes.
                    updateEvents.tryEmit(Unit)
                }
                AppLog.debug("BackgroundMemoryUpdater", "Background memory update completed successfully")

            } catch (e: Exception) {
                // Errors from preferences, search, the model call or token saving all end the run
                // here; memory changes already applied stay in place.
                AppLog.errorWithThrowable("BackgroundMemoryUpdater", "Failed to process conversation for memory", e)
            }
        }
    }

    /**
     * Applies sections in a fixed order: new, update, merge, delete. The result is true once any
     * add or delete ran, even if a later entry throws.
     */
    private suspend fun applyDecisions(memoryManager: MemoryManager, response: String): Boolean {
        var anyChanged = false
        try {
            // 从回复中提取JSON对象
            val jsonStr = JsonExtractor.extract(response)

            // 增加一个检查，如果提取出的内容看起来不像一个JSON对象，就直接返回
            if (jsonStr.isEmpty() || !jsonStr.startsWith("{")) {
                AppLog.debug("BackgroundMemoryUpdater", "No valid JSON in response, skipping")
                // Rejects extraction results that are empty or do not start with an object brace,
                // such as a bare array.
                return anyChanged
            }
            
            // 检查是否表示这种对话是琐碎的
            if (jsonStr == "{}") {
                // An exact "{}" is the prompt's signal for a trivial conversation. Whitespace
                // inside the braces would instead parse as an object with no sections and also
                // change nothing.
                AppLog.debug("BackgroundMemoryUpdater", "Conversation deemed trivial, no memory changes")
                return anyChanged
            }

            // 记录模型打算做什么
            val decisions = JSONObject(jsonStr)
            // Logs the decisions indented by two spaces for readability.
            AppLog.debug("BackgroundMemoryUpdater", "Processing memory decisions:\n${decisions.toString(2)}")
            
            // 处理创建
            decisions.optJSONArray("new")?.let { newMemories ->
                for (i in 0 until newMemories.length()) {
                    // Entries are positional arrays matching the prompt's "new" format. A
                    // malformed entry throws and stops all later processing, including the update,
                    // merge and delete sections.
                    val memData = newMemories.getJSONArray(i)
                    val title = memData.getString(0)
                    val content = memData.getString(1)
                    val tags = memData.optJSONArray(2)?.let { tagsArray ->
                        (0 until tagsArray.length()).map { tagsArray.getString(it) }
                    } ?: emptyList()
                    // A missing fourth element falls back to the "general" category.
                    val category = memData.optString(3, "general")
                    AppLog.debug("BackgroundMemoryUpdater", "Creating new memory: '$title'")
                    // New memories get a fixed importance of 5 and a source label that marks them
                    // as background extractions.
                    memoryManager.add(title, content, category, 5, "background_extraction", tags)
                    anyChanged = true
                }
            }

            // 处理更新
            decisions.optJSONArray("update")?.let { updates ->
                for (i in 0 until updates.length()) {
                    val updateData = updates.getJSONArray(i)
                    val titleToUpdate = updateData.getString(0)
                    val newContent = updateData.getString(1)
                    val reason = updateData.getString(2)
                    // isNull is true for both a missing index and JSON null. For example,
                    // ["T","c","r"] yields importance 5.
                    val importance = if (updateData.isNull(3)) 5 else updateData.getInt(3)
                    
                    // Search results are only candidates; an entry is used only when its title
                    // matches exactly, ignoring case, which is why the prompt demands exact
                    // titles.
                    val existingMem = memoryManager.search(titleToUpdate, 5).firstOrNull { it.title.equals(titleToUpdate, ignoreCase = true) }
                    if (existingMem != null) {
                        AppLog.debug("BackgroundMemoryUpdater", "Updating memory: '$titleToUpdate'. Reason: $reason")
                        // Keeps the stored title, category and tags; only the content and
                        // importance come from the model.
                        memoryManager.add(existingMem.title, newContent, existingMem.category, importance, "background_extraction_update", existingMem.tags)
                        anyChanged = true
                    } else {
                        AppLog.warn("BackgroundMemoryUpdater", "Could not find memory to update: '$titleToUpdate'")
                    }
                }
            }

            // 处理合并
            decisions.optJSONArray("merge")?.let { merges ->
                for (i in 0 until merges.length()) {
                    val mergeData = merges.getJSONObject(i)
                    // Source titles are read as strings, as the prompt's merge object specifies.
                    val sourceTitles = mergeData.getJSONArray("source_titles").let { numbers ->
                        (0 until numbers.length()).map { numbers.getString(it) }
                    }
                    val newTitle = mergeData.getString("new_title")
                    val newContent = mergeData.getString("new_content")
                    val newTags = mergeData.optJSONArray("new_tags")?.let { tagsArray ->
                        (0 until tagsArray.length()).map { tagsArray.getString(it) }
                    } ?: emptyList()
                    val newCategory = mergeData.optString("category_path", "general")

                    // Titles with no exact match are dropped silently. For example, with sources
                    // ["A","B"] and only A found, A is deleted and the merged memory is still
                    // added.
                    val sourceMems = sourceTitles.mapNotNull { title ->
                        memoryManager.search(title, 5).find { it.title.equals(title, ignoreCase = true) }
                    }
                    // When no source is found, the merged memory is not created at all.
                    if (sourceMems.isNotEmpty()) {
                        AppLog.debug("BackgroundMemoryUpdater", "Merging ${sourceMems.map { it.title }} -> '$newTitle'")
                        // Sources are deleted before the merged entry is added, and the merged
                        // entry gets importance 6.
                        sourceMems.forEach { memoryManager.delete(it.id) }
                        memoryManager.add(newTitle, newContent, newCategory, 6, "background_extraction_merge", newTags)
                        anyChanged = true
                    }
                }
            }

            // 处理删除
            decisions.optJSONArray("delete")?.let { deletions ->
                for (i in 0 until deletions.length()) {
                    // Delete entries are plain title strings, not arrays.
                    val titleToDelete = deletions.getString(i)
                    val memToDelete = memoryManager.search(titleToDelete, 5).find { it.title.equals(titleToDelete, ignoreCase = true) }
                    if (memToDelete != null) {
                        AppLog.debug("BackgroundMemoryUpdater", "Deleting memory: '$titleToDelete'")
                        memoryManager.delete(memToDelete.id)
                        anyChanged = true
                    } else {
                        AppLog.warn("BackgroundMemoryUpdater", "Could not find memory to delete: '$titleToDelete'")
                    }
                }
            }

        } catch (e: Exception) {
            // Logs the full response text to help diagnose format mismatches.
            AppLog.errorWithThrowable("BackgroundMemoryUpdater", "Failed to parse memory decisions: $response", e)
            return anyChanged
        }
        return anyChanged
    }

    /**
     * Formats each existing memory like a "new" entry, so the model sees titles in the same shape
     * it must return. For example, tags [a, b] print as ["a", "b"].
     */
    private fun buildSystemPrompt(existingMemories: List<MemoryEntry>, existingCategories: List<String>): String {
        val existingMemoriesStr = if (existingMemories.isNotEmpty()) {
            "Existing memories:\n" + existingMemories.joinToString("\n") { 
                """["${it.title}", "${it.content}", ${it.tags.map { t -> "\"$t\"" }}, "${it.category}"]"""
            }
        } else {
            "No existing memories yet."
        }
        
        // With no categories this leaves a blank line in the prompt.
        val existingCategoriesStr = if (existingCategories.isNotEmpty()) {
            "Existing categories: " + existingCategories.joinToString(", ")
        } else {
            ""
        }
        
        // The output format below must stay in step with applyDecisions: arrays for new and
        // update, objects for merge, and strings for delete.
        return """
You are a knowledge extraction expert. Analyze the conversation and extract valuable long-term knowledge to maintain the AI agent's memory.

$existingMemoriesStr

$existingCategoriesStr

[Memory Update Principles]:
- Your core task is to learn information BEYOND the AI's built-in knowledge.
- RECORD:
  - User-provided personal information, preferences, project details
  - Unique concepts produced in the conversation
  - File contents or data summaries the AI cannot obtain through normal channels
  - Events outside the AI's knowledge cutoff
  - Technical decisions, configurations, and their rationale
- SKIP:
  - Common, widely-known facts
  - Trivial small talk with no lasting value
  - Repetition of existing knowledge without new information
- UPDATE existing memories when new info improves/corrects/supplements them
- MERGE memories that describe the same concept from different angles
- DELETE memories that are now incorrect or obsolete

[Output Format]: Return compact JSON:
```json
{
  "new": [
    ["Title", "Content", ["tag1", "tag2"], "category_path"]
  ],
  "update": [
    ["Existing memory title to update", "New full content", "Reason", importance_1_to_10]
  ],
  "merge": [
    {
      "source_titles": ["Memory A", "Memory B"],
      "new_title": "Merged title",
      "new_content": "Merged content",
      "new_tags": ["tags"],
      "category_path": "category"
    }
  ],
  "delete": ["Title of memory to delete if it's now wrong"]
}
```

[Important]:
- MOST IMPORTANT: If the conversation is trivial (small talk) with no valuable long-term knowledge, return an empty JSON object `{}`.
- Only extract genuinely useful, lasting knowledge.
- Category paths should be meaningful and hierarchical (e.g., "projects/sample_app", "preferences/coding_style").
- Prefer reusing existing categories over creating new ones.
- Title should be concise and descriptive. Content should be comprehensive.
- For updates: use the EXACT title of the existing memory to update.
- For deletes: use the EXACT title of the memory to delete.

Only return a valid JSON object. Do not add any other content.
""".trimIndent()
    }

    /**
     * The final reply is appended separately from the numbered history.
     */
    private fun buildConversationText(aiResponse: String, history: List<Pair<String, String>>): String {
        return buildString {
            appendLine("Conversation to analyze:\n")
            // This takes the last 10 turns of the filtered history, numbered from
            // #1. Each is cut to 3000 characters, as is the final reply.
            history.takeLast(10).forEachIndexed { index, (role, content) ->
                val displayRole = when (role) {
                    "assistant" -> "AI"
                    "user" -> "User"
                    "tool" -> "Tool"
                    else -> role
                }
                // Numbering is relative to the window. For example, with 14 filtered turns, turns
                // 5 to 14 appear as #1 to #10.
                appendLine("#${index + 1} $displayRole: ${content.take(3000)}")
            }
            // A leading newline separates the reply from the numbered turns.
            appendLine("\nAI's final response:")
            appendLine(aiResponse.take(3000))
        }
    }
}
