/*
 * Builds a text snapshot of the assistant's current state and asks ProactiveNudgeEngine for nudges
 * and watch proposals. The snapshot combines the belief projection, the newest ledger commits,
 * open watches and recent gate decisions. Each state read is wrapped in runCatching, so a failed
 * read becomes placeholder text instead of ending the tick. A null result or an empty nudge list
 * is saved to the ledger as a silence decision. Otherwise up to two proposals become watches, and
 * up to two nudges are gated, saved and notified, deferred or silenced, stopping after the first
 * notification.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.brain.ledger.ActionGateDecision
import com.cylaria.api.chat.brain.ledger.GateAction
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.util.AppLog
import app.support.CommitFactory
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

private const val TAG = "TwProactiveNudgeEngine"

/**
 * One proactive nudge tick. Gathers the belief projection, ledger delta, open watches and recent
 * gate history into a snapshot, asks for nudges, creates the proposed watches, gates each nudge
 * and notifies at most one. Returns the number of nudges notified.
 */
class ProactiveNudgeTick(
    private val context: Context,
    private val recentGates: List<ActionGateDecision>,
    private val ledger: LedgerStore
) {

    /**
     * Returns 0 or 1, and returns 0 on any exception other than cancellation, which is rethrown.
     */
    suspend fun tick(): Int {
        try {
            val memoryManager = MemoryManager.instance(context)
            val watchStore = WatchStore.instance(context)

            // A failed projection becomes null, so the section shows "(no beliefs yet)" and both
            // counts show 0. Scores are formatted with Locale.US so the decimal separator is
            // always a dot, for example 0.456 becomes "0.46".
            val belief = runCatching { memoryManager.beliefProjection(topK = 12) }.getOrNull()
            val beliefText = belief?.entries?.joinToString("\n") {
                "- [${it.category}] ${it.title}: ${it.content.take(140)} (score=${"%.2f".format(Locale.US, it.score)} decay=${"%.2f".format(Locale.US, it.decayScore)})"
            } ?: "(no beliefs yet)"

            // A failed read counts as an empty ledger. takeLast(30) keeps the final 30 entries for
            // display, while allLedger is still used for the total count and the anchor id.
            val allLedger = runCatching { ledger.readAll() }.getOrNull() ?: emptyList()
            val recentLedger = allLedger.takeLast(30)
            // Newlines in a payload are replaced with spaces so that each commit stays on one
            // line. A null payload falls back to the type name.
            val deltaText = if (recentLedger.isNotEmpty()) recentLedger.joinToString("\n") {
                "- [${it.type.name} ${it.id.take(8)} @${ProactiveNudgeEngine.formatTimestamp(it.timestamp)}] ${it.payload?.take(140)?.replace("\n", " ") ?: it.type.name} digest=${it.digest?.take(8) ?: "-"}"
            } else "(ledger empty)"

            // At most 15 watches are listed, and a load failure gives an empty list.
            val watches = runCatching { watchStore.loadWatchesAsync() }.getOrNull()?.take(15) ?: emptyList()
            val watchesText = if (watches.isNotEmpty()) watches.joinToString("\n") {
                "- [${it.status} p${it.priority}] ${it.title}: ${it.description.take(120)} predicate='${it.predicate}' silence=${it.silenceWindowMs} created=${ProactiveNudgeEngine.formatTimestamp(it.createdAt)}"
            } else "(no open watches)"

            // Only the final 10 decisions from the constructor list are shown, with each watch id
            // cut to 16 characters and each reason cut to 100.
            val gateText = if (recentGates.isEmpty()) "(no recent gate decisions)" else recentGates.takeLast(10).joinToString("\n") {
                "- [${it.decision.name} ${it.watchId.take(16)}] risk=${it.risk} ${it.reason.take(100)}"
            }

            val nowTs = ProactiveNudgeEngine.formatTimestamp(System.currentTimeMillis())
            val tz = TimeZone.getDefault().id
            // The sections are always written in this order: time, beliefs, ledger, watches,
            // gates.
            val stateSnapshot = buildString {
                append("=== CURRENT TIME ===\n$nowTs ($tz)\n\n")
                append("=== BELIEF PROJECTION (importance×decay, superseded excluded) — ${belief?.totalAdmitted ?: 0} admitted, ${belief?.supersededCount ?: 0} superseded ===\n")
                append("$beliefText\n\n")
                append("=== RECENT LEDGER DELTA (last 30 commits, oldest→newest) — total ${allLedger.size} ===\n")
                append("$deltaText\n\n")
                append("=== OPEN WATCHES (commit scratchpad) — ${watches.size} open ===\n")
                append("$watchesText\n\n")
                append("=== RECENT GATE HISTORY (last 3h) — proves prior silences are auditable ===\n")
                append("$gateText\n")
            }

            AppLog.debug(TAG, "Nudge tick: belief=${belief?.entries?.size ?: 0} commits=${recentLedger.size} watches=${watches.size}")

            val result = ProactiveNudgeEngine.requestNudges(context, stateSnapshot)
            if (result == null) {
                // Silence is logged to the ledger so the tick that produced it is auditable.
                val tickId = "proactive:tick:${System.currentTimeMillis()}"
                // The silence commit anchors to the newest ledger id, or to an empty string when
                // the ledger is empty. The tick id comes from the current time in milliseconds.
                val commit = CommitFactory.create(
                    expectedValue = 0.05f, risk = 1, reversibility = "reversible", authority = "authorized",
                    commitId = tickId, anchorId = allLedger.lastOrNull()?.id ?: ""
                )
                // runCatching keeps a failed save from reaching the outer catch, so the method
                // returns 0 either way.
                runCatching { ledger.saveDecision(commit.withReason("LLM unavailable or no delta — auditable silence (EV 0.05)")) }
                AppLog.debug(TAG, "Nudge tick: no LLM result — SILENCE logged")
                return 0
            }

            val (nudges, watchProposals) = result

            // Create the proposed watches; a failed save is skipped.
            for (proposal in watchProposals.take(2)) {
                // Only the first two proposals are considered, and any proposal with a blank title
                // is skipped. Priority is clamped to the range 1 to 10, so 15 becomes 10 and 0
                // becomes 1.
                if (proposal.title.isNotBlank()) {
                    runCatching {
                        val watch = WatchDefinition(
                            title = proposal.title.trim(),
                            description = proposal.description.trim(),
                            predicate = proposal.predicate.trim(),
                            silenceWindowMs = proposal.silenceAfterMs,
                            priority = proposal.priority.coerceIn(1, 10),
                            tags = proposal.tags,
                            extra = mapOf("origin" to "proactive_nudge")
                        )
                        watchStore.addWatch(watch)
                    }
                    AppLog.debug(TAG, "Proactive created watch: ${proposal.title}")
                }
            }

            // Gate each nudge; silence is logged like any other decision.
            if (nudges.isEmpty()) {
                val tickId = "proactive:tick:${System.currentTimeMillis()}"
                // This record matches the one at 76, but an EV of 0.08 separates "nudges
                // evaluated, none chosen" from the null-result case at 0.05.
                val commit = CommitFactory.create(
                    expectedValue = 0.08f, risk = 1, reversibility = "reversible", authority = "authorized",
                    commitId = tickId, anchorId = allLedger.lastOrNull()?.id ?: ""
                )
                runCatching { ledger.saveDecision(commit.withReason("Compiler evaluated delta — no nudge crossed threshold (auditable silence)")) }
                AppLog.debug(TAG, "Nudge tick: 0 nudges — SILENCE logged (degrades gracefully, not needy)")
                return 0
            }

            // The loop breaks right after the first notification, so this counter ends at 0 or 1.
            var evNotified = 0
            for (nudge in nudges.take(2)) {
                if (nudge.title.isNotBlank()) {
                    // Model values are clamped before gating: risk to 0..10 and EV to 0..1. Blank
                    // reversibility and authority fall back to the same defaults used by the
                    // silence commits.
                    val riskLevel = nudge.risk.coerceIn(0, 10)
                    val reversibility = nudge.reversibility.ifBlank { "reversible" }
                    val authority = nudge.authority.ifBlank { "authorized" }
                    val ev = nudge.expectedValue.coerceIn(0.0f, 1.0f)
                    // The id depends only on the title's hash, so nudges with the same title share
                    // a commit id, whether they come from the same tick or from different ticks.
                    val commitId = "proactive:${nudge.title.hashCode()}"
                    // For the anchor, the nudge's first citation comes first, then the newest
                    // ledger id, then an empty string.
                    val commit = CommitFactory.create(
                        expectedValue = ev, risk = riskLevel, reversibility = reversibility, authority = authority,
                        commitId = commitId, anchorId = nudge.citations.firstOrNull() ?: allLedger.lastOrNull()?.id ?: ""
                    )
                    val gate = commit
                    // Each gated nudge is saved before its decision is acted on, whatever that
                    // decision is.
                    runCatching { ledger.saveDecision(gate) }

                    when (gate.decision) {
                        GateAction.ACT, GateAction.ASK, GateAction.SURFACE -> {
                            if (evNotified == 0) {
                                // The notification is sent as a question only when the gate
                                // decided ASK.
                                ProactiveEngine.sendNudge(context, nudge.title, nudge.description, nudge.reason, ask = gate.decision == GateAction.ASK)
                                evNotified++
                                AppLog.info(TAG, "Proactive nudge notified: ${nudge.title} -> ${gate.decision} EV=${nudge.expectedValue}")
                            } else {
                                AppLog.debug(TAG, "Proactive nudge gated ${gate.decision} but throttled (1 per tick): ${nudge.title}")
                            }
                        }
                        GateAction.DEFER -> {
                            // A deferred nudge becomes a watch instead of being dropped.
                            runCatching {
                                // Priority comes from the unclamped expectedValue times ten and is
                                // then clamped. For example, 0.35 gives 3, 0.05 gives 0 and
                                // becomes 1, and 1.7 gives 17 and becomes 10. The predicate is the
                                // first tag, or the title when there are no tags.
                                watchStore.addWatch(WatchDefinition(
                                    title = nudge.title,
                                    description = "${nudge.description} — ${nudge.reason}",
                                    predicate = nudge.tags.firstOrNull() ?: nudge.title,
                                    priority = (nudge.expectedValue * 10).toInt().coerceIn(1, 10),
                                    tags = nudge.tags + "deferred",
                                    extra = mapOf("origin" to "proactive_defer", "reason" to nudge.reason)
                                ))
                            }
                            AppLog.debug(TAG, "Proactive DEFER -> watch: ${nudge.title}")
                        }
                        GateAction.SILENCE -> {
                            // Nothing more happens for a silenced nudge, because its decision was
                            // already saved at 131.
                            AppLog.debug(TAG, "Proactive SILENCE (auditable): ${nudge.title} EV=${nudge.expectedValue} -> ${gate.reason}")
                        }
                    }
                    // Stop once a nudge has been notified.
                    if (evNotified >= 1) break
                }
            }
            return evNotified
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still sees it, instead of the tick
            // being counted as a failure.
            throw e
        } catch (e: Exception) {
            AppLog.error(TAG, "Nudge tick failed: ${e.message}")
            // Any other failure, including one from requestNudges or sendNudge, is logged and
            // reported as zero notifications.
            return 0
        }
    }
}
