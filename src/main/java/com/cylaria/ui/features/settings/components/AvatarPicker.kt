package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * An avatar slot with its [label]: a tap picks an image ([onPick]); while [avatarUri] is set, a
 * clear button removes it ([onClear]).
 */
@Composable
fun AvatarPicker(label: String, avatarUri: String?, onPick: () -> Unit, onClear: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier.size(64.dp).clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer).clickable(onClick = onPick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Default.Person, contentDescription = avatarUri)
        }
        Text(label, style = MaterialTheme.typography.bodySmall)
        if (avatarUri != null) {
            IconButton(onClick = onClear) {
                Icon(Icons.Default.Close, contentDescription = label)
            }
        }
    }
}

/** One choice of the avatar shape; the [selected] one is outlined in the primary colour. */
@Composable
fun AvatarShapeOption(label: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline),
    ) {
        Text(label)
    }
}
