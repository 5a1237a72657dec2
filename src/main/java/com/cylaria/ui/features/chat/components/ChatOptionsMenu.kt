/*
 * Builds the items of a message's dropdown menu inside a ColumnScope, each 36 dp tall, with its
 * text and icon taken from ChatInputComponents. Each click handler is built by ActionLambda,
 * MenuMessageAction, MenuIndexAction or MenuIndexedMessageAction from the caller's callback, its
 * arguments, expandedState and a small integer. Each handler is remembered, keyed on the callback
 * and its inputs, so it is rebuilt only when those change. expandedState is never one of the keys,
 * so a handler keeps the expandedState it was first built with until its other keys change.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.auth.ActionLambda
import com.cylaria.data.model.ChatMessage2

/**
 * Entries of a message's options dropdown. Some entries are only shown for
 * "user" or "ai" messages.
 */
@Composable
internal fun ColumnScope.ChatOptionsMenu(
	context: Context,
	message: ChatMessage2,
	onMessageAction: (ChatMessage2) -> Unit,
	onRoleAction: (Int, ChatMessage2, Boolean) -> Unit,
	index: Int,
	onUserAction: (Int) -> Unit,
	onIndexAction: (Int) -> Unit,
	onAiAction: (ChatMessage2) -> Unit,
	onIndexedMessageAction: (Int, ChatMessage2) -> Unit,
	onSecondaryMessageAction: (ChatMessage2) -> Unit,
	onTrailingAction: (Int) -> Unit,
	trailingIndex: Int,
	expandedState: MutableState<Boolean>
) {
	// The first item uses ActionLambda with the context instead of a caller-supplied callback,
	// keyed on context and message, and passes 5 as its trailing number.
	DropdownMenuItem(
		text = ChatInputComponents.contextActionText,
		onClick = remember(context, message) { ActionLambda(context, message, expandedState, 5) },
		modifier = Modifier.height(36.dp),
		leadingIcon = ChatInputComponents.contextActionIcon
	)
	DropdownMenuItem(
		text = ChatInputComponents.messageActionText,
		onClick = remember(onMessageAction, message) { MenuMessageAction(onMessageAction, message, expandedState, 0) },
		modifier = Modifier.height(36.dp),
		leadingIcon = ChatInputComponents.messageActionIcon
	)
	// role is read once and compared by exact string equality. "user" adds two items here, and
	// "ai" adds one here and one after the index item. Any other value, including one with
	// different letter case, adds none.
	val role = message.role
	if (role == "user") {
		DropdownMenuItem(
			text = ChatInputComponents.userRoleActionText,
			onClick = remember(onRoleAction, index, message) {
				// The same onRoleAction is wired for both roles. Only the trailing number differs:
				// 0 here and 1 in the ai branch.
				MenuIndexedMessageAction(onRoleAction, index, message, expandedState, 0)
			},
			modifier = Modifier.height(36.dp),
			leadingIcon = ChatInputComponents.userRoleActionIcon
		)
		DropdownMenuItem(
			text = ChatInputComponents.userActionText,
			onClick = remember(onUserAction, index) { MenuIndexAction(onUserAction, index, expandedState, 0) },
			modifier = Modifier.height(36.dp),
			leadingIcon = ChatInputComponents.userActionIcon
		)
	} else if (role == "ai") {
		DropdownMenuItem(
			text = ChatInputComponents.aiRoleActionText,
			onClick = remember(onRoleAction, index, message) {
				MenuIndexedMessageAction(onRoleAction, index, message, expandedState, 1)
			},
			modifier = Modifier.height(36.dp),
			leadingIcon = ChatInputComponents.aiRoleActionIcon
		)
	}
	// This item is shown for every role and sits between the role-specific items and the second
	// ai-only item.
	DropdownMenuItem(
		text = ChatInputComponents.indexActionText,
		onClick = remember(onIndexAction, index) { MenuIndexAction(onIndexAction, index, expandedState, 1) },
		modifier = Modifier.height(36.dp),
		leadingIcon = ChatInputComponents.indexActionIcon
	)
	if (role == "ai") {
		DropdownMenuItem(
			text = ChatInputComponents.aiActionText,
			onClick = remember(onAiAction, message) { MenuMessageAction(onAiAction, message, expandedState, 1) },
			modifier = Modifier.height(36.dp),
			leadingIcon = ChatInputComponents.aiActionIcon
		)
	}
	DropdownMenuItem(
		text = ChatInputComponents.indexedMessageActionText,
		onClick = remember(onIndexedMessageAction, index, message) {
			// MenuIndexedMessageAction is called here with 2, so the three places that use it pass
			// 0, 1 and 2.
			MenuIndexedMessageAction(onIndexedMessageAction, index, message, expandedState, 2)
		},
		modifier = Modifier.height(36.dp),
		leadingIcon = ChatInputComponents.indexedMessageActionIcon
	)
	DropdownMenuItem(
		text = ChatInputComponents.secondaryMessageActionText,
		onClick = remember(onSecondaryMessageAction, message) {
			MenuMessageAction(onSecondaryMessageAction, message, expandedState, 2)
		},
		modifier = Modifier.height(36.dp),
		leadingIcon = ChatInputComponents.secondaryMessageActionIcon
	)
	DropdownMenuItem(
		text = ChatInputComponents.trailingActionText,
		onClick = remember(onTrailingAction, trailingIndex) {
			// This item uses trailingIndex instead of index, so it can point at a different
			// position from the other indexed items.
			MenuIndexAction(onTrailingAction, trailingIndex, expandedState, 2)
		},
		modifier = Modifier.height(36.dp),
		leadingIcon = ChatInputComponents.trailingActionIcon
	)
}
