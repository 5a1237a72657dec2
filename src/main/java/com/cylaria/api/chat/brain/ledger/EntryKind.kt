package com.cylaria.api.chat.brain.ledger

import kotlinx.serialization.Serializable

/** Kind of a [LedgerCommit]. */
@Serializable
enum class EntryKind {
    /** Raw text observed from a chat, a tool or another app. */
    INGEST,
    /** A watch was created or fired. */
    WATCH_FIRE,
    /** An Action Gate decision. */
    GATE_DECISION,
}
