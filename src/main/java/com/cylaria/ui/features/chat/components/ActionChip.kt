package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The chip that AgentRunCardContent's kind 0 draws: icon and label in the given colour, a
 * border while active; a tap runs the primary action, a long press the secondary one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ActionChip(
    label: String,
    icon: ImageVector,
    color: Color,
    active: Boolean,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    Row(
        Modifier
            .then(if (active) Modifier.border(1.dp, color, shape) else Modifier)
            .combinedClickable(onClick = primaryAction, onLongClick = secondaryAction)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
        Text(label, color = color)
    }
}
