package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.r2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.z2_2
import com.cylaria.ui.features.chat.screens.ChatScreenEffect
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.packages.screens.ImportExportTopBarSetup

/**
 * Kind 0 shows non-blank text in a scrollable box of at most 300 dp height;
 * kinds 1 and 2 forward to the chat and import/export top bar actions.
 */
@OptIn(InternalComposeApi::class)
class AnimatedTextContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Set by the constructor. 0 is the text box, 1 is the chat top bar actions, and anything else
     * is the import/export top bar actions.
     */
    val field_kind: Int
    val field_color: Any
    val field_first: Long
    val field_border: Any

    /**
     * Arguments are stored crosswise to the field names: first goes to field_color, color to
     * field_first and state to field_border.
     */
    constructor(first: Any, color: Long, state: z2_2, kind: Int) {
        field_kind = kind
        field_color = first
        field_first = color
        field_border = state
    }

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (field_kind) {
            0 -> {
                // Kind 0 expects a String and an r2_2. arg2 is the composer, while arg1 and arg3
                // are ignored.
                val text = field_color as String
                val scrollState = field_border as r2_2
                val composer = arg2 as Composer
                // Blank text, whether empty or only whitespace, emits nothing.
                if (!text.isBlank()) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-1926189165)
                    // The box fills the width, is padded, is limited to 300 in height and is
                    // scrolled through scrollState, so long text scrolls inside the box instead of
                    // growing it.
                    val boxModifier = androidx.compose.foundation.n.v(
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.layout.a_2.r(
                                androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f),
                                24f, 2f, 0.0f, 4f, 4
                            ),
                            0.0f, 300f, 1
                        ),
                        scrollState
                    )
                    val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
                    val boxHash = composerImpl.compoundKeyHash
                    val boxLocals = composerImpl.currentCompositionLocalMap
                    val boxContentModifier = androidx.compose.ui.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = o1.j.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, boxPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composerImpl, boxLocals, o1.j.f)
                    val setHash = o1.j.j
                    if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                        androidx.browser.trusted.a_2.u(boxHash, composerImpl, boxHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, boxContentModifier, o1.j.d)
                    bf_2.b(
                        text, null, y0.w_2.c(field_first, 0.6f), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, (composerImpl.consume(eg_2.a) as dg_2).l, composerImpl, 0, 0, 65530
                    )
                    composerImpl.endNode()
                    composerImpl.endReplaceGroup()
                } else {
                    val composerImpl = composer as ComposerImpl
                    // The empty group keeps the blank branch matched against the non-blank one
                    // when the text changes.
                    composerImpl.startReplaceGroup(-1925539529)
                    composerImpl.endReplaceGroup()
                }
                return Unit
            }
            1 -> {
                // Casts throw ClassCastException if the held objects have other types. arg1, arg2
                // and arg3 are passed on as scope, composer and flags.
                val viewModel = field_color as ChatViewModel
                val state = field_border as z2_2
                return ChatScreenEffect.topBarActions(
                    viewModel,
                    field_first,
                    state,
                    arg1 as x.g1_2,
                    arg2 as Composer,
                    arg3 as Int
                )
            }
            else -> {
                // Both held objects must be f1_2 for this kind.
                val firstState = field_color as f1_2
                val secondState = field_border as f1_2
                return ImportExportTopBarSetup.topBarActions(
                    firstState,
                    field_first,
                    secondState,
                    arg1 as x.g1_2,
                    arg2 as Composer,
                    arg3 as Int
                )
            }
        }
    }

    /**
     * Always kind 0. The text goes to field_color, the colour to field_first and the scroll state
     * to field_border.
     */
    constructor(text: String, scrollState: r2_2, color: Long) {
        field_kind = 0
        field_color = text
        field_border = scrollState
        field_first = color
    }
}
