package app.support

import com.cylaria.features.agent.LoopTier

/**
 * Builder for the FAILURE ANALYSIS block.
 *
 * The block names what happened and what class of action to try next; it contains
 * no ready-to-paste replacement call.
 */
object FailureAnalysis {

    /**
     * Builds the warning fed back to the model after an action produced no visible change.
     *
     * @param action tool whose execution produced no observable state change.
     * @param paramSig compact summary of the args.
     * @param repeatCount how many times in a row the action produced no change.
     * @param tier loop tier observed, if any.
     * @param screenIsUnreadable true when the screen tree is too sparse to use element
     *                           indices.
     */
    fun buildFailureMessage(
        action: String,
        paramSig: String,
        repeatCount: Int,
        tier: LoopTier? = null,
        screenIsUnreadable: Boolean = false,
    ): String = buildString {
        // Example start: "FAILURE ANALYSIS: 'tap' (idx=3) produced no visible change 2 time(s) in
        // a row." paramSig is copied verbatim.
        append("FAILURE ANALYSIS: '").append(action).append("' (").append(paramSig).append(") ")
        append("produced no visible change ").append(repeatCount).append(" time(s) in a row")
        // Name the loop tier, if any.
        if (tier != null) append("; loop tier=").append(tier)
        // The unreadable suffix replaces the period, so the first sentence always ends exactly
        // once.
        append(if (screenIsUnreadable) " on an UNREADABLE screen (sparse tree)." else ".")

        append(" ")
        // Branch order decides which single hint is appended. An unreadable screen outranks an
        // EXACT loop, and both outrank the per-action advice.
        when {
            // Unreadable screen: do NOT push index taps — give the working path instead.
            screenIsUnreadable -> append(
                "The screen can't be read — take_screenshot, then tap_ocr/tap_coordinates. " +
                "Do NOT keep tapping blind indices."
            )
            // EXACT loop: identical action on an identical screen. Escalate.
            tier == LoopTier.EXACT -> append(
                "You are repeating the identical action on an identical screen. That element is dead. " +
                "Ranked alternatives: (1) scroll to reveal the real target, (2) press back and re-enter, " +
                "(3) jump via open_url/open_app deep link."
            )
            // Otherwise a neutral list of alternatives per action kind.
            action == "type" -> append(
                "The field rejects input. Ranked alternatives: (1) tap the field first to " +
                "focus it, then type into the focused element, (2) find a different input " +
                "element, (3) the screen may need scrolling to expose the real form."
            )
            // All three tap variants share one hint, so a tap_ocr that changes nothing is not told
            // to use tap_ocr.
            action == "tap" || action == "tap_coordinates" || action == "tap_ocr" -> append(
                "The tap lands nowhere. Ranked alternatives: (1) pinch-zoom then tap the " +
                "enlarged target, (2) scroll (the target may be off-screen), (3) wait 2s " +
                "(content loading), (4) deep-link past this screen."
            )
            // Scroll and swipe get dialog-first advice because a covering dialog makes both look
            // like no-ops.
            action == "scroll" || action == "swipe" -> append(
                "Scrolling changes nothing: end of list, wrong container, or a dialog is " +
                "covering the page. Check for dialogs first, then scroll a different container " +
                "by index, or press back."
            )
            else -> append(
                "Change strategy: different element, scroll, wait, back out, or deep-link. " +
                "Do not emit '$action' again with the same parameters."
            )
        }
    }
}
