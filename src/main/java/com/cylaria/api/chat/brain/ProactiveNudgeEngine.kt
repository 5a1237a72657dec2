/*
 * Decides on each background tick whether proactive nudges may be produced, and asks the chat
 * model for nudge and watch candidates. tick is the entry point: it checks the notification
 * preference, then whether an Activity is current, then the ledger for autonomous decisions in the
 * last three hours, and returns 0 as soon as any check fails. Only after all three pass does it
 * hand the decisions it read and the ledger store to ProactiveNudgeTick on the IO dispatcher.
 * requestNudges appends the memory context to a fixed prompt, collects the streamed reply, strips
 * a code fence and parses the JSON into candidate lists, returning null on any failure.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.core.application.ActivityLifecycleManager
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import com.cylaria.util.stream.collect
import org.json.JSONArray
import org.json.JSONObject

/**
 * AI-powered proactive nudge engine.
 *
 * This object owns:
 *   - Throttle (skip while notifications are off, the app is in the foreground,
 *     or an autonomous gate decision happened in the last 3h)
 *   - LLM parsing ("requestNudges" — returns nudge and watch candidates)
 */
object ProactiveNudgeEngine {

    private const val TAG = "TwProactiveNudgeEngine"

    // ═══════════════════════════════════════════════════════════════════════
    // TICK  (≤3h throttle)
    // ═══════════════════════════════════════════════════════════════════════

    suspend fun tick(context: Context): Int {
        // Notification master switch
        val prefs = DisplayPreferencesManager.getInstance(context)
        // Any failure while reading the first value of the preference counts as disabled, so an
        // unreadable preference ends the tick instead of nudging.
        val notifEnabled = try { prefs.notificationsEnabled.first() } catch (e: Throwable) { false }
        if (!notifEnabled) {
            AppLog.d(TAG, "Nudge tick skipped: notifications disabled")
            // Every skipped path returns 0.
            return 0
        }

        // If any Activity is in the started state, the app is in the foreground,
        // so no nudge is produced on this tick.
        if (ActivityLifecycleManager.currentActivity?.get() != null) {
            AppLog.d(TAG, "Nudge tick skipped: app in foreground (not while asleep)")
            return 0
        }

        // ≤3h autonomous throttle: skip if any autonomous gate decision was recorded in the last 3h
        val gateStore = LedgerStore.getInstance(context)
        // The window is 10,800,000 ms; for example, at a clock value of 20,000,000 the cutoff is
        // 9,200,000, and decisions read from there on count.
        val threeHoursAgo = System.currentTimeMillis() - 3 * 60 * 60 * 1000L
        // A failed ledger read yields an empty list, so the throttle below cannot fire and the
        // tick goes ahead.
        val recentDecisions = try { gateStore.readSince(threeHoursAgo) } catch (_: Throwable) { emptyList() }
        // Only decisions whose watchId has one of these two prefixes count toward the throttle;
        // the others stay in the list and are still passed on to the tick.
        val autonomousInWindow = recentDecisions.count { it.watchId.startsWith("nudge:") || it.watchId.startsWith("proactive:") }
        // A single matching decision is enough to skip the tick.
        if (autonomousInWindow >= 1) {
            AppLog.d(TAG, "Nudge tick throttled: $autonomousInWindow autonomous gates in last 3h")
            return 0
        }

        // Run the rest of the tick on the IO dispatcher
        return withContext(Dispatchers.IO) {
            // The whole recentDecisions list, not only the autonomous entries, goes to
            // ProactiveNudgeTick together with the same store, so the ledger is not read a second
            // time.
            ProactiveNudgeTick(context, recentDecisions, gateStore).tick()
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // INTERNALS
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Asks the LLM for nudges and new watches derived from [memoryContext].
     * Returns null when the model, the service, the call or the parsing fails,
     * or when the response is blank.
     */
    suspend fun requestNudges(
        context: Context,
        memoryContext: String,
    ): Pair<List<NudgeCandidate>, List<WatchCandidate>>? {
        // The CHAT function's model configuration is used; if it cannot be obtained, the method
        // returns null without logging.
        val modelConfig: ModelConfig
        try {
            val cfg = EnhancedAIService.getInstance(context)
            modelConfig = cfg.functionalConfigManager.getConfigForFunction(FunctionType.CHAT)
        } catch (e: Exception) {
            return null
        }

        // The factory's key argument carries extra request headers as JSON; the config holds the
        // key itself, and no extra headers are set.
        val apiKey = "{}"
        // A new ConfigManager is built on each call and handed only to the factory.
        val configManager = ConfigManager(context)
        val service: AIService
        try {
            // A service that cannot be built is logged and gives null, so callers cannot tell this
            // case from a parse failure.
            service = AIServiceFactory.createService(modelConfig, apiKey, configManager, context)
        } catch (e: Exception) {
            AppLog.w(TAG, "Cannot create service: ${e.message}")
            return null
        }

        // trimIndent removes the shared leading indentation, and the three appended newlines leave
        // two blank lines between the instructions and the memory context.
        val prompt = """
            You are a utility-driven memory compiler, not a database, not a graph.
            You run continuously over the episodic stream of a personal life while the user is not prompting you.

            You have 4 tiers of state:
              1. Ephemeral Ingestion — raw transcripts held only for digestion, then discarded
              2. Selective Semantic Ledger — append-only log of admitted events with provenance
              3. Belief & Preference Map — projection importance×decayScore where supersededBy==null, computed at read time
              4. Commitment Scratchpad — durable Watches evaluated against the commit change stream (including silence watches)

            On each background tick you ask the 3 questions:
              1. What here changes our understanding of the user? (beliefs, preferences, habits)
              2. What active task/commitment just moved forward or stalled? (delta vs scratchpad)
              3. What can be safely discarded? (trivia, already-compiled facts)

            Then you apply TWO utility functions:
              Admission Utility — expected future value vs maintenance cost. Only durable facts justify storage.
              Action Utility (Interruption Gate) — four-valued: ACT / ASK / DEFER / SILENCE. Evaluate risk, irreversibility, authority.
                - ACT: high-value, authorized, reversible (update a hold) — notify silently
                - ASK: consequential/irreversible (send email, payment, external message) — ask for confirmation
                - DEFER: worth remembering but not now — create a Watch for later
                - SILENCE: low EV — do nothing. Silence IS evidence; choose it when the bet is not worth waking the user.

            Input: you receive consolidated state — Belief projection, recent Ledger commits (the delta), open Watches, recent Gate decisions, current time.
            Task: decide if ANY state differential deserves proactive interruption RIGHT NOW without the user asking.
            Rules:
              - Return 0 nudges if nothing crosses the action threshold. Empty is correct and preferred. Do not invent tasks.
              - At most 2 nudges. Each must cite which ledger commit or belief it derives from.
              - Prefer forgetting: Borges' Funes — thinking is forgetting differences, generalizing.
              - Data minimization: durable facts are the asset, raw exhaust is liability. Do not hoard.

            OUTPUT — Return ONLY valid JSON, no other text:
            {"nudges":[{"title":"Short title","description":"Why this delta matters now (cite belief/watch/ledger)","reason":"delta vs habit_map","risk":0,"reversibility":"reversible","authority":"authorized","expectedValue":0.5,"tags":["..."],"citations":["commitId"]}],"new_watches":[{"title":"...","description":"...","predicate":"keyword for ledger match","silence_after_ms":null,"priority":5,"tags":["..."]}]}
            Field specs:
              - risk 0-10, reversibility reversible|consequential|irreversible, authority authorized|needs_confirm|unauthorized, expectedValue 0.0-1.0
              - If nothing deserves interruption, return {"nudges":[],"new_watches":[]}
              - Be conservative. A well-timed silence proves you understand the user better than a needy ping.
        """.trimIndent() + "\n\n\n"

        // The memory context is appended verbatim, and no chat history is sent, so each request
        // stands alone.
        val fullMessage = prompt + memoryContext

        val responseBuilder = StringBuilder()
        try {
            val flow = service.sendMessage(
                context = context,
                message = fullMessage,
                chatHistory = emptyList(),
            )
            // Chunks are concatenated in arrival order, and the reply is used only after the flow
            // finishes; an exception part-way through discards the partial text.
            flow.collect { chunk -> responseBuilder.append(chunk) }
        } catch (e: Exception) {
            AppLog.w(TAG, "Nudge LLM call failed: ${e.message}")
            return null
        }

        val raw = responseBuilder.toString().trim()
        // A reply that is empty or only whitespace returns null, unlike a valid empty JSON result,
        // which returns two empty lists.
        if (raw.isBlank()) return null

        // Strip markdown fences if present
        var cleaned = raw
        if (cleaned.startsWith("```")) {
            // The opening fence line is dropped along with any language tag, then everything after
            // the last fence is removed; for example, "```json", a newline, "{...}", a newline and
            // "```" become "{...}".
            cleaned = cleaned.substringAfter('\n').substringBeforeLast("```").trim()
        }

        try {
            // Invalid JSON throws here and is handled by the catch below, which returns null.
            val json = JSONObject(cleaned)
            // A missing or non-array key is treated as an empty list, so a reply that has only
            // "nudges" still parses.
            val nudgesArr = json.optJSONArray("nudges") ?: JSONArray()
            val watchesArr = json.optJSONArray("new_watches") ?: JSONArray()

            val nudges = mutableListOf<NudgeCandidate>()
            for (i in 0 until nudgesArr.length()) {
                // An element that is not an object throws and fails the whole parse, not just that
                // entry.
                val j = nudgesArr.getJSONObject(i)
                val title = j.optString("title", "").trim()
                // Entries with a missing or blank title are skipped silently.
                if (title.isBlank()) continue
                nudges.add(
                    NudgeCandidate(
                        title = title,
                        description = j.optString("description", "").trim(),
                        reason = j.optString("reason", "").trim(),
                        risk = j.optInt("risk", 3),
                        reversibility = j.optString("reversibility", "reversible").trim(),
                        authority = j.optString("authority", "authorized").trim(),
                        expectedValue = j.optDouble("expectedValue", j.optDouble("expected_value", 0.5)).toFloat(),
                        tags = j.optJSONArray("tags").toStringList(),
                        citations = j.optJSONArray("citations").toStringList(),
                    )
                )
            }

            val watches = mutableListOf<WatchCandidate>()
            for (i in 0 until watchesArr.length()) {
                val j = watchesArr.getJSONObject(i)
                val title = j.optString("title", "").trim()
                if (title.isBlank()) continue
                // Both key spellings are accepted, with -1 when neither is present. Any value at
                // or below zero is stored as null, so 0 gives null and 3600000 stays 3600000.
                val silenceMs = j.optLong("silence_after_ms", j.optLong("silenceAfterMs", -1L))
                watches.add(
                    WatchCandidate(
                        title = title,
                        description = j.optString("description", "").trim(),
                        predicate = j.optString("predicate", "").trim(),
                        silenceAfterMs = if (silenceMs > 0) silenceMs else null,
                        priority = j.optInt("priority", 5),
                        tags = j.optJSONArray("tags").toStringList(),
                    )
                )
            }

            // Either list can be empty, and an empty result is a valid outcome, distinct from
            // null.
            return Pair(nudges, watches)
        } catch (e: Exception) {
            // The log shows the first 400 characters of the untrimmed-fence reply, before fence
            // stripping.
            AppLog.w(TAG, "Failed to parse nudge JSON: ${e.message} raw=${raw.take(400)}")
            return null
        }
    }

    /**
     * A new formatter is created on each call, so calls share no formatter state. The US locale
     * fixes the digits, and the device's default time zone sets the clock shown.
     */
    internal fun formatTimestamp(epochMillis: Long): String {
        return try {
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
            sdf.timeZone = java.util.TimeZone.getDefault()
            sdf.format(java.util.Date(epochMillis))
        } catch (_: Exception) {
            // If formatting throws, the raw millisecond value is returned as text instead.
            epochMillis.toString()
        }
    }

    private fun JSONArray?.toStringList(): List<String> {
        // A null array gives an empty list, so absent tags or citations never fail parsing.
        if (this == null) return emptyList()
        val out = mutableListOf<String>()
        for (i in 0 until length()) {
            val s = optString(i, "")
            // Blank entries are dropped, and the remaining entries are trimmed before they are
            // kept.
            if (s.isNotBlank()) out.add(s.trim())
        }
        return out
    }
}
