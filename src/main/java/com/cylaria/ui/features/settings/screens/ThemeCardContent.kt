/*
 * Draws a settings card whose title and picker depend on kind. A column padded by 16 dp holds the
 * title, a 12 dp gap, and then either the assistant theme selector or the icon style selector,
 * which gets the current value. Choices go through a SettingsActionDispatcher that is built with
 * action kind 15 or 10 and remembered across recompositions.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.about.screens.SettingsActionDispatcher
import kotlinx.coroutines.CoroutineScope

// Kind 0 shows the assistant theme picker, any other kind the icon style picker.
class ThemeCardContent(
    val scope: CoroutineScope,
    val preferences: PreferencesManager,
    val valueState: MutableState<String>,
    val kind: Int,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        val title = when (kind) {
            0 -> R.string.assistant_theme_select
            else -> R.string.assistant_icon_style
        }
        // Reading valueState here subscribes this composable to it, so a new value recomposes the
        // card and the selector receives it.
        val current = valueState.value
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(title),
                fontWeight = FontWeight.N0,
                style = MaterialTheme.typography.h,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Remembering keeps one dispatcher across recompositions. It is rebuilt only when
            // scope or preferences change.
            val callback = remember(scope, preferences) {
                SettingsActionDispatcher(
                    scope = scope,
                    preferencesManager = preferences,
                    kind = if (kind == 0) 15 else 10,
                )
            }
            // Kind 0 pairs with dispatcher kind 15 above, and every other kind pairs with 10.
            if (kind == 0) {
                AssistantThemeSelector(current, callback)
            } else {
                AssistantIconStyleSelector(current, callback)
            }
        }
    }
}
