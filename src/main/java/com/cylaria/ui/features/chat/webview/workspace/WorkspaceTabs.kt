package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The tab strip of the workspace panel. */
object WorkspaceTabs {
    /** One tab: its icon and title, highlighted when [selected]; a tap runs [onClick]. */
    @Composable
    fun TabButton(tab: WorkspaceTab, selected: Boolean, onClick: () -> Unit) {
        val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        Row(Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Icon(tab.icon, null, Modifier.size(18.dp), tint = color)
            Spacer(Modifier.width(6.dp))
            Text(tab.title, color = color, style = MaterialTheme.typography.labelLarge)
        }
    }
}
