/*
 * Turns a language-model reply about a conversation into stored memories and watches. autoRemember
 * keeps only the user and assistant messages, returns early when there are fewer than four, and
 * otherwise runs AutoRememberRunner on the IO dispatcher. executeOperations parses the same JSON
 * text twice, once for an "operations" array and once for a "watches" array. It saves the watches
 * to the history WatchStore first, then applies each create, update or delete to the
 * AiMemoryStore. Counts and per-operation error messages are gathered into an AutoRememberResult.
 * Updates and deletes load the whole brain, change its entry list in place and save it back.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the auto-remember LLM response and applies it: memory operations
 * (create / update / delete) go to the memory store, classified watches go to
 * [WatchStore].
 */
object AutoRememberProcessor {

    private const val TAG = "TwAutoRememberProcessor"

    /**
     * Runs auto-remember over the user/assistant messages of [turnHistory].
     * Skipped when fewer than four such messages exist.
     */
    suspend fun autoRemember(
        context: Context,
        turnHistory: List<Pair<String, String>>,
        store: AiMemoryStore,
    ): AutoRememberResult {
        // Roles other than "user" and "assistant" are dropped and never reach the runner, so they
        // don't count toward the threshold either.
        val meaningful = turnHistory.filter { (role, _) -> role == "user" || role == "assistant" }
        // Example: three user messages plus one system message leave three meaningful messages, so
        // a default result comes back and the runner is never built.
        if (meaningful.size < 4) {
            AppLog.debug(TAG, "Skipping auto-remember: only ${meaningful.size} user/assistant messages (need 4)")
            return AutoRememberResult()
        }
        // The runner's work runs on the IO dispatcher instead of the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            // The runner is the receiver here, so invoke() calls the runner's own invoke.
            with(AutoRememberRunner(context, store, meaningful)) { invoke() }
        }
    }

    /**
     * Parse the LLM output, persist its watches to [WatchStore] and execute its
     * memory operations against [store].
     *
     * Returns the number of watches created, paired with an [AutoRememberResult]
     * holding the created / updated / deleted counts, the watches count and any errors.
     */
    suspend fun executeOperations(
        json: String,
        store: AiMemoryStore,
        context: Context,
    ): Pair<Int, AutoRememberResult> {
        // Each parser strips the code fence and parses the JSON on its own, so malformed JSON
        // gives two empty lists and nothing is written.
        val ops = parseOperations(json)
        val watches = parseWatches(json)

        // ── Persist LLM-classified watches to WatchStore ──
        var watchesCreated = 0
        // Watches are saved before any memory operation runs. An exception stops the remaining
        // watches, but the ones already added stay counted.
        if (watches.isNotEmpty()) {
            try {
                val watchStore = WatchStore.getHistoryStore(context)
                for (watch in watches) {
                    if (watch.title.isBlank()) continue
                    val watchTitle = watch.title.trim()
                    val description = watch.description.trim()
                    val predicate = watch.predicate.trim()
                    // The priority is clamped, so 15 becomes 10 and 0 becomes 1.
                    val priority = watch.priority.coerceIn(1, 10)
                    watchStore.addWatch(
                        WatchDefinition(
                            title = watchTitle,
                            description = description,
                            predicate = predicate,
                            silenceWindowMs = watch.silenceAfterMs,
                            priority = priority,
                            tags = watch.tags,
                            extra = mapOf("origin" to "auto_remember"),
                        ),
                    )
                    watchesCreated++
                }
            } catch (e: Exception) {
                BrainHelpers.log("Failed to persist watches: ", e.message, TAG)
            }
        }

        // Watches already saved are still reported when no operations parsed.
        if (ops.isEmpty()) {
            AppLog.debug(TAG, "Auto-remember: no operations parsed from response")
            return watchesCreated to AutoRememberResult(watchesCreated = watchesCreated)
        }

        var created = 0
        var updated = 0
        var deleted = 0
        val errors = mutableListOf<String>()

        // Each operation runs inside its own try, so one failure adds an error and the loop moves
        // on to the next operation.
        for (op in ops) {
            val action = op.action
            val title = op.title
            AppLog.debug(TAG, "Executing: $action '$title'")
            try {
                // parseOperations has already lowercased the action and dropped anything other
                // than the three handled values.
                when (action.lowercase()) {
                    "create" -> {
                        if (title.isBlank() || op.content.isBlank()) {
                            errors.add("create '$title': title or content blank")
                            // This continue skips to the next operation in the for loop.
                            continue
                        }
                        val entry = store.insertEntry(
                            title.trim(),
                            op.content.trim(),
                            op.category.ifBlank { "general" },
                            op.importance.coerceIn(1, 10),
                            op.tags.map { it.trim() }.filter { it.isNotBlank() },
                            op.entities.map { it.trim() }.filter { it.isNotBlank() },
                            op.admissionUtility.coerceIn(0f, 1f),
                            scope = op.scope,
                            scopeId = op.scopeId,
                        )
                        // A null from insertEntry counts as suppressed. The error records the
                        // clamped admission utility from parsing.
                        if (entry == null) {
                            errors.add("create '$title': suppressed (utility=${op.admissionUtility})")
                        } else {
                            created++
                        }
                    }

                    "update" -> {
                        // old_title names the entry to change and title names its new title.
                        // Example: old_title blank and title "Coffee" give the target "Coffee".
                        val targetTitle = op.oldTitle.ifBlank { title }
                        if (targetTitle.isBlank() || op.content.isBlank()) {
                            errors.add("update '$title': target or content blank")
                            continue
                        }
                        // The full brain is loaded for every update, so earlier operations in this
                        // loop that saved it are visible here.
                        val memory = store.loadBrain()
                        // Lookup order: exact id, case-insensitive title, partial title match, then store search.
                        val existing = memory.entries.firstOrNull { it.id == targetTitle }
                            ?: memory.entries.firstOrNull {
                                // The exact-id match above ignores supersededBy, but every
                                // title-based match only accepts entries that have not been
                                // superseded.
                                it.supersededBy == null && it.title.equals(targetTitle, ignoreCase = true)
                            }
                            ?: memory.entries
                                .filter { it.supersededBy == null }
                                .firstOrNull {
                                    // Containment is checked both ways. Example: the target
                                    // "coffee order" matches the title "Coffee", and the target
                                    // "Coffee" matches "Coffee order".
                                    it.title.contains(targetTitle, ignoreCase = true) ||
                                        targetTitle.contains(it.title, ignoreCase = true)
                                }
                            ?: store.search(targetTitle, 1).firstOrNull()
                        if (existing != null) {
                            // A blank new title keeps the existing title.
                            val mergedTitle = title.ifBlank { existing.title }.trim()
                            val mergedContent = op.content.trim()
                            val mergedCategory =
                                if (op.category.isBlank() || op.category == "general") existing.category else op.category
                            // A non-empty tag list replaces the old tags rather than merging with
                            // them. Entities follow the same rule below.
                            val mergedTags = if (op.tags.isEmpty()) {
                                existing.tags
                            } else {
                                op.tags
                                    .map { it.trim() }
                                    .filter { it.isNotBlank() }
                            }
                            val mergedEntities = if (op.entities.isEmpty()) {
                                existing.entities
                            } else {
                                op.entities
                                    .map { it.trim() }
                                    .filter { it.isNotBlank() }
                            }
                            // The parser defaults a missing importance to 5, which is in range, so
                            // an update without importance overwrites the old value with 5.
                            val mergedImportance = if (op.importance in 1..10) op.importance else existing.importance
                            // The scope is normalized to one of three values. Example: " Task"
                            // becomes "task", and "global" becomes "preference".
                            val mergedScope = when (op.scope.ifBlank { existing.scope }?.trim()?.lowercase()) {
                                "task" -> "task"
                                "user" -> "user"
                                else -> "preference"
                            }
                            val mergedScopeId = op.scopeId.ifBlank { existing.scopeId }
                            // copy keeps the id, createdAt and other fields, and refreshes
                            // lastAccessedAt to now.
                            val updatedEntry = existing.copy(
                                title = mergedTitle,
                                content = mergedContent,
                                category = mergedCategory,
                                importance = mergedImportance,
                                tags = mergedTags,
                                lastAccessedAt = System.currentTimeMillis(),
                                entities = mergedEntities,
                                scope = mergedScope,
                                scopeId = mergedScopeId,
                            )
                            val entryToRemove = existing
                            // Entries matching id, createdAt and title are removed before the
                            // updated copy is appended at the end of the list. saveBrain then
                            // persists the whole brain.
                            memory.entries.removeAll { it.id == entryToRemove.id && it.createdAt == entryToRemove.createdAt && it.title == entryToRemove.title }
                            memory.entries.add(updatedEntry)
                            store.saveBrain(memory)
                            updated++
                        } else {
                            // Fallback to insert
                            store.addEntry(
                                title.ifBlank { targetTitle }.trim(),
                                op.content.trim(),
                                op.category.ifBlank { "general" },
                                op.importance.coerceIn(1, 10),
                                "agent_memory",
                                op.tags.map { it.trim() }.filter { it.isNotBlank() },
                                op.entities.map { it.trim() }.filter { it.isNotBlank() },
                                op.scope,
                                op.scopeId,
                            )
                            // The fallback path uses addEntry with "agent_memory" and has no null
                            // check, so it always counts as created.
                            created++
                        }
                    }

                    "delete" -> {
                        // A blank delete title is skipped without adding an error.
                        if (title.isBlank()) continue
                        val memory = store.loadBrain()
                        // The title comparison is case-sensitive, unlike the update lookup, and
                        // only the first matching entry is chosen.
                        val entry = memory.entries.firstOrNull { it.title == title || it.id == title }
                        if (entry == null) {
                            errors.add("delete '$title': not found")
                            continue
                        }
                        val entryToRemove = entry
                        memory.entries.removeAll { it.id == entryToRemove.id && it.createdAt == entryToRemove.createdAt && it.title == entryToRemove.title }
                        store.saveBrain(memory)
                        deleted++
                    }
                }
            } catch (e: Exception) {
                // The failure is logged and recorded, and the loop continues with the next
                // operation.
                AppLog.error(TAG, "Failed to execute: $action '$title': ${e.message}")
                errors.add("$action '$title': ${e.message}")
            }
        }

        // The first value of the pair is the same count as result.watchesCreated.
        return watchesCreated to AutoRememberResult(
            created = created,
            updated = updated,
            deleted = deleted,
            watchesCreated = watchesCreated,
            errors = errors,
        )
    }


    /**
     * Parse structured classification JSON from LLM output.
     * Expects: { "operations": [{action, title, content, category, importance, tags, admission_utility, scope, scope_id, entities}] }
     * A leading markdown code fence is stripped before parsing.
     */
    fun parseOperations(json: String): List<AutoRememberOperation> {
        // For "```json\n{...}\n```" the first line is dropped and the text up to the closing fence
        // is kept. Unfenced input is only trimmed.
        val jsonStr = json.trim()
            .let { raw ->
                if (raw.startsWith("```")) raw.substringAfter('\n').substringBefore("```").trim() else raw
            }
        return try {
            val obj = JSONObject(jsonStr)
            // A reply without an "operations" array gives no operations and logs nothing.
            val arr = obj.optJSONArray("operations") ?: return emptyList()
            val ops = mutableListOf<AutoRememberOperation>()
            for (i in 0 until arr.length()) {
                // An element that is not an object throws, and the catch below then discards every
                // operation, including those already parsed.
                val item = arr.getJSONObject(i)
                val action = item.optString("action", "").lowercase().trim()
                // Actions other than create, update and delete are silently dropped.
                if (action !in listOf("create", "update", "delete")) continue

                val tags = ArrayList<String>()
                item.optJSONArray("tags")?.let { tArr ->
                    for (j in 0 until tArr.length()) {
                        val tag = tArr.optString(j, "")
                        // Tags are kept untrimmed here and are trimmed later in executeOperations.
                        if (tag.isNotBlank()) tags.add(tag)
                    }
                }

                val entities = ArrayList<String>()
                item.optJSONArray("entities")?.let { eArr ->
                    for (j in 0 until eArr.length()) {
                        val ent = eArr.optString(j, "")
                        if (ent.isNotBlank()) entities.add(ent)
                    }
                }

                // Missing fields default to category "general", importance 5, admission utility
                // 1.0 (clamped to 0..1) and scope "preference".
                ops.add(
                    AutoRememberOperation(
                        action = action,
                        title = item.optString("title", "").trim(),
                        content = item.optString("content", "").trim(),
                        category = item.optString("category", "general").trim(),
                        importance = item.optInt("importance", 5),
                        tags = tags,
                        entities = entities,
                        oldTitle = item.optString("old_title", "").trim(),
                        admissionUtility = item.optDouble("admission_utility", 1.0).toFloat().coerceIn(0f, 1f),
                        scope = item.optString("scope", "preference").trim(),
                        scopeId = item.optString("scope_id", "").trim(),
                    )
                )
            }
            ops
        } catch (e: Exception) {
            AppLog.error(TAG, "Failed to parse LLM JSON response: ${e.message}")
            // The logged excerpt comes from the raw input, before trimming and fence stripping.
            AppLog.debug(TAG, "Raw LLM output (first 500 chars): ${json.take(500)}")
            emptyList()
        }
    }

    /**
     * Parse LLM-classified watches from the auto_remember response JSON.
     * Expects: { "watches": [{title, description, predicate, silence_after_ms, priority, tags}] }
     */
    fun parseWatches(json: String): List<AutoRememberWatch> {
        val jsonStr = json.trim()
            .let { raw ->
                if (raw.startsWith("```")) raw.substringAfter('\n').substringBefore("```").trim() else raw
            }
        return try {
            val obj = JSONObject(jsonStr)
            // A reply without a "watches" array yields no watches.
            val arr = obj.optJSONArray("watches") ?: return emptyList()
            buildList<AutoRememberWatch> {
                for (i in 0 until arr.length()) {
                    // A non-object element throws, and the catch then drops all watches.
                    val item = arr.getJSONObject(i)
                    val title = item.optString("title", "").trim()
                    if (title.isBlank()) continue
                    // silence_after_ms becomes null when absent or not positive (0 gives null,
                    // 60000 stays 60000). Priority defaults to 5 and is clamped later.
                    add(
                        AutoRememberWatch(
                            title = title,
                            description = item.optString("description", "").trim(),
                            predicate = item.optString("predicate", "").trim(),
                            silenceAfterMs = item.optLong("silence_after_ms", -1L).takeIf { it > 0 },
                            priority = item.optInt("priority", 5),
                            tags = item.optJSONArray("tags")?.let { tArr ->
                                buildList<String> {
                                    for (j in 0 until tArr.length()) {
                                        val tag = tArr.optString(j, "")
                                        if (tag.isNotBlank()) add(tag.trim())
                                    }
                                }
                            } ?: emptyList(),
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Parse errors here return an empty list without logging, unlike parseOperations.
            emptyList()
        }
    }

}
