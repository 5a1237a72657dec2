package com.cylaria.api.chat.brain.ledger

import kotlinx.serialization.Serializable

/**
 * What the Action Gate decided for a watch fire or a nudge: act on it, ask the user first,
 * surface it as a notice, log an auditable silence, or defer it to a later watch.
 */
@Serializable
enum class GateAction {
    ACT,
    ASK,
    SURFACE,
    SILENCE,
    DEFER,
}
