/*
 * Renders the parts of a string selector in Compose, choosing one of seven bodies by kind. The
 * three invoke arguments carry an optional receiver scope, the composer and a changed-bit mask.
 * Kinds 1 and 3 build a text field from valueState inside the receiver scope and pass androidBox.a
 * an options content that is another SelectorContent: kind 2 from kind 1, and kind 0 from kind 3.
 * One valueState and expandedState pair is therefore shared by the field and every option. Kinds
 * 0, 2 and 5 emit one entry per String in items, kind 4 hands items to ModelListView, and every
 * other kind emits one entry per Voice.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.material3.m2_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.u5_2
import androidx.compose.material3.x5_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import app.core2.ModelListView
import app.screens.ContentLambda
import callbacks.NullaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import com.dordevex.ai_sd.DispatchingLambda
import com.cylaria.api.voice.Voice
import com.cylaria.ui.common.markdown.MarkdownComposables
import com.cylaria.ui.features.chat.components.TextStateAction
import com.cylaria.ui.features.chat.webview.workspace.process.SelectorLambda
import com.cylaria.ui.features.memory.screens.SetStateAction
import com.cylaria.ui.features.settings.screens.LazyColumnItemsContent
import com.cylaria.ui.features.settings.screens.SettingsActionRunner

/**
 * The four properties are read by every branch. items is typed List<*> because kinds 0, 2 and 5
 * cast it to List<String>, the last branch casts it to List<Voice>, and kind 4 passes it on
 * uncast. The elements must match the kind, or iterating them throws ClassCastException.
 */
class SelectorContent(
    val valueState: MutableState<String>,
    val expandedState: MutableState<Boolean>,
    val items: List<*>,
    val kind: Int,
) : TernaryFunction {
    /**
     * Forwards to the primary constructor with items moved from first to third place; kinds 1 and
     * 3 use this order when they build their nested options content.
     */
    constructor(
        items: List<*>,
        valueState: MutableState<String>,
        expandedState: MutableState<Boolean>,
        kind: Int,
    ) : this(valueState, expandedState, items, kind)

    /**
     * p1 is read only by kinds 1 and 3, which cast it to x5_2. p2 is always cast to q_2 and p3 to
     * Int, so arguments of other types throw ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind outside 0 to 5, negative values included, falls to the else branch, which
        // treats items as Voice values.
        when (kind) {
            0 -> {
            val composer = p2 as q_2
            val changed = p3 as Int
            // Skip when nothing changed and the composer allows skipping
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.S()
            } else {
                // Options are emitted in list order, and an empty list emits nothing. Each
                // option's text is a ContentLambda with tag 27, wrapped by q0.c_2.c under a fixed
                // key.
                val items = items as List<String>
                for (item in items) {
                    val text = q0.c_2.c(1360991100, composer, ContentLambda(item, 27))
                    val itemChanged = composer.g(item)
                    var onClick = composer.O()
                    // The handler read back with composer.O() is replaced, and stored with
                    // composer.i0, only when composer.g(item) reports a different item or the read
                    // gave l_2.a. TextStateAction gets tag 1 here, tag 2 in kind 2 and tag 3 in
                    // kind 5.
                    if (itemChanged || onClick === l_2.a) {
                        onClick = TextStateAction(item, valueState, expandedState, 1)
                        composer.i0(onClick)
                    }

                    x_2.f(
                        text,
                        onClick as NullaryFunction,
                        null,
                        null,
                        false,
                        null,
                        u5_2.b,
                        null,
                        composer,
                        6,
                        380
                    )
                }
            }
        }

            // Kinds 1 and 3 differ in five places: the SelectorLambda tag, the SkillScreenContent
            // value, the trailing content lambda, the SetStateAction tag and the kind used for the
            // nested options.
            1 -> {
            val androidBox = p1 as x5_2
            val composer = p2 as q_2
            var changed = p3 as Int
            // Record whether the receiver scope changed since the last composition
            if ((changed and 6) == 0) {
                // Worked case: with changed 0, the bit with value 8 is clear, so
                // composer.g(androidBox) decides and ORs in 4 when true or 2 when false. When that
                // bit is set, composer.i is asked instead.
                changed = changed or if (if ((changed and 8) == 0) composer.g(androidBox) else composer.i(androidBox)) 4 else 2
            }
            // Worked case: changed 18 or 22 masks to 18 and skips only if composer.F() is true,
            // while 19 masks to 19 and always runs the body.
            if ((changed and 0x13) == 18 && composer.F()) {
                composer.S()
            } else {
                val modifier = androidBox.b(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.ui.o_2.a,
                        1.0f
                    )
                )

                // valueState.value is read during composition, so a new value recomposes this body
                // and the field shows it.
                val value = valueState.value
                // Unlike the option handlers, onValueChange has no inputs checked:
                // SelectorLambda(8) is replaced only when the read returns l_2.a.
                var onValueChange = composer.O()
                if (onValueChange === l_2.a) {
                    onValueChange = SelectorLambda(8)
                    composer.i0(onValueChange)
                }
                // The ScreenComposable slot receives expandedState, so it works on the same flag
                // whose value androidBox.a takes as its first argument below.
                o9_2.b(
                    value,
                    onValueChange as UnaryFunction,
                    modifier,
                    false,
                    true,
                    null,
                    SkillScreenContent.DividerStyle,
                    null,
                    null,
                    q0.c_2.c(202657395, composer, ScreenComposable(expandedState, 0)),
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    null,
                    composer,
                    806903856,
                    0,
                    8388008
                )

                val expanded = expandedState.value
                var onDismissRequest = composer.O()
                if (onDismissRequest === l_2.a) {
                    onDismissRequest = SetStateAction(expandedState, 26)
                    composer.i0(onDismissRequest)
                }
                // Worked mask: changed 4 gives (4 shl 15) and 0x70000 = 0x20000, so the last
                // argument is 0x26030, and changed 2 gives 0x16030. Only the bits of changed with
                // values 2, 4 and 8 reach it.
                androidBox.a(
                    expanded,
                    onDismissRequest as NullaryFunction,
                    null,
                    null,
                    q0.c_2.c(1789189593, composer, SelectorContent(items, valueState, expandedState, 2)),
                    composer,
                    0x6030 or ((changed shl 15) and 0x70000)
                )
            }
        }
            // Differs from kind 0 only in ContentLambda tag 28, TextStateAction tag 2 and the
            // q0.c_2.c key; kind 1 uses it as its options content.
            2 -> {
            val composer = p2 as q_2
            val changed = p3 as Int
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.S()
            } else {
                val items = items as List<String>
                for (item in items) {
                    val text = q0.c_2.c(1527022681, composer, ContentLambda(item, 28))
                    val itemChanged = composer.g(item)
                    var onClick = composer.O()
                    if (itemChanged || onClick === l_2.a) {
                        onClick = TextStateAction(item, valueState, expandedState, 2)
                        composer.i0(onClick)
                    }

                    x_2.f(
                        text,
                        onClick as NullaryFunction,
                        null,
                        null,
                        false,
                        null,
                        u5_2.b,
                        null,
                        composer,
                        6,
                        380
                    )
                }
            }
        }

            // Mirrors kind 1 with SelectorLambda(7), ContentSlotB, a MarkdownComposables trailing
            // slot holding expandedState and SetStateAction tag 20.
            3 -> {
            val androidBox = p1 as x5_2
            val composer = p2 as q_2
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (if ((changed and 8) == 0) composer.g(androidBox) else composer.i(androidBox)) 4 else 2
            }
            if ((changed and 0x13) == 18 && composer.F()) {
                composer.S()
            } else {
                val modifier = androidBox.b(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.ui.o_2.a,
                        1.0f
                    )
                )

                val value = valueState.value
                var onValueChange = composer.O()
                if (onValueChange === l_2.a) {
                    onValueChange = SelectorLambda(7)
                    composer.i0(onValueChange)
                }
                o9_2.b(
                    value,
                    onValueChange as UnaryFunction,
                    modifier,
                    false,
                    true,
                    null,
                    SkillScreenContent.ContentSlotB,
                    null,
                    null,
                    q0.c_2.c(589975958, composer, MarkdownComposables(expandedState, 28)),
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    null,
                    composer,
                    806903856,
                    0,
                    8388008
                )

                val expanded = expandedState.value
                var onDismissRequest = composer.O()
                if (onDismissRequest === l_2.a) {
                    onDismissRequest = SetStateAction(expandedState, 20)
                    composer.i0(onDismissRequest)
                }
                // The nested options here are kind 0, so their clicks run TextStateAction with tag
                // 1 on this same valueState and expandedState.
                androidBox.a(
                    expanded,
                    onDismissRequest as NullaryFunction,
                    null,
                    null,
                    q0.c_2.c(1671589116, composer, SelectorContent(items, valueState, expandedState, 0)),
                    composer,
                    0x6030 or ((changed shl 15) and 0x70000)
                )
            }
        }

            // items is never cast in this branch, so elements of any type reach
            // LazyColumnItemsContent, which is built with tag 0.
            4 -> {
            val composer = p2 as q_2
            val changed = p3 as Int
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.S()
            } else {
                val modifier = androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.ui.o_2.a,
                        1.0f
                    ),
                    0.0f,
                    180,
                    1
                )
                // The list is checked with composer.i rather than composer.g. content is rebuilt
                // when that check reports true or the read gave l_2.a. valueState and
                // expandedState are not checked, so passing new state objects alone does not
                // rebuild it.
                val itemsChanged = composer.i(items)
                var content = composer.O()
                if (itemsChanged || content === l_2.a) {
                    content = LazyColumnItemsContent(items, valueState, expandedState, 0)
                    composer.i0(content)
                }
                ModelListView.a(
                    modifier,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    content as UnaryFunction,
                    composer,
                    6,
                    254
                )
            }
        }

            // Unlike kinds 0 and 2, no text lambda is prepared before the call. The click handler
            // is m2_2.f's first argument and the item text its second, as a ScreenContentLambda
            // with tag 17.
            5 -> {
            val composer = p2 as q_2
            val changed = p3 as Int
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.S()
            } else {
                val items = items as List<String>
                for (item in items) {
                    val itemChanged = composer.g(item)
                    var onClick = composer.O()
                    if (itemChanged || onClick === l_2.a) {
                        onClick = TextStateAction(item, valueState, expandedState, 3)
                        composer.i0(onClick)
                    }

                    m2_2.f(
                        onClick as NullaryFunction,
                        q0.c_2.c(884445220, composer, ScreenContentLambda(item, 17)),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        48,
                        1020
                    )
                }
            }
        }

            else -> {
            val composer = p2 as q_2
            val changed = p3 as Int
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.S()
            } else {
                // Every element must be a Voice; each one gets its own entry whose text is a
                // DispatchingLambda with tag 20.
                val items = items as List<Voice>
                for (item in items) {
                    val text = q0.c_2.c(2020747455, composer, DispatchingLambda(20, item))
                    // Using or rather than || evaluates both composer.g calls on every pass. The
                    // handler is rebuilt when valueState or the voice differs, but a change to
                    // expandedState alone does not rebuild it.
                    val inputsChanged = composer.g(valueState) or composer.g(item)
                    var onClick = composer.O()
                    if (inputsChanged || onClick === l_2.a) {
                        // SettingsActionRunner receives the voice and both states with tag 6, so
                        // the click can update the shared value and flag.
                        onClick = SettingsActionRunner(item, valueState, expandedState, 6)
                        composer.i0(onClick)
                    }
                    x_2.f(
                        text,
                        onClick as NullaryFunction,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )
                }
            }
        }
        }
        // Every branch ends here, whether skipped or not, so the result is always Unit.
        return Unit
    }
}
