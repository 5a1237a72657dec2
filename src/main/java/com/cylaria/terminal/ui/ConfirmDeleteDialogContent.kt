/*
 * Holds two pieces of a group-deletion dialog: a callback adapter that submits and then closes a
 * dialog, and a composable card that asks how to delete groupToDelete. The card shows an
 * error-tinted icon, a title, the group's name and a prompt. It ends with three outlined buttons
 * whose click handlers are GroupDeleteClick or DialogStateAction objects built around
 * groupToDelete, each with its own code (0, 1 or 5).
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.chat.components.ChatComponentLambdas
import com.cylaria.ui.features.chat.components.ChatGroup
import com.cylaria.ui.features.chat.components.DialogStateAction
import com.cylaria.ui.features.chat.components.GroupDeleteClick
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

/**
 * Function object for a (name, url, enabled) submission. onSubmit runs first and dialogOpen is set
 * to false afterwards, so the dialog closes only after the callback returns. If onSubmit throws,
 * the dialog stays open.
 */
class ConfirmDeleteDialogContent(
    private val onSubmit: (String, String, Boolean) -> Unit,
    private val dialogOpen: MutableState<Boolean>
) : (String, String, Boolean) -> Unit {
    override fun invoke(name: String, url: String, enabled: Boolean) {
        onSubmit.invoke(name, url, enabled)
        dialogOpen.value = false
    }
}

/**
 * Precondition: groupToDelete.value must be non-null while this card is composed, because the
 * group name is read with !!. A null value throws when the name Text is built.
 */
@Composable
fun ColumnScope.ConfirmDeleteGroupCardContent(
    onDelete: (Any?, Any?, Any?) -> Any?,
    groupToDelete: MutableState<ChatGroup?>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.confirm_delete_group),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        // Reading groupToDelete.value here subscribes this composable to that state, so a new
        // group recomposes the name.
        Text(
            text = groupToDelete.value!!.name,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.choose_delete_method),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        // remember(onDelete) keeps one click object across recompositions and rebuilds it only
        // when onDelete changes. The last argument, 0, is what sets this button apart from the
        // next one, which passes 1.
        OutlinedButton(
            onClick = remember(onDelete) { GroupDeleteClick(onDelete, groupToDelete, 0) },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
            content = ChatComponentLambdas.deleteMethodOneContent
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Same handler type with code 1, but with default button colors instead of the error
        // content color used above.
        OutlinedButton(
            onClick = remember(onDelete) { GroupDeleteClick(onDelete, groupToDelete, 1) },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            content = ChatComponentLambdas.deleteMethodTwoContent
        )
        Spacer(modifier = Modifier.height(16.dp))
        // remember has no key here, so the action is created once and keeps the groupToDelete
        // instance captured in the first composition.
        OutlinedButton(
            onClick = remember { DialogStateAction(groupToDelete, 5) },
            modifier = Modifier.align(Alignment.End),
            content = ChatComponentLambdas.endButtonContent
        )
    }
}
