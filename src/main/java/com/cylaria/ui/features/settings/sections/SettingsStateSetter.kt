/*
 * Applies its argument to a single MutableState in a way that kind selects. Most kinds store a
 * String or a model object. Other kinds flip a Boolean, add a Float delta, record a layout
 * position, or read the state to build a rounded IntOffset or a PlayerView. Kind 21 fills a lazy
 * row with one item per symbol. A top-level function of the same name wraps the class as a
 * LazyListScope lambda.
 */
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

class SettingsStateSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Each of these kinds stores the String argument as it is; they differ only in which
            // state the caller supplies.
            0, 1, 2, 5, 6, 11, 12, 15, 16, 17, 18, 19 -> {
                val text = p1 as String
                state.value = text
            }
            // Ignores p1, and the state must already hold a Boolean.
            3, 4 -> state.value = !(state.value as Boolean)
            7 -> {
                val offset = state.value as Offset
                // Only reads the state; roundToInt rounds ties toward positive infinity, so
                // Offset(10.4f, -2.5f) becomes IntOffset(10, -2).
                return IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }
            8 -> {
                val pluginInfo = p1 as PluginInfo
                // Stores only the plugin's id, not the PluginInfo.
                state.value = pluginInfo.id
            }
            9 -> state.value = p1 as ApprovalRequest
            10 -> state.value = p1 as WatchDefinition
            13 -> {
                val p15 = p1 as Function3<*, *, *, *>
                state.value = p15
            }
            14 -> {
                val delta = p1 as Float
                // Reading through Number accepts an Int or a Float; a state of 3 with a delta of
                // 0.5 becomes 3.5f, a Float from then on.
                val current = (state.value as Number).toFloat()
                state.value = current + delta
            }
            20 -> {
                val coordinates = p1 as LayoutCoordinates
                // Offset.Zero is the node's own top-left corner, so the state gets that corner in
                // root coordinates.
                state.value = coordinates.localToRoot(Offset.Zero)
            }
            21 -> {
                // Twenty-four symbols, one lazy item each.
                val symbols =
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
                val extraKeysAdapter = ItemAccessor(symbols, 1)
                // Each item's content gets the same state along with the symbol list.
                val symbolItemContent = DialogOptionsListContent(symbols, state, 4)
                // With key null, items are keyed by position; the cast turns the composable
                // instance into the item-content type that items expects.
                @Suppress("UNCHECKED_CAST")
                (p1 as LazyListScope).items(
                    count = symbols.size,
                    key = null,
                    contentType = extraKeysAdapter,
                    itemContent = composableLambdaInstance(-632812321, true, symbolItemContent)
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            22 -> {
                val context = p1 as Context
                // A new view is made on each call, bound to the ExoPlayer in state and with its
                // playback controls hidden.
                val playerView = PlayerView(context)
                playerView.setPlayer(state.value as ExoPlayer)
                playerView.setUseController(false)
                return playerView
            }
            23 -> {
                val playerView = p1 as PlayerView
                // Binds an existing view to whichever player the state holds now.
                playerView.setPlayer(state.value as ExoPlayer)
            }
            else -> {
                // Covers every kind not listed above, including negative kinds and kinds above 23.
                val navItem = p1 as NavItem
                state.value = navItem.key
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
