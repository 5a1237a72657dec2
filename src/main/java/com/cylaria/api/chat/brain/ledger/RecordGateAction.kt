/*
 * Stores one gate decision twice, as a GATE_DECISION commit line in the ledger file and as the raw
 * decision line in the gate history file, then returns the decision. The ledger line is written
 * first, so a failure while appending to the history leaves the commit without its history line.
 */
package com.cylaria.api.chat.brain.ledger

import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

/** Records a gate decision both as a ledger commit and in the gate history file. */
internal class RecordGateAction(
    private val store: LedgerStore,
    private val decision: ActionGateDecision
) : suspend (CoroutineScope) -> ActionGateDecision {
    override suspend fun invoke(scope: CoroutineScope): ActionGateDecision {
        val dir = store.directory()
        if (!dir.exists()) store.directory().mkdirs()
        // The decision id serves as commit id, provenance commit id and digest; the reason becomes
        // the only parent id, and the watch id and decision name go into metadata.
        val commit = LedgerCommit(
            type = EntryKind.GATE_DECISION,
            id = decision.id,
            provenance = Provenance(
                commitId = decision.id,
                parentIds = listOf(decision.reason),
                sourceTool = "action_gate",
                digest = decision.id
            ),
            metadata = mapOf("watchId" to decision.watchId, "decision" to decision.decision.name)
        )
        val commitFile = store.ledgerFile()
        commitFile.appendText(LedgerStore.json.encodeToString(LedgerCommit.serializer(), commit) + "\n")
        val gateFile = store.gateHistoryFile()
        gateFile.appendText(LedgerStore.json.encodeToString(ActionGateDecision.serializer(), decision) + "\n")
        AppLog.log("TwLedgerStore", "Gate ${decision.decision} for watch ${decision.watchId.take(8)}")
        return decision
    }

}
