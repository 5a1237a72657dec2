/*
 * Performs a single memory-extraction pass over the chat transcript held by the runner. It
 * resolves the CHAT function's model config and builds a standalone AI service from it. It
 * condenses the history into roughly 60,000 characters of labelled text and puts a list of already
 * stored memories ahead of it, so the model can refer to them by exact title. The streamed reply
 * is gathered into one string and handed to AutoRememberProcessor.executeOperations, which applies
 * it to the same MemoryManager and reports counts. An exception at config lookup, at service
 * creation or anywhere later becomes an AutoRememberResult carrying an error string instead of
 * propagating.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one auto-remember pass: asks the CHAT model to compile memories and watches
 * from the conversation, then applies the returned operations to [memoryManager].
 */
internal class AutoRememberRunner(
    private val context: Context,
    private val memoryManager: MemoryManager,
    private val filteredHistory: List<Pair<String, String>>
) {

    /**
     * Declared as a member extension operator, so it can be called as scope() only where this
     * runner is also an implicit receiver, for example inside with(runner). Each call runs one
     * full pass with a newly built service, so calling it twice sends two model requests.
     */
    suspend operator fun CoroutineScope.invoke(): AutoRememberResult {
        try {
            // 1. Get CHAT model config
            val modelConfig = try {
                // The shared EnhancedAIService singleton is used only to read the function config;
                // the request itself goes through the temporary service built below.
                val aiService = EnhancedAIService.getInstance(context)
                aiService.functionalConfigManager.getConfigForFunction(FunctionType.CHAT)
            } catch (e: Exception) {
                AppLog.warn("TwAutoRememberProcessor", "Failed to get CHAT model config: ${e.message}")
                // Returning here skips service creation and the model call entirely; a null
                // exception message appears in the error text as the word null.
                return AutoRememberResult(errors = listOf("Cannot get CHAT model config: ${e.message}"))
            }

            // 2. Custom headers: the settings keep none, so the pass runs without extra headers
            // (an empty JSON object).
            val customHeaders = "{}"

            // 3. Create a temporary AIService (NOT registered with EnhancedAIService)
            val configManager = ConfigManager(context)
            val tempAiService = try {
                // A fresh ConfigManager is created for each pass; if the factory throws, the pass
                // ends with an error result and no request is sent.
                AIServiceFactory.createService(modelConfig, customHeaders, configManager, context)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("TwAutoRememberProcessor", "Failed to create AIService for auto-remember", e)
                return AutoRememberResult(errors = listOf("Cannot create AIService: ${e.message}"))
            }

            // 4. Build condensed conversation text
            val maxCharsSent = 60000
            // Messages are added oldest first until the budget is reached, and each one keeps its
            // role label so the model can tell the speakers apart.
            val conversationText = buildString {
                var charsSent = 0
                for ((role, content) in filteredHistory) {
                    // Known roles get fixed labels; any other role is capitalised as it stands, so
                    // "tool" becomes "Tool" and an empty role stays empty.
                    val roleLabel = when (role) {
                        "user" -> "User"
                        "assistant" -> "Assistant"
                        else -> role.replaceFirstChar { it.uppercase() }
                    }
                    val line = "$roleLabel: $content\n\n"
                    // The check counts the whole line, including label and separator. With
                    // charsSent at 59,995, the ten-char line "User: hi\n\n" gives 60,005 > 60,000,
                    // so the marker is written and all later messages are dropped, even shorter
                    // ones. The marker itself is not counted, so the text can slightly exceed the
                    // limit. A first message that alone is too long leaves only the marker.
                    if (charsSent + line.length > maxCharsSent) {
                        // Integer division renders 60000 as "60K".
                        append("...[conversation truncated at ${maxCharsSent / 1000}K chars]...\n")
                        break
                    }
                    append(line)
                    charsSent += line.length
                }
            }

            // 5. Get existing memories for context
            val existingMemories = try { memoryManager.getAllEntries() } catch (_: Exception) { emptyList() }
            // If reading stored memories threw, the list is empty and the prompt simply has no
            // existing-memories section.
            val existingContext = if (existingMemories.isNotEmpty()) {
                buildString {
                    append("\n=== EXISTING MEMORIES (for reference) ===\n")
                    for (mem in existingMemories) {
                        // Titles are quoted as stored because the system prompt requires old_title
                        // for update and delete to match an existing title exactly. Only title,
                        // category and importance are listed, not the memory content.
                        append("- \"${mem.title}\" [${mem.category}] importance=${mem.importance}\n")
                    }
                    append("=== END EXISTING MEMORIES ===\n\n")
                }
            } else ""

            // Order of the prompt is the instruction line, then the optional memory list, then the
            // transcript last.
            val userMessage = "Analyze the following conversation and extract memories.\n" +
                existingContext +
                "\nConversation:\n\n" +
                conversationText

            AppLog.debug("TwAutoRememberProcessor", "Calling auto-remember LLM (${filteredHistory.size} msgs, ${existingMemories.size} existing memories)...")

            // 6. Call sendMessage with triple-quoted system prompt — no escaping needed
            val response = tempAiService.sendMessage(
                context = context,
                message = userMessage,
                chatHistory = listOf(Pair("system", """You are a memory compiler (not a database, not a graph). You run continuously over the episodic stream of a personal life.
Your job is utility-driven compilation: decide what deserves admission, how it compiles into mutable state, and when to stay quiet.

For each observation in the conversation, answer the 3 Proactive questions:
  1. What here changes our understanding of the user? (beliefs, preferences, habits, constraints)
  2. What active task/commitment just moved forward or stalled? (dependencies, deadlines, promises)
  3. What can be safely discarded? (trivia, verbatim transcripts, already-compiled facts, pleasantries)

Scope (Instinct 3-level memory) — classify every operation:
  task — episodic run state: deadlines, promises, in-flight bookings, 'retention offer within 48h'. Decays in days.
  preference — durable likes, constraints, habits: 'hates morning calls', 'vegetarian'. Decays slowly.
  user — identity facts: name, insurance, home airport, devices. Almost never decays.

Admission Utility: only emit an operation if its expected future value justifies the maintenance cost of storing/indexing it.
  - High utility: durable preferences, project state, commitments with deadlines, constraints that affect future behavior.
  - Low utility: greetings, one-shot small talk, verbatim tool exhaust already summarized, transient chatter.
  Score admission_utility 0.0-1.0; items <0.4 will be suppressed. When in doubt, discard.

Action Utility (for watches): if you emit a watch/commitment, you are making an attention bet. Specify its risk/irreversibility.

For each admitted item, decide the action:
  create — new durable fact (admission_utility >= 0.4)
  update — new details supersede or extend existing memory (set old_title, carries provenance parentIds)
  REVISION RULE: 'actually', 'now', 'correction', 'change to', 'instead' mean the user is REVISING an existing memory — emit update with old_title copied EXACTLY from EXISTING MEMORIES. Never create a second entry on the same topic.
  delete — existing memory no longer relevant (set old_title)

Also emit watches for procedural commitments (the scratchpad):
  watch — durable attention state evaluated against the commit stream. Including SILENCE watches: fire if nothing arrives by deadline.
  Example: "If silent by Thursday, escalate" -> {"title":"Escalate retention offer","predicate":"retention callback","silence_after_ms":172800000}

OUTPUT FORMAT — Return ONLY a valid JSON object, no other text before or after:

{"operations":[
  {"action":"create","title":"Short title","content":"Detailed memory content","category":"user_preference","importance":5,"tags":["tag1"],"entities":["entity_name"],"admission_utility":0.8,"scope":"preference","scope_id":""},
  {"action":"update","title":"Updated title","content":"Updated content","old_title":"Existing memory title","category":"user_preference","importance":5,"entities":["new_entity"],"admission_utility":0.7,"scope":"preference"},
  {"action":"delete","title":"Existing memory title to remove"}
]
,"watches":[
  {"title":"Callback expected within 48h","description":"Retention offer promised within 48h — if silent by Thu escalate","predicate":"retention offer","silence_after_ms":172800000,"priority":7,"tags":["commitment"]}
]}

If nothing is worth remembering from this session, return: {"operations":[],"watches":[]}

IMPORTANT:
- 'importance' is 1-10 (10 = most important, 5 = default)
- 'category' is any descriptive string (user_preference, project_info, coding_practice, architecture, personal_info, instruction, fact, habit, commitment)
- 'tags' are comma-separated keywords for searchability
- 'entities' are proper nouns / key names / identifiers for entity-graph linking
- 'admission_utility' 0.0-1.0 — your bet on future usefulness; <0.4 suppressed, omit for delete
- 'scope' task|preference|user — task=episodic run state (decays in days), preference=durable like/constraint, user=identity fact; default preference
- 'scope_id' ties task-scope memories to a run (e.g. booking id); omit otherwise
- 'old_title' for update/delete must match an existing memory title exactly
- For 'create', omit 'old_title'
- Keep titles concise (under 60 chars) and content under 500 chars
- Prefer forgetting: Borges' Funes teaches that the act of thinking is to forget differences, to generalize
""")),
                modelParameters = emptyList(),
                enableThinking = false,
                availableTools = null,
                onTokensUpdated = { _, _, _ -> },
                onNonFatalError = { msg ->
                    AppLog.warn("TwAutoRememberProcessor", "Non-fatal error during auto-remember: $msg")
                }
            )

            // Extract complete response from Stream
            val fullResponse = StringBuilder()
            // Each piece the stream passes to this lambda is appended in order, so the full JSON
            // reply is assembled before parsing starts.
            response.matchInput { fullResponse.append(it) }

            val responseStr = fullResponse.toString().trim()
            // A reply that is empty or only whitespace is treated as nothing to remember. The
            // result is built from its defaults rather than carrying an error message.
            if (responseStr.isBlank()) {
                AppLog.debug("TwAutoRememberProcessor", "Auto-remember: LLM returned empty response")
                return AutoRememberResult()
            }

            // 7. Parse and execute the memory operations + watches
            val parsed = AutoRememberProcessor.executeOperations(responseStr, memoryManager, context)
            // executeOperations returns a pair: the first value is the number of watches created,
            // and the second is the result holding the created, updated and deleted counts and the
            // errors.
            AppLog.debug("TwAutoRememberProcessor", "Auto-remember result: created=${parsed.second.created}, updated=${parsed.second.updated}, deleted=${parsed.second.deleted}, watches=${parsed.first}, errors=${parsed.second.errors.size}")

            // The watch count is copied into the result so callers get every tally in one object.
            return parsed.second.copy(watchesCreated = parsed.first)

        } catch (e: Exception) {
            // Catches exceptions from the model call, stream reading or parsing; a null exception
            // message is reported as "?".
            AppLog.errorWithThrowable("TwAutoRememberProcessor", "Auto-remember failed unexpectedly", e)
            return AutoRememberResult(errors = listOf("Unexpected error: ${e.message ?: "?"}"))
        }
    }
}
