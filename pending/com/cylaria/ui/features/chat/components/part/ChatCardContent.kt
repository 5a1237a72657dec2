package com.cylaria.ui.features.chat.components.part

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi

/**
 * Card contents. Kind 0 shows [field_text] coloured by the status in [field_label];
 * any other kind shows a "Prompt" header (with the author in [field_label], if any) above [field_text].
 */
@OptIn(InternalComposeApi::class)
class ChatCardContent(
    val field_label: String?,
    val field_color: Long,
    val field_text: String,
    val field_kind: Int
) : (x.v_2, Composer, Int) -> Unit {
    /**
     * Kind 0 is a status line; any other kind is a prompt block.
     */
    override fun invoke(cardScope: x.v_2, composer: Composer, changed: Int) {
        when (field_kind) {
            0 -> {
                // Skips when the composer reports nothing to redo and allows skipping.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val typographyLocal = eg_2.a
                    val composerImpl = composer as ComposerImpl
                    val style = (composerImpl.consume(typographyLocal) as dg_2).l
                    val status = field_label
                    val color: Long
                    // Status strings are matched exactly. Other spellings, other cases and null
                    // all fall to the default colour.
                    when (status) {
                        "complete", "completion" -> {
                            composerImpl.startReplaceGroup(1326751481)
                            color = (composerImpl.consume(v2.a) as t2_2).a
                            composerImpl.endReplaceGroup()
                        }
                        "warning" -> {
                            composerImpl.startReplaceGroup(1326756919)
                            color = (composerImpl.consume(v2.a) as t2_2).w
                            composerImpl.endReplaceGroup()
                        }
                        "wait_for_user_need" -> {
                            composerImpl.startReplaceGroup(1326754362)
                            color = (composerImpl.consume(v2.a) as t2_2).j
                            composerImpl.endReplaceGroup()
                        }
                        else -> {
                            // The empty group keeps this branch the same shape as the others, so a
                            // change of status swaps groups cleanly.
                            composerImpl.startReplaceGroup(1326758395)
                            composerImpl.endReplaceGroup()
                            color = field_color
                        }
                    }
                    val padding = 12f
                    val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, padding)
                    // Warnings are kept to a single line
                    val maxLines = if (status == "warning") 1 else Int.MAX_VALUE
                    bf_2.b(
                        field_text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, maxLines, 0,
                        null, style, composer, 48, 0, 57336
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.ui.o_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f
                    )
                    // A column filling the width with 16 padding; the title is placed above the
                    // text.
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    val columnHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val columnContentModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val nodeFactory = o1.j.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
                    val setHash = o1.j.j
                    // The compound hash is written only on insert or when it changed.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnContentModifier, o1.j.d)
                    val author = field_label
                    // A null, empty or whitespace-only author gives just "Prompt"; author "x"
                    // gives "Prompt by x".
                    val title = if (!author.isNullOrBlank()) "Prompt by " + author else "Prompt"
                    val typographyLocal = eg_2.a
                    val titleStyle = (composerImpl.consume(typographyLocal) as dg_2).o
                    val color = field_color
                    val titleColor = y0.w_2.c(color, 0.7f)
                    bf_2.b(
                        title, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, 8f, 7), titleColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0,
                        65528
                    )
                    val textStyle = (composerImpl.consume(typographyLocal) as dg_2).k
                    bf_2.b(
                        field_text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 65530
                    )
                    // Closes the column node opened above.
                    composerImpl.endNode()
                }
            }
        }
    }
}
