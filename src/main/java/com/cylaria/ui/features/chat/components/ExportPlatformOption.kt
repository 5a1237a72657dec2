package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** One export platform: its icon above its name; a click picks it. */
@Composable
fun ExportPlatformOption(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(40.dp))
        Text(text = label, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Selects a profile and closes the menu. */
class ChatComponentCallbacks(
    private val profileId: String,
    private val selectedProfile: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        selectedProfile.value = profileId
        expanded.value = false
    }
}

/** Closes the menu and runs its action. */
class ChatMenuCallbacks(
    private val action: () -> Unit,
    private val expanded: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        action()
    }
}
