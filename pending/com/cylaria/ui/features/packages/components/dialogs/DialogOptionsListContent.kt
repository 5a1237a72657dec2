package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.o9_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import core.ClickableTextRow
import app.functions.TaggedAction
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.screens.ListPairItemUpdater
import com.cylaria.ui.features.settings.screens.TypeArgumentLambda
import layout.BoxLayoutFactory
import layout.Arrangement
import layout.XmlTextElement
import node.ComposeConstructors
import node.ComposeHelper
import kotlin.Unit

/**
 * Item content for the dialogs' lazy lists; [switchIndex] selects which kind
 * of item is rendered for the entry at the given index of [items].
 */
internal class DialogOptionsListContent(
    val items: List<Any>,
    val selectedState: MutableState<String?>,
    val switchIndex: Int,
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer?,
        changed: Int,
    ) {
        // Skip the item when neither the scope nor the index changed.
        val composerImpl = composer as ComposerImpl
        var dirty = changed
        // Mask 6 holds the scope's two change bits; when both are zero they are filled in here, 4
        // if composerImpl.g(scope) holds, otherwise 2.
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.g(scope)) 4 else 2) or changed
        }
        // Mask 0x30 does the same for the index: 32 if composerImpl.e(index) holds, otherwise 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.e(index)) 32 else 16)
        }
        // Masked with 0x93, 146 requires bits 1, 4 and 7 set and bit 0 clear, i.e. scope flagged 2
        // and index flagged 16.
        if ((dirty and 0x93) == 146 && composerImpl.F()) {
            composerImpl.S()
            return
        }
        // switchIndex must match what items holds: ChatHistory for 0, Pair for 3 and String
        // otherwise; a mismatch throws ClassCastException at the cast.
        when (switchIndex) {
            0 -> {
                val chat = items[index] as ChatHistory
                val composer2 = composer as ComposerImpl
                composer2.Y(1268153281)
                // One shared state marks a single row selected by comparing it to chat.id.
                val selected = selectedState.value == chat.id
                val chatChanged = composer2.i(chat)
                var callback = composer2.O()
                // A new callback is built only when the chat changed or the cached value equals
                // l_2.a; otherwise the earlier instance is passed again.
                if (chatChanged || callback == androidx.compose.runtime.l_2.a) {
                    callback = TaggedAction(12,chat,selectedState)
                    composer2.i0(callback)
                }
                ChatItemRow(chat, selected, callback as () -> Unit, composer2, 0)
                composer2.r(false)
            }

            1 -> {
                val s = items[index] as String
                val composer2 = composer as ComposerImpl
                composer2.Y(-1346507937)
                // Selection compares the text itself, so duplicate strings in items all show as
                // selected together.
                val selected = selectedState.value == s
                val changedS = composer2.g(s)
                var callback = composer2.O()
                if (changedS || callback == androidx.compose.runtime.l_2.a) {
                    // The last argument is 0 here and 1 in the status branch; otherwise the two
                    // callbacks are built alike.
                    callback = TextActionCallback(s, selectedState, 0)
                    composer2.i0(callback)
                }
                OptionRow(s, selected, callback as () -> Unit, composer2, 0)
                composer2.r(false)
            }

            2 -> {
                val s = items[index] as String
                val composer2 = composer as ComposerImpl
                composer2.Y(710484979)
                val selected = selectedState.value == s
                val changedS = composer2.g(s)
                var callback = composer2.O()
                if (changedS || callback == androidx.compose.runtime.l_2.a) {
                    callback = TextActionCallback(s, selectedState, 1)
                    composer2.i0(callback)
                }
                StatusOptionRow(s, selected, callback as () -> Unit, composer2, 0)
                composer2.r(false)
            }

            3 -> {
                val pair = items[index] as Pair<*, *>
                val composer2 = composer as ComposerImpl
                composer2.Y(1011406779)
                // Two text fields and a trailing button, spaced 8 apart.
                val arrangement = Arrangement.spacedBy(8)
                val alignment = androidx.compose.ui.b_2.k
                val rowMeasurePolicy = BoxLayoutFactory.measurePolicy(arrangement, alignment, composer2, 54)
                val compositeKeyHash = composer2.P
                val localMap = composer2.n()
                val modifier = androidx.compose.ui.o_2.a
                val composed = androidx.compose.ui.a_2.c(composer2, modifier)
                ComposeConstructors.instance.javaClass
                val constructor = ComposeHelper.constructor
                composer2.c0()
                if (composer2.O) {
                    composer2.m(constructor)
                } else {
                    composer2.l0()
                }
                androidx.compose.runtime.d_2.P(composer2, rowMeasurePolicy, ComposeHelper.setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer2, localMap, ComposeHelper.setCompositionLocalMap)
                val lambda5 = ComposeHelper.setCompositeKeyHash
                if (composer2.O || composer2.O() != compositeKeyHash) {
                    androidx.browser.trusted.a_2.u(compositeKeyHash, composer2, compositeKeyHash, lambda5)
                }
                androidx.compose.runtime.d_2.P(composer2, composed, ComposeHelper.setModifier)
                // Both pair components must be non-null Strings; anything else throws at the cast.
                val label = pair.first as String
                val xmlElement = XmlTextElement
                val weighted = xmlElement.weight(modifier, 1.0f, true)
                // Example: index bits 0x10 give (0x10 xor 0x30) = 32 and (dirty and 0x30) = 16, so
                // the index counts as unchanged; bits 0x20 make it changed.
                val lambda8 = dirty and 0x70 xor 0x30
                val z = (lambda8 > 32 && composer2.e(index) || (dirty and 0x30) == 32) or
                        composer2.g(pair)
                var o6 = composer2.O()
                val d = selectedState
                val l22 = androidx.compose.runtime.l_2.a
                // The updater captures index and pair, so a change to either rebuilds it.
                if (z || o6 == l22) {
                    o6 = ListPairItemUpdater(d, index, pair, 0)
                    composer2.i0(o6)
                }
                o9_2.b(
                    label,
                    o6 as (String) -> Unit,
                    weighted,
                    false,
                    false,
                    null,
                    SettingsStrings.firstFieldLabel,
                    null,
                    null,
                    null,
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
                    composer2,
                    1572864,
                    0,
                    8388536
                )
                val detail = pair.second as String
                val xmlElement2 = XmlTextElement
                val weighted2 = xmlElement2.weight(modifier, 1.0f, true)
                val z1 = lambda8 > 32 && composer2.e(index) || (dirty and 0x30) == 32
                val z2 = composer2.g(pair) or z1
                var o7 = composer2.O()
                val f1Local: MutableState<String?>
                // Both paths hold the same state; only whether the cached updater is replaced
                // differs.
                if (!z2 && o7 != l22) {
                    f1Local = d
                } else {
                    f1Local = d
                    // The last argument 1 is used for the second field, 0 for the first.
                    o7 = ListPairItemUpdater(f1Local, index, pair, 1)
                    composer2.i0(o7)
                }
                o9_2.b(
                    detail,
                    o7 as (String) -> Unit,
                    weighted2,
                    false,
                    false,
                    null,
                    SettingsStrings.secondFieldLabel,
                    null,
                    null,
                    null,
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
                    composer2,
                    1572864,
                    0,
                    8388536
                )
                // The button's callback captures the index but not the pair, so only an index
                // change rebuilds it.
                val i4 = if (lambda8 > 32 && composer2.e(index) || (dirty and 0x30) == 32) 1 else 0
                var o8 = composer2.O()
                if (i4 != 0 || o8 == l22) {
                    o8 = TypeArgumentLambda(f1Local, index, 0)
                    composer2.i0(o8)
                }
                androidx.compose.material3.x_2.l(
                    o8 as () -> Unit,
                    null,
                    false,
                    null,
                    null,
                    SettingsStrings.iconButtonContent,
                    composer2,
                    196608,
                    30
                )
                // r(true) comes before r(false), in reverse of c0 following Y.
                composer2.r(true)
                composer2.r(false)
            }

            else -> {
                // No selection flag is computed here; the row gets only the text and its callback.
                val s = items[index] as String
                val composer2 = composer as ComposerImpl
                composer2.Y(-211674121)
                val changedS = composer2.g(s)
                var callback = composer2.O()
                if (changedS || callback == androidx.compose.runtime.l_2.a) {
                    callback = TextActionCallback(selectedState, s)
                    composer2.i0(callback)
                }
                ClickableTextRow(s, callback as () -> Unit, composer2, 0)
                composer2.r(false)
            }
        }
    }
}
