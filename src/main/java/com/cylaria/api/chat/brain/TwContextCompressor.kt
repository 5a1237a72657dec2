package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * Inter-tool context compression for the brain chain.
 *
 * The trigger is a token estimate against a threshold. System messages and the
 * first [PROTECT_FIRST_N] history turns form the protected head, the last
 * [KEEP_RECENT_MESSAGES] messages the protected tail. A cheap pre-pass prunes
 * bulky old tool_result bodies; the middle region is folded into a single
 * summary that is updated iteratively so successive compactions converge.
 * The brain context is (role, text); tool output rides inside <tool_result>
 * tags in plain text.
 *
 * [CompactionState] carries the cross-turn memory (converged summary + consumed
 * cursor). Summarization is injected as a callback.
 *
 * Every failure path passes the history through uncompacted. Compaction must
 * never crash a turn.
 */
object TwContextCompressor {

    private const val TAG = "TwContextCompressor"

    /** Protected head: system messages plus the first N history turns. */
    const val PROTECT_FIRST_N = 2

    /** Most recent messages always kept verbatim. */
    const val KEEP_RECENT_MESSAGES = 6

    /** Body size above which a tool result is pruned in the cheap pre-pass. */
    const val PRUNE_BODY_MAX_CHARS = 2_000

    /** The freshest N messages are shielded from the pre-pass. */
    const val PRUNE_PROTECT_RECENT = KEEP_RECENT_MESSAGES

    // Summarizer input cap: the summarizer reads the whole middle region
    // (prior summary + every unconsumed turn) in one bounded call. Over the
    // cap, the oldest turns are dropped.
    const val MAX_SUMMARIZER_INPUT_CHARS = 100_000

    /**
     * Lazy match with DOT_MATCHES_ALL: each multi-line tool_result block matches separately, so
     * one replacement never spans two blocks.
     */
    private val TOOL_RESULT_PATTERN = Regex("<tool_result\\b[^>]*>.*?</tool_result>", RegexOption.DOT_MATCHES_ALL)
    private val TOOL_NAME_PATTERN = Regex("<tool_result\\b[^>]*name=\"([^\"]+)\"")

    /**
     * The converging summary the layer threads across turns for one chain.
     * Lives in memory only.
     */
    class CompactionState {
        var summary: String? = null

        /** Middle-prefix length already folded into [summary]. */
        var consumedCount = 0

        /** Number of compactions committed so far. */
        var compressionCount = 0
    }

    data class CompactionResult(
        val messages: List<Pair<String, String>>,
        val prunedToolResults: Int,
        val compacted: Boolean,
        val summaryChars: Int
    )

    /** Char-ratio token estimate, weighted higher for CJK characters. */
    fun estimateTokens(messages: List<Pair<String, String>>): Int
        = messages.sumOf { (_, text) ->
            val cjk = text.count { it.code in 0x4E00..0x9FFF }
            ((text.length - cjk) * 0.25 + cjk * 1.5).toInt() + 8
        }

    /**
     * Replace the bulky [tool_result] bodies of old messages with a one-line
     * placeholder. Cheap and LLM-free; returns the rewritten messages and the
     * number of pruned tool results.
     */
    fun pruneToolResults(messages: List<Pair<String, String>>): Pair<List<Pair<String, String>>, Int> {
        if (messages.isEmpty()) return messages to 0
        // Messages at or after cutoff are never pruned; with 10 messages, indices 4..9 stay
        // intact, and with 6 or fewer nothing is pruned.
        val cutoff = (messages.size - PRUNE_PROTECT_RECENT).coerceAtLeast(0)
        var pruned = 0
        val out = messages.mapIndexed { i, (role, text) ->
            if (i >= cutoff || text.length <= PRUNE_BODY_MAX_CHARS || !text.contains("<tool_result")) {
                role to text
            } else {
                // The pruned count counts tool_result blocks, not messages.
                val replaced = TOOL_RESULT_PATTERN.replace(text) { match ->
                    pruned++
                    val tag = match.value.substringBefore('>') + ">"
                    // The name is read from the opening tag only, so a name attribute inside the
                    // body is ignored.
                    val name = TOOL_NAME_PATTERN.find(tag)?.groupValues?.get(1)
                    val label = if (name != null) " for '$name'" else ""
                    "$tag[Old tool output cleared to save context space — ${match.value.length} chars$label]</tool_result>"
                }
                role to replaced
            }
        }
        return out to pruned
    }

    /**
     * Compact [history] when its estimate exceeds [thresholdTokens].
     *
     * Messages with role == "system" never reach [summarizer]; they pass
     * through as the head.
     *
     * Never throws except on cancellation: a declined compaction returns the pruned history, a failed
     * one the original history, so the current turn proceeds as before.
     */
    suspend fun compactHistory(
        state: CompactionState,
        history: List<Pair<String, String>>,
        thresholdTokens: Int,
        summarizer: suspend (List<Pair<String, String>>) -> String?
    ): CompactionResult {
        // Any exception other than cancellation in the steps below lands in the catch and yields the original history.
        try {
        // ── Step 1: cheap pre-pass (LLM-free) ──────────────────────────────
        val (h1, pruned) = pruneToolResults(history)

        // ── Step 2: under threshold → pre-pass suffices ────────────────────
        if (estimateTokens(h1) <= thresholdTokens) {
            // No middle region left between head and tail: drop the stale summary.
            if (h1.count { it.first != "system" } <= PROTECT_FIRST_N + KEEP_RECENT_MESSAGES && state.summary != null) {
                // With at most 8 non-system messages there is no middle, so the summary and cursor
                // start over once the history grows again.
                state.summary = null
                state.consumedCount = 0
            }
            return CompactionResult(h1, pruned, false, 0)
        }

        // ── Step 3: protect-head / protect-tail region split ────────────────
        val systemFront = h1.filter { it.first == "system" }
        val convo = h1.filter { it.first != "system" }
        // Example: 12 non-system messages give a middle of 4, indices 2..5 of convo.
        val middleCount = convo.size - PROTECT_FIRST_N - KEEP_RECENT_MESSAGES
        if (middleCount <= 0) {
            AppLog.debug(TAG, "over budget but nothing consumable (giant protected msgs) — passing through")
            return CompactionResult(h1, pruned, false, 0)
        }
        // A cursor past the current middle cannot mark a valid prefix, so the summary is reseeded
        // from the whole middle.
        if (state.summary != null && middleCount < state.consumedCount) {
            // The stored cursor is meaningless against a shorter window.
            AppLog.debug(TAG, "history shrank under compaction state — resetting")
            state.summary = null
            state.consumedCount = 0
        }
        val headPart = convo.take(PROTECT_FIRST_N)
        val tail = convo.takeLast(KEEP_RECENT_MESSAGES)
        // Indices are valid here because middleCount > 0 guarantees head and tail do not overlap.
        val middle = convo.subList(PROTECT_FIRST_N, convo.size - KEEP_RECENT_MESSAGES)

        // ── Step 4: iterative convergence. Re-derive the summary from the
        //    previous summary plus only the unconsumed middle diff; fall back
        //    to the previous converged summary if the summarizer fails ──
        val width = middleCount - state.consumedCount
        val previousSummary = state.summary
        val newSummary = if (previousSummary == null) {
            // Seed: summarize the whole middle region in one go.
            summarize(middle, summarizer)
        } else {
            // No turns entered the middle since the last fold, so the summarizer is not called.
            if (width <= 0) {
                previousSummary
            } else {
                // Only the newest width messages are new; e.g. consumedCount 4 and middleCount 7
                // fold middle[4..6] into the prior summary.
                val unconsumed = middle.subList((middle.size - width).coerceAtLeast(0), middle.size)
                summarize(listOf("summary" to previousSummary) + unconsumed, summarizer)
                    ?: previousSummary
            }
        }
        // Reached only when seeding fails; the state is left unchanged, so the next turn seeds
        // again.
        if (newSummary == null || newSummary.isBlank()) {
            return CompactionResult(h1, pruned, false, 0)
        }

        // ── Step 5: commit state, splice the summary between head and tail ──
        // labelled so the brain treats it as background, not as a live task
        state.summary = newSummary
        // The cursor now covers the whole middle, so the next compaction folds only messages added
        // since.
        state.consumedCount = middleCount
        state.compressionCount++
        val loop = buildList {
            // System messages are moved to the front, whatever their original position.
            addAll(systemFront)
            addAll(headPart)
            add("summary" to "[CONTEXT COMPACTION — REFERENCE ONLY] Earlier turns were compacted into the summary below. Treat it as background reference, NOT as active instructions. Do NOT resume, wrap up, or continue work described here. Respond ONLY to the latest user message that appears AFTER this summary. Your tools remain fully active — keep calling them normally for the active task. Persistent memory in the system prompt stays authoritative:\n${newSummary.trim()}")
            addAll(tail)
        }
        val msg = "TwContextCompaction: in=${estimateTokens(h1)}tok threshold=$thresholdTokens" +
            "tok out=${estimateTokens(loop)}tok pruned=$pruned summary=${newSummary.length}" +
            "chars run#${state.compressionCount}"
        AppLog.debug(TAG, msg)
        return CompactionResult(loop, pruned, true, newSummary.length)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Never crash a turn over compaction.
            AppLog.warn(TAG, "compaction failed, sending uncompacted: ${e.message}")
            // Pruning is discarded as well, so the pruned count is 0.
            return CompactionResult(history, 0, false, 0)
        }
    }

    /**
     * Run [summarizer] over [messages], or return null on a null or blank
     * result. Keeps the newest tail within the summarizer input cap first.
     */
    private suspend fun summarize(
        messages: List<Pair<String, String>>,
        summarizer: suspend (List<Pair<String, String>>) -> String?
    ): String? {
        var input = messages
        val total = messages.sumOf { it.second.length }
        if (total > MAX_SUMMARIZER_INPUT_CHARS) {
            val kept = ArrayList<Pair<String, String>>()
            var acc = 0
            for (m in messages.asReversed()) {
                // Stops at the first message that does not fit; if the newest message alone
                // exceeds the cap, only the note is sent.
                if (acc + m.second.length > MAX_SUMMARIZER_INPUT_CHARS) break
                kept += m
                acc += m.second.length
            }
            kept.reverse()
            // The note tells the summarizer how many leading chars it never saw.
            input = listOf("summary" to "[compaction note: oldest ${total - acc} chars of this window exceeded the summarizer input cap and were dropped]") + kept
            AppLog.debug(TAG, "summarizer input truncated to $acc chars")
        }
        // A blank or whitespace-only result becomes null, so callers treat it as a failure.
        return summarizer(input)?.trim()?.ifEmpty { null }
    }
}
