/*
 * Draws one of two composables from a shared text and a type-erased MutableState, chosen by
 * variant. Variant 0 shows the text as the current path, with a single-line field bound to a
 * String state. Any other value shows the text as a bold title beside an expand or collapse icon
 * bound to a Boolean state. Because state is MutableState<*>, the caller must pass a state whose
 * value type matches the variant; a mismatch throws ClassCastException at the cast during
 * composition.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource
import com.cylaria.auth.StateSetterLambda

class MemoryContentLambda(
    val text: String,
    val state: MutableState<*>,
    val variant: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only exactly 0 selects the path editor; 1, 2, negatives and every other value take the
        // title-row branch.
        if (variant == 0) {
            // Current path and an editable path field
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.memory_current_path) + ": $text",
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // remember has no key, so the setter is built once from the state seen in the
                // first composition and keeps that object across recompositions.
                val setter = remember { StateSetterLambda(state as MutableState<Any?>, 11) }
                // The field displays state.value and passes each edit to the setter, so typed text
                // appears only once the setter writes it back into state.
                TextField(
                    value = state.value as String,
                    onValueChange = setter::invoke,
                    label = { Text(stringResource(R.string.memory_path)) },
                    singleLine = true
                )
            }
        } else {
            // Title row with animated content for the boolean state
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With SpaceBetween on the full-width row, this title sits at the start and the
                // animated icon at the end.
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                // The content animates whenever the Boolean in state flips.
                AnimatedContent(
                    state.value as Boolean,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                ) { expanded ->
                    Icon(if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, contentDescription = null)
                }
            }
        }
    }
}
