package com.cylaria.ui.features.chat.components

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import com.cylaria.core.agentrun.AgentRun

/**
 * Composable content selected by [kind]: kind 0 recomposes the action chip, kind 1 draws an
 * agent run card with its title, status line and either the running state, an output preview
 * or the start time.
 */
internal class AgentRunCardContent private constructor(
    private val kind: Int,
    private val text: String,
    private val subject: Any,
    private val color: Long,
    private val active: Boolean,
    private val first: Any,
    private val second: Any,
) : (androidx.compose.runtime.m, Int) -> Any? {

    /**
     * Builds kind 0; changed is accepted but never stored.
     */
    constructor(
        label: String,
        icon: e1.f_2,
        color: Long,
        active: Boolean,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        changed: Int,
    ) : this(0, label, icon, color, active, primaryAction, secondaryAction)

    /**
     * Builds kind 1; arguments land in fields in a different order: startedAt in text, isRunning
     * in active, detail in first, title in second.
     */
    constructor(
        isRunning: Boolean,
        startedAt: String,
        run: AgentRun,
        detail: String,
        color: Long,
        title: String,
    ) : this(1, startedAt, run, color, isRunning, detail, title)

    override fun invoke(composer: androidx.compose.runtime.m, changed: Int): Any? {
        when (kind) {
            0 -> {
                // Kind 0 does no skip check of its own and always forwards to ActionChip.
                ActionChip(
                    text,
                    subject as e1.f_2,
                    color,
                    active,
                    first as () -> Unit,
                    second as () -> Unit,
                    composer,
                    androidx.compose.runtime.d_2.T(1),
                )
                return Unit
            }
            else -> {
                val run = subject as AgentRun
                val detail = first as String
                val title = second as String
                // When nothing changed and the composer may skip, the whole card is skipped and no
                // node is emitted.
                if ((changed and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val horizontalPadding = 12f
                    val verticalPadding = 8f
                    val modifier = androidx.compose.ui.o_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.o(modifier, horizontalPadding, verticalPadding)
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val impl = composer as androidx.compose.runtime.q_2

                    // Column node
                    val columnHash = impl.P
                    val columnLocals = impl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val nodeFactory = o1.j.b
                    // A node is created from the factory only while inserting; otherwise the
                    // existing node is reused.
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    val setHash = o1.j.j
                    // The hash is written only on insert or when it differs from the stored one,
                    // avoiding redundant writes.
                    if (impl.O || impl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, impl, columnHash, setHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)

                    // Header row node
                    val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val rowArrangement = x.j.g
                    val verticalAlignment = androidx.compose.ui.b_2.k
                    val rowPolicy = x.e1_2.b(rowArrangement, verticalAlignment, composer, 54)
                    val rowHash = impl.P
                    val rowLocals = impl.n()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                    if (impl.O || impl.O() != rowHash) {
                        androidx.browser.trusted.a_2.u(rowHash, impl, rowHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)

                    // Title row node
                    val titlePolicy = x.e1_2.b(x.j.h(6f), verticalAlignment, composer, 54)
                    val titleHash = impl.P
                    val titleLocals = impl.n()
                    val titleMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, titlePolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, titleLocals, setLocals)
                    if (impl.O || impl.O() != titleHash) {
                        androidx.browser.trusted.a_2.u(titleHash, impl, titleHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, titleMaterialized, setModifier)

                    // A running card prefixes the title with a filled circle.
                    val titleText = if (active) "\u25cf " + title else title
                    val typographyLocal = eg_2.a
                    val titleStyle = (impl.l(typographyLocal) as dg_2).k
                    val titleWeight = androidx.compose.ui.text.font.f0.Y
                    bf_2.b(titleText, null, color, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65498)
                    // Closes the title row; the status text that follows sits in the header row
                    // beside it.
                    impl.r(true)
                    val status = run.status
                    val output = run.output
                    // The status shows the enum constant's name as is, joined to detail by a
                    // middle dot.
                    bf_2.b(androidx.compose.material3.b2_2.i(status.name, " \u00b7 ", detail), null, color, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, (impl.l(typographyLocal) as dg_2).o, composer, 0, 0, 65530)
                    // Closes the header row; the three-way detail below goes straight into the
                    // column.
                    impl.r(true)
                    // Running takes precedence: output is shown only when not running and
                    // non-null.
                    if (active) {
                        // Each branch has its own group key, so switching branches does not reuse
                        // another branch's slots; every Y is closed by r(false).
                        impl.Y(2035483245)
                        bf_2.b("Running\u2026 started " + text, null,
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                        impl.r(false)
                    } else if (output != null) {
                        impl.Y(2035655140)
                        // Preview is cut to 160 characters with an ellipsis.
                        val preview = nl.m.p0(160, output) + (if (output.length > 160) "\u2026" else "")
                        val previewStyle = (impl.l(typographyLocal) as dg_2).l
                        bf_2.b(preview, null,
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).q, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, previewStyle, composer, 0, 3072, 57338)
                        impl.r(false)
                    } else {
                        impl.Y(2035950198)
                        bf_2.b("started " + text, null,
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                        impl.r(false)
                    }
                    // Closes the column; opens and closes must stay balanced or the composer's
                    // node tree breaks.
                    impl.r(true)
                }
                return Unit
            }
        }
    }
}
