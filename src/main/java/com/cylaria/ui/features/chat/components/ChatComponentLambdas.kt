package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/**
 * The button contents of the group delete dialog (terminal's ConfirmDeleteGroupCardContent).
 */
object ChatComponentLambdas {
    val deleteMethodOneContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.delete_group_and_chats)) }
    val deleteMethodTwoContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.delete_group_keep_chats)) }
    val endButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.dialog_cancel)) }
}
