/*
 * Draws one piece of the tasks top bar, chosen by kind. Kinds 0 and 1 are click targets with no
 * visible content, and their handlers are FlagToggleAction objects built over contentState. Kind 2
 * shows whatever composable contentState currently holds. Any other kind lays out a horizontal row
 * whose items come from SettingsStateSetter over the same state. The handlers and the row content
 * are remembered, so each is created on first composition and then reused.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Surface
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.settings.sections.FlagToggleAction
import com.cylaria.ui.features.settings.sections.SettingsStateSetter

internal class TasksTopBarContent(
    private val contentState: MutableState<@Composable () -> Unit>,
    private val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
                // kind is a constructor value, not state, so the branch never changes for this
                // instance.
                when (kind) {
                    0 -> {
                        // Passing invoke by reference makes the remembered action the onClick, and
                        // the empty content leaves nothing drawn inside the button.
                        IconButton(
                            remember { FlagToggleAction(contentState, 26) }::invoke,
                            content = {},
                        )
                    }

                    // The positional arguments follow Material 3's clickable Surface: onClick,
                    // modifier, enabled set to false so clicks are ignored, a rectangle shape,
                    // zero container and content colours, and zero tonal and shadow elevation.
                    1 -> {Surface(
                        remember { FlagToggleAction(contentState, 22) }::invoke,
                        Modifier,
                        false,
                        RectangleShape,
                        Color(0L),
                        Color(0L),
                        0.dp,
                        0.dp,
                    ) {}
                    }

                    2 -> {Box(
                        Modifier.fillMaxWidth(),
                    ) {
                        // Reading value here subscribes the Box, so storing a new composable in
                        // contentState recomposes this slot with it.
                        contentState.value()
                    }
                    }

                    else -> {LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(horizontal = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            content = remember { SettingsStateSetter(contentState, 21) },
                        )
                    }
                }
            }
}
