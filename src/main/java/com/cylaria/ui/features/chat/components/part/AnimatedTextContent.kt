/*
 * Wraps one of three composable bodies in a single object, chosen by field_kind when the object is
 * built. The String/ScrollState constructor always sets kind 0, which renders faded, scrollable
 * text. The general constructor takes the kind explicitly, and for any kind other than 0 invoke
 * passes the work to a top bar actions function, with arg1 as the RowScope. The Long argument is
 * kept in field_first in every kind: kind 0 uses it as a packed colour, and the other kinds
 * forward it unchanged.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.chat.screens.ChatScreenEffect
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.packages.screens.ImportExportTopBarSetup

/**
 * Kind 0 shows non-blank text in a scrollable box of at most 300 dp height;
 * kinds 1 and 2 forward to the chat and import/export top bar actions.
 */
class AnimatedTextContent {
    /**
     * Selects the branch in invoke; 0 and 1 are distinct cases, and every other value takes the
     * import/export branch.
     */
    val field_kind: Int
    val field_color: Any
    val field_first: Long
    val field_border: Any

    /**
     * In the general constructor, first goes to field_color and state goes to field_border, so the
     * types these fields must hold depend on kind.
     */
    constructor(first: Any, color: Long, state: State<*>, kind: Int) {
        field_kind = kind
        field_color = first
        field_first = color
        field_border = state
    }

    @Composable
    operator fun invoke(arg1: Any?) {
        when (field_kind) {
            0 -> {
                // Kind 0 expects a String and a ScrollState; arg1 is ignored.
                val text = field_color as String
                val scrollState = field_border as ScrollState
                // Empty or whitespace-only text draws nothing at all, not even the padded box.
                if (!text.isBlank()) {
                    // The height cap comes before verticalScroll, so text taller than 300 dp
                    // scrolls inside the box instead of making it taller.
                    val boxModifier = Modifier.fillMaxWidth(1.0f)
                        .padding(start = 24.dp, top = 2.dp, bottom = 4.dp)
                        .heightIn(max = 300.dp)
                        .verticalScroll(scrollState)
                    Box(boxModifier) {
                        // field_first is read as a packed Compose colour value and drawn at 60%
                        // alpha.
                        Text(text, color = Color(field_first.toULong()).copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            1 -> {
                // Casts throw ClassCastException if the held objects have other types. arg1 is
                // passed on as the scope.
                val viewModel = field_color as ChatViewModel
                @Suppress("UNCHECKED_CAST")
                val state = field_border as State<Boolean>
                ChatScreenEffect.topBarActions(
                    viewModel,
                    field_first,
                    state,
                    arg1 as RowScope
                )
            }
            else -> {
                // Both held objects must be MutableState for this kind.
                @Suppress("UNCHECKED_CAST")
                val firstState = field_color as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val secondState = field_border as MutableState<Boolean>
                ImportExportTopBarSetup.topBarActions(
                    firstState,
                    field_first,
                    secondState,
                    arg1 as RowScope
                )
            }
        }
    }

    constructor(text: String, scrollState: ScrollState, color: Long) {
        field_kind = 0
        field_color = text
        field_border = scrollState
        field_first = color
    }
}
