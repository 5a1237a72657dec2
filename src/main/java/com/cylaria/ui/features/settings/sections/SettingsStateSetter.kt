package com.cylaria.ui.features.settings.sections

import agents.ui.ItemAccessor
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.settings.advanced.NavItem
import app.settings.advanced.key
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.ui.features.packages.components.dialogs.DialogOptionsListContent
import com.cylaria.ui.features.startup.screens.PluginInfo
import kotlin.math.roundToInt

/**
 * A setter covering many callbacks, selected by kind. Most kinds write p1 into state and return
 * Unit. Kinds 7 and 22 return a value instead.
 */
class SettingsStateSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // These kinds store the incoming String unchanged.
            0, 1, 2, 5, 6, 11, 12, 15, 16, 17, 18, 19 -> {
                val p11 = p1 as String
                state.value = p11
            }
            // p1 is ignored here, and each call flips the stored Boolean.
            3, 4 -> state.value = !(state.value as Boolean)
            7 -> {
                val p0 = state.value as Offset
                // Only reads state. Each coordinate is rounded to the nearest integer, so
                // Offset(3.5, -1.4) becomes IntOffset(4, -1).
                return IntOffset(p0.x.roundToInt(), p0.y.roundToInt())
            }
            8 -> {
                val p1 = p1 as PluginInfo
                // Only the id is stored, not the whole item.
                state.value = p1.id
            }
            9 -> state.value = p1 as ApprovalRequest
            10 -> state.value = p1 as WatchDefinition
            13 -> {
                val p15 = p1 as Function3<*, *, *, *>
                state.value = p15
            }
            14 -> {
                val p14 = p1 as Float
                val p0 = (state.value as Number).toFloat()
                // Adds the delta to the current value. For example, 10 plus 2.5 gives 12.5. An Int
                // state becomes a Float after the first call.
                state.value = p0 + p14
            }
            20 -> {
                val p13 = p1 as LayoutCoordinates
                // Stores where the layout's origin sits in root coordinates.
                state.value = p13.localToRoot(Offset.Zero)
            }
            21 -> {
                // One lazy item per symbol, 24 in all.
                val code =
                    listOf<String>(
                        "{",
                        "}",
                        "(",
                        ")",
                        "[",
                        "]",
                        "=",
                        ".",
                        ",",
                        ";",
                        ":",
                        "\"",
                        "'",
                        "+",
                        "-",
                        "*",
                        "/",
                        "_",
                        "<",
                        ">",
                        "&",
                        "|",
                        "!",
                        "?",
                    )
                val extraKeysAdapter = ItemAccessor(code, 1)
                val holderCompanion = DialogOptionsListContent(code, state, 4)
                // The items have no keys, so their identity follows their position.
                @Suppress("UNCHECKED_CAST")
                (p1 as LazyListScope).items(
                    count = code.size,
                    key = null,
                    contentType = extraKeysAdapter,
                    itemContent = composableLambdaInstance(-632812321, true, holderCompanion)
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            22 -> {
                val context1 = p1 as Context
                // Kind 22 creates a new object from the Context and returns it with the controller
                // off. Kind 23 only rebinds the player on an existing one.
                val holderCompanion = PlayerView(context1)
                holderCompanion.setPlayer(state.value as ExoPlayer)
                holderCompanion.setUseController(false)
                return holderCompanion
            }
            23 -> {
                val android1 = p1 as PlayerView
                android1.setPlayer(state.value as ExoPlayer)
            }
            else -> {
                // Every unlisted kind, including out-of-range values, expects a NavItem. Any other
                // argument type throws ClassCastException.
                val entry2 = p1 as NavItem
                state.value = entry2.key
            }
        }
        return Unit
    }
}

/**
 * LazyRow content of the tasks top bar: hands the row's scope to the setter of [kind] (21: one
 * item per symbol).
 */
@Suppress("UNCHECKED_CAST")
fun SettingsStateSetter(state: MutableState<@Composable () -> Unit>, kind: Int): LazyListScope.() -> Unit =
    { SettingsStateSetter(state as MutableState<Any?>, kind).invoke(this) }
