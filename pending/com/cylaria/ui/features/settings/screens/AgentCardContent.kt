/*
 * Renders a settings card for editing an agent text value. Invoking an AgentCardContent inside a
 * column picks one of two private layouts by its kind value. Both layouts show a bold title, a
 * muted description and a single-line text field that is fully controlled. The field shows the
 * name passed in and reports edits through the callback, so the caller owns the value and must
 * pass the updated text back. The emoji layout also adds a row of presets built from the current
 * value and the change callback.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.backup.BackupCallbackAdapter
import com.cylaria.ui.features.chat.components.ChatTextComposable

/**
 * Renders an agent name/emoji editing card. kind=0 for name, any other kind for emoji.
 */
class AgentCardContent(
    val name: String,
    val onValueChange: (String) -> Unit,
    val onConfirm: () -> Unit,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        if (kind == 0) {
            CustomNameCard(name, onValueChange, onConfirm)
        } else {
            CustomEmojiCard(name, onValueChange, onConfirm)
        }
    }
}

/**
 * Lays out title, description and field top to bottom with 16dp padding around them; the
 * description's 4dp top and 12dp bottom padding set the gaps around it.
 */
@Composable
private fun CustomNameCard(name: String, onValueChange: (String) -> Unit, onConfirm: () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.agent_custom_name),
            fontWeight = FontWeight.N0,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            stringResource(R.string.agent_custom_name_desc),
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Because value is the name parameter, typed text appears only after the caller stores
        // what onValueChange receives and recomposes with it; the trailing slot gets the same name
        // and the confirm callback.
        TextField(
            value = name,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.agent_custom_name)) },
            trailingIcon = { ChatTextComposable(name, onConfirm, 2) },
            singleLine = true,
        )
    }
}

/**
 * Uses the same header and field layout as the name card, followed by a 12dp gap, a presets label,
 * an 8dp gap and the preset row.
 */
@Composable
private fun CustomEmojiCard(name: String, onValueChange: (String) -> Unit, onConfirm: () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.agent_custom_emoji),
            fontWeight = FontWeight.N0,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            stringResource(R.string.agent_custom_emoji_desc),
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Emoji input goes through an adapter before reaching the caller
        val onEmojiChange = remember(onValueChange) { BackupCallbackAdapter(9, onValueChange) }
        // The field calls the remembered adapter on each edit, not onValueChange itself; the
        // adapter is rebuilt only when a different onValueChange is passed in.
        TextField(
            value = name,
            onValueChange = onEmojiChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.agent_custom_emoji)) },
            trailingIcon = { ChatTextComposable(name, onConfirm, 3) },
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(R.string.agent_emoji_presets),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(8.dp))
        // The preset content is rebuilt whenever name or onValueChange changes, so each edit of
        // the value yields new row content; otherwise the same lambda is reused across
        // recompositions.
        val presets = remember(name, onValueChange) { SettingsLazyListContent(1, name, onValueChange) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = presets)
    }
}
