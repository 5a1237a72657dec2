package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * The mark at the end of an editor tab: a filled dot while the file has unsaved changes,
 * otherwise the close mark. [tint] is the packed value of the tab's text color.
 */
class UnsavedIndicator(val tint: Long, val unsaved: Boolean) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier
        val isUnsaved = unsaved
        val color = Color(tint.toULong())
        if (isUnsaved) {
            // The filled record dot
            Icon(Icons.Filled.FiberManualRecord, stringResource(R.string.workspace_unsaved), modifier.size(8.dp), color.copy(alpha = 0.9f))
        } else {
            Icon(Icons.Filled.Close, stringResource(R.string.workspace_close), modifier.size(14.dp), color.copy(alpha = 0.7f))
        }
    }
}
