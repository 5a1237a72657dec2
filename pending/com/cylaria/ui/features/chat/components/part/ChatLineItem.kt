package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import app.support.n1_2
import v1.k0_2
import x.e1_2

/**
 * One row of the line list: the line number followed by the line itself.
 * Short lines that look like a markup tag are shown through [TagLineText].
 */
@OptIn(InternalComposeApi::class)
class ChatLineItem(
    val field_color: Long,
    val field_lines: List<String>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Restartable item body: works out which inputs changed and skips when it can. Otherwise it
     * emits a row holding a number box and a line box.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller did not say whether the item scope changed, the composer is asked and
        // the answer is recorded as changed or unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // Same for the index, in the next bit field.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when both inputs are known to be unchanged and the composer allows skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Throws IndexOutOfBoundsException for an index outside the list; the lazy list only
            // asks for 0 until size.
            val line = field_lines[index]
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceGroup(-2143317679)
            val modifier = androidx.compose.ui.o_2.a
            val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val centerVertically = androidx.compose.ui.b_2.j
            val rowPolicy = e1_2.b(x.j.a, centerVertically, composerImpl, 48)
            val rowHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowContentModifier = androidx.compose.ui.a_2.c(composerImpl, rowModifier)
            val nodeFactory = o1.j.b
            // A layout node is created only on first insertion and reused afterwards; the setters
            // below then update it in place.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composerImpl, rowPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composerImpl, rowLocals, setLocals)
            val setHash = o1.j.j
            // The compound key hash is written only on insert or when it differs from the
            // remembered one.
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composerImpl, rowContentModifier, setModifier)

            // Line number
            val numberModifier = androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.c_2.s(modifier, 40f),
                0.0f, 0.0f, 8f, 0.0f, 11
            )
            val numberPolicy = x.o_2.e(androidx.compose.ui.b_2.f, false)
            val numberHash = composerImpl.compoundKeyHash
            val numberLocals = composerImpl.currentCompositionLocalMap
            val numberContentModifier = androidx.compose.ui.a_2.c(composerImpl, numberModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            androidx.compose.runtime.d_2.P(composerImpl, numberPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, numberLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != numberHash) {
                androidx.browser.trusted.a_2.u(numberHash, composerImpl, numberHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, numberContentModifier, setModifier)
            // Numbering is 1-based: index 0 shows "1".
            val number = (index + 1).toString()
            val typographyLocal = eg_2.a
            val bodyStyle = (composerImpl.consume(typographyLocal) as dg_2).l
            val numberSize = n1_2.c(10)
            val fontWeight = androidx.compose.ui.text.font.s_2.d
            val numberStyle = k0_2.a(bodyStyle, 0L, numberSize, null, null, fontWeight, 0L, null, 0L, null, null, 16777181)
            bf_2.b(
                number, null, y0.w_2.c((composerImpl.consume(v2.a) as t2_2).s, 0.5f), 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, numberStyle, composerImpl, 0, 0, 65530
            )
            composerImpl.endNode()

            // Same rule as a layout weight: it must be positive and is capped at Float.MAX_VALUE.
            // With the constant 1 the check always passes.
            if (!(1.0f > 0.0)) {
                val message = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1 lets the line take all the width left after the 40-wide number box.
            val weightModifier = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            val linePolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
            val lineHash = composerImpl.compoundKeyHash
            val lineLocals = composerImpl.currentCompositionLocalMap
            val lineContentModifier = androidx.compose.ui.a_2.c(composerImpl, weightModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            androidx.compose.runtime.d_2.P(composerImpl, linePolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, lineLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != lineHash) {
                androidx.browser.trusted.a_2.u(lineHash, composerImpl, lineHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, lineContentModifier, setModifier)

            // Remembered per line: does it look like an opening or closing tag such as <name> or </name>?
            val lineChanged = composerImpl.changed(line)
            // Recomputed only when the line changes or nothing is remembered yet; otherwise the
            // stored Boolean is reused.
            var looksLikeTag = composerImpl.rememberedValue()
            if (lineChanged || looksLikeTag === Composer.Empty) {
                val trimmed = line.trim()
                val isTag: Boolean
                if (trimmed.startsWith("<") && trimmed.endsWith(">")) {
                    val second = trimmed.getOrNull(1)
                    // A leading slash is skipped, so "</p>" checks 'p' just as "<p>" does.
                    val nameStart = if (second == null || second != '/') 1 else 2
                    val nameChar = trimmed.getOrNull(nameStart)
                    // "<div>" and "</p>" count as tags. "<>", "<1>" and "< a>" do not, because a
                    // letter must follow "<" or "</" directly.
                    isTag = nameChar != null && nameChar.isLetter()
                } else {
                    isTag = false
                }
                looksLikeTag = isTag
                composerImpl.updateRememberedValue(looksLikeTag)
            }
            val isTagLine = looksLikeTag as Boolean
            val color = field_color
            // Lines of 300 characters or more are shown as plain text even when they look like a
            // tag.
            if (isTagLine && line.length < 300) {
                // The two branches use distinct group keys, so switching between them replaces the
                // group instead of mismatching its slots.
                composerImpl.startReplaceGroup(688177545)
                TagLineText.show(
                    384, y0.w_2.c(color, 0.8f), composerImpl,
                    androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 2f, 1), line
                )
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(688500782)
                val lineStyle = k0_2.a(
                    (composerImpl.consume(typographyLocal) as dg_2).l, 0L, n1_2.c(11), null, null, fontWeight, 0L,
                    null, 0L, null, null, 16777181
                )
                bf_2.b(
                    line, null, y0.w_2.c(color, 0.8f), 0L, null, null, null, 0L, null, null, 0L, 0, true, 0, 0, null,
                    lineStyle, composerImpl, 0, 384, 61434
                )
                composerImpl.endReplaceGroup()
            }
            b2_2.t(composerImpl, true, true, false)
        }
    }
}
