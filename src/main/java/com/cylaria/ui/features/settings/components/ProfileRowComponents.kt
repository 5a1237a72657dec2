@file:JvmMultifileClass
@file:JvmName("SettingsComponentsKt")

package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import callbacks.NullaryFunction
import com.cylaria.data.model.CharacterCard

/**
 * A list row with its five counts and a switch: [checked] shows whether the list refreshes, and
 * each flip of the switch goes to [onToggle] (SettingsToggleComposable replays it).
 */
@Composable
fun ShowRefreshableList(
    firstValue: Int,
    secondValue: Int,
    thirdValue: Int,
    fourthValue: Int,
    fifthValue: Int,
    checked: Boolean,
    onToggle: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            listOf(firstValue, secondValue, thirdValue, fourthValue, fifthValue).joinToString(" / "),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}

/**
 * One character card of the profile list: its initial, name and description; a click goes to
 * [onClick] while [enabled] (chat's ComposableWrapper replays it).
 */
@Composable
fun ShowProfileItem(item: CharacterCard, enabled: Boolean, onClick: NullaryFunction) {
    Row(
        Modifier.fillMaxWidth()
            .clickable(enabled = enabled) { onClick.invoke() }
            .alpha(if (enabled) 1f else 0.5f)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AvatarInitial(item.name)
        Column(Modifier.weight(1f)) {
            Text(item.name, style = MaterialTheme.typography.bodyLarge)
            if (item.description.isNotBlank()) {
                Text(item.description, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** [icon] before [label], both in [color]. */
@JvmName("IconLabel")
@Composable
fun IconLabel(icon: ImageVector, label: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
        Text(label, color = color, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * The character named [text] with its initial as avatar, and the buttons that confirm
 * ([onConfirm]) or cancel ([onCancel]) the choice (chat's OptionalButtonContent replays it).
 */
@Composable
fun ShowCharacterAvatar(text: String, onConfirm: NullaryFunction, onCancel: NullaryFunction) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        AvatarInitial(text)
        Text(text, modifier = Modifier.weight(1f).padding(horizontal = 12.dp), style = MaterialTheme.typography.bodyLarge)
        TextButton(onClick = { onCancel.invoke() }) { Text(stringResource(android.R.string.cancel)) }
        TextButton(onClick = { onConfirm.invoke() }) { Text(stringResource(android.R.string.ok)) }
    }
}

@Composable
private fun AvatarInitial(name: String) {
    Box(
        Modifier.size(40.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(name.take(1).uppercase(), color = MaterialTheme.colorScheme.onPrimaryContainer)
    }
}
