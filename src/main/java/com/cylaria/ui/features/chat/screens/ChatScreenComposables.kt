package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** Contents shared by the chat screen's dialogs. */
object ChatScreenComposables {
    /** The label of a dialog's closing button. */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.close)) }
}
