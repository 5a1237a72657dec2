package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** The floating menu button's icon: a close mark while the actions show, else the menu mark. */
@Composable
fun WorkspaceActions(isServiceRunning: Boolean) {
    if (isServiceRunning) {
        Icon(Icons.Filled.Close, stringResource(R.string.workspace_close))
    } else {
        Icon(Icons.Filled.Menu, stringResource(R.string.workspace_actions))
    }
}
