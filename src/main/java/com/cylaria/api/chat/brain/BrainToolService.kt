package com.cylaria.api.chat.brain

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The bodies of the `tw_*` brain tools: long-term memory (recall, remember, supersede, forget,
 * purge, beliefs), what the brain knows of the user, session snapshots and branches, modes and
 * mid-session notes, watches, follow-ups and the gate history. [BrainToolInvocation] dispatches
 * to it by tool name; each method answers the text the model reads, "Error: ..." on a bad call.
 */
class BrainToolService(val context: Context, val toolHandler: Any? = null) {

    val memoryManager: TwMemoryManager get() = TwMemoryManager.getInstance(context)

    /** The store the supersede, purge and dependents tools work on. */
    val memoryStore: TwMemoryManager get() = memoryManager

    @JvmName("memoryManagerOf")
    fun getMemoryManager(): TwMemoryManager = memoryManager

    private fun tagsOf(params: Map<String, String>): List<String> =
        params["tags"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /** Keeps the chat's copy of the memory in step with the store. */
    private suspend fun sync(state: BrainState) {
        state.memory = memoryManager.load()
    }

    suspend fun recall(params: Map<String, String>, state: BrainState): String {
        val query = params["query"] ?: params["q"] ?: params["title"] ?: return "Error: query parameter required"
        val limit = params["limit"]?.toIntOrNull()?.coerceIn(1, 20) ?: 5
        val hits = memoryManager.recall(query, limit)
        sync(state)
        if (hits.isEmpty()) return "No memories match \"$query\"."
        return buildString {
            appendLine("🧠 Recalled ${hits.size} memories for \"$query\":")
            hits.forEach { m -> appendLine("- [${m.category}] ${m.title} (${m.id.take(8)}): ${m.content.take(200)}") }
        }.trimEnd()
    }

    suspend fun remember(params: Map<String, String>, state: BrainState): String {
        val title = params["title"]?.trim()?.takeIf { it.isNotEmpty() } ?: return "Error: title parameter required"
        val content = params["content"]?.trim()?.takeIf { it.isNotEmpty() } ?: return "Error: content parameter required"
        val importance = params["importance"]?.toIntOrNull()?.coerceIn(1, 10) ?: 5
        val existing = memoryManager.findActive(title)
        val saved = if (existing != null) {
            // Remembering an existing title revises it; the old version stays as superseded.
            memoryManager.supersede(title, title, content, params["category"] ?: existing.category, importance, tagsOf(params))!!
        } else {
            memoryManager.remember(
                TwMemoryEntry(
                    title = title,
                    content = content,
                    category = params["category"] ?: "general",
                    importance = importance,
                    source = params["source"] ?: "chat",
                    tags = tagsOf(params),
                    scope = params["scope"] ?: "preference",
                )
            )
        }
        sync(state)
        return "✅ Remembered \"${saved.title}\" (${saved.id.take(8)}), importance ${saved.importance}/10" +
            if (existing != null) " — supersedes ${existing.id.take(8)}" else ""
    }

    suspend fun learnUser(params: Map<String, String>, state: BrainState): String {
        val profile = state.userProfile
        val updated = when {
            params["name"] != null -> profile.copy(name = params["name"]!!.trim())
            params["bio"] != null -> profile.copy(bio = params["bio"]!!.trim())
            params["style"] != null -> profile.copy(communicationStyle = params["style"]!!.trim())
            params["project"] != null -> profile.copy(ongoingProjects = (profile.ongoingProjects + params["project"]!!.trim()).distinct().toMutableList())
            params["key"] != null && params["value"] != null ->
                profile.copy(preferences = (profile.preferences + (params["key"]!!.trim() to params["value"]!!.trim())).toMutableMap())
            else -> return "Error: name, bio, style, project or key+value parameter required"
        }
        state.userProfile = updated
        withContext(Dispatchers.IO) { SaveUserProfileLambda(memoryManager, updated)() }
        return "✅ Learned about the user: " + params.entries.joinToString(", ") { "${it.key}=${it.value}" }
    }

    suspend fun forgetUser(params: Map<String, String>, state: BrainState): String {
        val key = params["key"] ?: params["project"] ?: return "Error: key parameter required"
        val profile = state.userProfile
        if (key !in profile.preferences && key !in profile.ongoingProjects) return "⚠️ Nothing known about \"$key\""
        val updated = profile.copy(
            preferences = (profile.preferences - key).toMutableMap(),
            ongoingProjects = (profile.ongoingProjects - key).toMutableList(),
        )
        state.userProfile = updated
        withContext(Dispatchers.IO) { SaveUserProfileLambda(memoryManager, updated)() }
        return "🗑️ Forgot \"$key\" about the user"
    }

    suspend fun insights(state: BrainState): String {
        val memory = memoryManager.load()
        val active = memory.memories.count { it.supersededBy == null }
        val byCategory = memory.memories.filter { it.supersededBy == null }.groupingBy { it.category }.eachCount()
        val i = memory.insights
        return buildString {
            appendLine("📊 Brain insights:")
            appendLine("- Memories: $active active, ${memory.memories.size - active} superseded")
            if (byCategory.isNotEmpty()) appendLine("- By category: " + byCategory.entries.joinToString(", ") { "${it.key}=${it.value}" })
            appendLine("- Sessions: ${i.totalSessions}, tool calls: ${i.totalToolCalls}, tokens: ${i.totalTokens}")
            appendLine("- This session: ${state.midSessionNotes.size} notes, ${state.activeBranches.size} snapshots")
        }.trimEnd()
    }

    suspend fun reasoning(params: Map<String, String>, state: BrainState): String = note(params, state, MidSessionNoteType.REASONING, "🧩 Reasoning noted")

    suspend fun steer(params: Map<String, String>, state: BrainState): String = note(params, state, MidSessionNoteType.STEER, "🧭 Steering noted")

    suspend fun queue(params: Map<String, String>, state: BrainState): String = note(params, state, MidSessionNoteType.QUEUE, "📥 Queued")

    suspend fun btw(params: Map<String, String>, state: BrainState): String = note(params, state, MidSessionNoteType.BTW, "📝 Noted")

    private fun note(params: Map<String, String>, state: BrainState, type: MidSessionNoteType, done: String): String {
        val text = params["content"] ?: params["text"] ?: params["note"] ?: return "Error: content parameter required"
        state.midSessionNotes.add(TwMidSessionNote(text.trim(), type))
        val open = state.midSessionNotes.count { it.type == type }
        return "$done ($open ${type.name.lowercase()} notes this session): ${text.take(200)}"
    }

    suspend fun belief(params: Map<String, String>): String = BeliefProjectionLambda(params, this).invoke()

    suspend fun forget(params: Map<String, String>, state: BrainState): String {
        val key = params["id"] ?: params["title"] ?: return "Error: id or title parameter required"
        val memory = memoryManager.load()
        val mem = memory.memories.firstOrNull { it.id == key }
            ?: memory.memories.firstOrNull { it.title.equals(key, ignoreCase = true) && it.supersededBy == null }
            ?: memory.memories.firstOrNull { it.title.equals(key, ignoreCase = true) }
            ?: return "⚠️ Memory not found: \"$key\""
        memoryManager.forget(mem.id)
        sync(state)
        return "🗑️ Forgot \"${mem.title}\" (${mem.id.take(8)})"
    }

    suspend fun snapshot(params: Map<String, String>, state: BrainState): String {
        val name = params["name"] ?: "snapshot-${state.activeBranches.size + 1}"
        val branch = TwSessionBranch(name = name, conversationSnapshot = state.conversationHistory, memorySnapshot = memoryManager.load())
        state.activeBranches.add(branch)
        return "📸 Snapshot \"$name\" (${branch.id.take(8)}): ${branch.memorySnapshot.memories.size} memories, ${branch.conversationSnapshot.size} messages"
    }

    suspend fun branch(params: Map<String, String>, state: BrainState): String {
        val name = params["name"] ?: return "Error: name parameter required"
        val parent = state.activeBranches.filterIsInstance<TwSessionBranch>().lastOrNull()
        val branch = TwSessionBranch(
            name = name,
            conversationSnapshot = state.conversationHistory,
            memorySnapshot = memoryManager.load(),
            parentBranchId = parent?.id,
        )
        state.activeBranches.add(branch)
        return "🌿 Branch \"$name\" (${branch.id.take(8)})" + (parent?.let { " from \"${it.name}\"" } ?: "")
    }

    suspend fun rollback(params: Map<String, String>, state: BrainState): String {
        val branches = state.activeBranches.filterIsInstance<TwSessionBranch>()
        val key = params["name"] ?: params["id"]
        val target = (if (key == null) branches.lastOrNull() else branches.lastOrNull { it.name == key || it.id.startsWith(key) })
            ?: return "⚠️ No snapshot" + (key?.let { " \"$it\"" } ?: "") + " to roll back to"
        memoryManager.replace(target.memorySnapshot)
        state.conversationHistory = target.conversationSnapshot
        sync(state)
        return "⏪ Rolled back to \"${target.name}\": ${target.memorySnapshot.memories.size} memories restored"
    }

    suspend fun exportSoul(state: BrainState): String {
        sync(state)
        return ExportBrainCoroutine(this, state)()
    }

    /**
     * Personas: "list" the saved ones, "create" one (name, description, prompt), or switch to one
     * by id ("default" drops the persona).
     */
    suspend fun persona(params: Map<String, String>, state: BrainState): String {
        val action = params["action"] ?: if (params["name"] != null && params["prompt"] != null) "create" else if (params["id"] != null) "switch" else "list"
        return when (action) {
            "list" -> {
                val files = memoryManager.personaDir().listFiles { f -> f.extension == "json" }.orEmpty().sortedBy { it.name }
                val personas = files.mapNotNull { kotlinx.coroutines.coroutineScope { PersonaLoader(memoryManager, it.nameWithoutExtension).load(this) } }
                "Current persona: " + (state.memory.personaId ?: "default") +
                    if (personas.isEmpty()) "\nNo saved personas." else personas.joinToString("\n", "\n") { "- ${it.id}: ${it.name} — ${it.description.take(80)}" }
            }
            "create" -> {
                val name = params["name"] ?: return "Error: name parameter required"
                val prompt = params["prompt"] ?: params["systemPromptAddition"] ?: return "Error: prompt parameter required"
                val persona = TwPersona(id = params["id"] ?: name.lowercase().replace(Regex("\\W+"), "-"), name = name, description = params["description"] ?: "", systemPromptAddition = prompt)
                withContext(Dispatchers.IO) { SavePersonaLambda(memoryManager, persona).invoke() }
                "🎭 Persona \"${persona.name}\" saved as ${persona.id}"
            }
            else -> {
                val id = params["id"] ?: params["name"] ?: return "Error: id parameter required"
                val loaded = if (id == "default") null else kotlinx.coroutines.coroutineScope { PersonaLoader(memoryManager, id).load(this) }
                    ?: return "⚠️ Persona not found: \"$id\""
                state.memory = memoryManager.setPersona(loaded?.id)
                "🎭 Persona set to \"${loaded?.name ?: "default"}\""
            }
        }
    }

    suspend fun fast(params: Map<String, String>, state: BrainState): String {
        val on = params["enabled"]?.toBooleanStrictOrNull() ?: !state.mode.fastMode
        state.mode = TwAgentMode.copy(state.mode, false, on, false, 1 or 4)
        return "⚡ Fast mode ${if (on) "on" else "off"}"
    }

    suspend fun yolo(params: Map<String, String>, state: BrainState): String {
        val on = params["enabled"]?.toBooleanStrictOrNull() ?: !state.mode.yoloMode
        state.mode = TwAgentMode.copy(state.mode, on, false, false, 2 or 4)
        return "🚀 YOLO mode ${if (on) "on — tools run without asking" else "off"}"
    }

    // ---- the same bodies under the names the chat brain's slash commands use ----

    suspend fun addNote(params: Map<String, String>, state: BrainState): String =
        btw(mapOf("content" to (params["note"] ?: "")).filterValues { it.isNotBlank() }, state)

    suspend fun addDirective(params: Map<String, String>, state: BrainState): String =
        steer(mapOf("content" to (params["directive"] ?: "")).filterValues { it.isNotBlank() }, state)

    suspend fun saveMemory(params: Map<String, String>, state: BrainState): String = remember(params, state)

    suspend fun searchMemory(params: Map<String, String>, state: BrainState): String = recall(params, state)

    /** The active memory titled exactly params["title"] (any case). */
    suspend fun searchMemoryByTitle(params: Map<String, String>, state: BrainState): String {
        val title = params["title"]?.trim()?.takeIf { it.isNotEmpty() } ?: return "Error: title parameter required"
        val m = memoryManager.findActive(title) ?: return "No memory titled \"$title\"."
        return "- [${m.category}] ${m.title} (${m.id.take(8)}): ${m.content}"
    }

    suspend fun handlePersonaAction(params: Map<String, String>, state: BrainState): String = persona(params, state)

    /** The memory whose id starts with params["id"]. */
    suspend fun execute(params: Map<String, String>, state: BrainState): String {
        val id = params["id"]?.trim()?.takeIf { it.isNotEmpty() } ?: return "Error: id parameter required"
        val m = memoryManager.load().memories.firstOrNull { it.id.startsWith(id) } ?: return "⚠️ Memory not found: \"$id\""
        val status = m.supersededBy?.let { " [superseded by ${it.take(8)}]" } ?: ""
        return "- [${m.category}] ${m.title} (${m.id.take(8)})$status: ${m.content}"
    }

    suspend fun followupAdd(params: Map<String, String>): String {
        val title = params["title"]?.trim()?.takeIf { it.isNotEmpty() } ?: return "Error: title parameter required"
        return AddFollowUpCoroutine2(params, this, title, params["description"] ?: params["content"] ?: title)()
    }

    suspend fun followups(): String = kotlinx.coroutines.coroutineScope { FollowUpsQuery(this@BrainToolService).run(this) }

    suspend fun gateHistory(params: Map<String, String>): String = GateHistoryReport(params, this)()

    suspend fun watchFire(): String = watchFiresSummary()

    /** Sets high-effort reasoning from params["enable"] ("true"/"false"), toggling it without one. */
    suspend fun applyEnableFlag(params: Map<String, String>, state: BrainState): String {
        val on = params["enable"]?.toBooleanStrictOrNull() ?: !state.mode.highEffortReasoning
        state.mode = TwAgentMode.copy(state.mode, false, false, on, 1 or 2)
        return "🧠 High-effort reasoning ${if (on) "on" else "off"}"
    }

    suspend fun applyFlags(params: Map<String, String>, state: BrainState): String = applyEnableFlag(params, state)

    suspend fun applyOptions(params: Map<String, String>, state: BrainState): String = applyEnableFlag(params, state)

    /** Renders the prompt variables [vars] of [state]'s chat, one "name: value" line each. */
    suspend fun render(vars: Map<String, String>, state: BrainState): String =
        vars.entries.joinToString("\n") { "${it.key}: ${it.value}" }

    /** Renders [state]'s conversation history, one entry a line, as the "conversation" variable. */
    suspend fun renderState(state: BrainState): String =
        render(if (state.conversationHistory.isEmpty()) emptyMap() else mapOf("conversation" to state.conversationHistory.joinToString("\n")), state)

    /** Runs the memory operation that [params] name on [state] (see [execute]). */
    suspend fun runOperation(params: Map<String, String>, state: BrainState): String = execute(params, state)
}

/** The brain tool bodies under the names the memory and watch code use for them. */
typealias MemoryService = BrainToolService
typealias BrainToolExecutor = BrainToolService
