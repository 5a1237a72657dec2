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
import com.cylaria.ui.features.chat.components.StateSetterLambda
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdaDispatcher
import com.cylaria.ui.features.settings.screens.SettingsStrings
import localization.localizedString
import transitions.AnimatedStateContent

/**
 * Renders one memory settings block chosen by variant. When variant is 0, state must hold a
 * String; for any other variant it must hold a Boolean. The casts below throw ClassCastException
 * on any other type.
 */
class MemoryContentLambda(
    val text: String,
    val state: MutableState<*>,
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        // Every non-zero variant takes the title-row layout.
        if (variant == 0) {
            // Current path and an editable path field
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localizedString(R.string.memory_current_path) + ": $text",
                    style = MaterialTheme.typography.l
                )
                Spacer(modifier = Modifier.height(8.dp))
                // remember keeps one setter instance across recompositions, so the field's
                // callback stays stable while edits are written back into state.
                TextField(
                    value = state.value as String,
                    onValueChange = remember { StateSetterLambda(state, 11) },
                    label = MemoryComposables.pathLabel,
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
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.q,
                    fontWeight = FontWeight.Y,
                    style = MaterialTheme.typography.j
                )

                // remember keeps one transition spec across recompositions; the content animates
                // whenever the Boolean in state flips.
                AnimatedStateContent(
                    state.value as Boolean,
                    transitionSpec = remember { SkillLambdaDispatcher(11) },
                    content = SettingsStrings.toggleContent
                )
            }
        }
    }
}
