package app.support

import com.cylaria.api.chat.brain.ledger.ActionGateDecision
import com.cylaria.api.chat.brain.ledger.GateAction
import com.cylaria.api.chat.brain.ledger.WatchDefinition

/**
 * The Action Gate: turns a proposed nudge or a fired watch into an [ActionGateDecision] that the
 * ledger records. A nudge is weighed by its expected value, risk, reversibility and authority; a
 * watch fire by its priority and whether it asked for approval.
 */
object CommitFactory {

    /** Below this expected value a nudge is an auditable silence. */
    private const val SILENCE_BELOW = 0.3f

    /** Below this expected value a nudge is deferred into a watch instead of sent. */
    private const val DEFER_BELOW = 0.5f

    /** From this risk on (0..10) the user is asked first. */
    private const val ASK_FROM_RISK = 7

    fun create(
        expectedValue: Float,
        risk: Int,
        reversibility: String,
        authority: String,
        commitId: String,
        anchorId: String,
    ): ActionGateDecision {
        val (decision, reason) = when {
            authority != "authorized" -> GateAction.ASK to "authority '$authority' needs the user's confirmation"
            expectedValue < SILENCE_BELOW -> GateAction.SILENCE to "expected value $expectedValue below ${SILENCE_BELOW}"
            reversibility == "irreversible" || risk >= ASK_FROM_RISK ->
                GateAction.ASK to "risk $risk ($reversibility) needs the user's confirmation"
            expectedValue < DEFER_BELOW -> GateAction.DEFER to "expected value $expectedValue below ${DEFER_BELOW}: watch instead"
            else -> GateAction.ACT to "expected value $expectedValue, risk $risk, $reversibility"
        }
        return ActionGateDecision(
            watchId = commitId,
            ledgerCommitId = anchorId,
            decision = decision,
            risk = risk,
            reversibility = reversibility,
            authority = authority,
            reason = reason,
        )
    }

    /** The gate decision for a fire of [watch] set off by the ledger commit [commitId]. */
    fun create(watch: WatchDefinition, commitId: String): ActionGateDecision {
        val risk = watch.extra["risk"]?.toIntOrNull()?.coerceIn(0, 10) ?: 0
        val (decision, reason) = when {
            watch.extra["requires_approval"] == "true" || risk >= ASK_FROM_RISK ->
                GateAction.ASK to "watch '${watch.title}' needs the user's confirmation"
            watch.priority <= 2 -> GateAction.SILENCE to "watch '${watch.title}' priority ${watch.priority} too low to surface"
            else -> GateAction.SURFACE to "watch '${watch.title}' fired (priority ${watch.priority})"
        }
        return ActionGateDecision(
            watchId = watch.id,
            ledgerCommitId = commitId,
            decision = decision,
            risk = risk,
            reason = reason,
        )
    }

    fun forWatch(watch: WatchDefinition, commitId: String): ActionGateDecision = create(watch, commitId)
}
