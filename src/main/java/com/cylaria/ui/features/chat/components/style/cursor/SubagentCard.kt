/*
 * Renders a collapsible card for a delegated sub-agent. SubagentCard decides whether the sub-agent
 * is running by matching the task description against the running-subagent registry. It remembers
 * the expanded flag and the live message list, and restarts the poller whenever expansion, running
 * state or chat id changes. SubagentCardContent draws a header that toggles that flag. While
 * expanded, it shows a details block that reads the same message state the poller writes.
 */
package com.cylaria.ui.features.chat.components.style.cursor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.core.agents.RunningSubagentRegistry
import com.cylaria.data.model.ChatMessage
import com.cylaria.ui.features.chat.components.part.subagentDetailsContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore

/** Content of the sub-agent card: a clickable header row and the expandable message list. */
@Composable
fun ColumnScope.SubagentCardContent(
    expanded: MutableState<Boolean>,
    isRunning: Boolean,
    info: SubagentInfo,
    textColor: Color,
    subagentChatId: String?,
    liveMessages: MutableState<List<ChatMessage>>
) {
    val task = info.taskDescription
    // Reading expanded.value here subscribes this scope, so a toggle recomposes both the header
    // and the visibility block.
    val isExpanded = expanded.value
    // Padding comes after clickable, so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = !expanded.value }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A spinner replaces the tree icon while running. Each is followed by an 8 dp gap, though
        // their sizes differ (16 vs 18 dp).
        if (isRunning) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(8.dp))
        } else {
            Icon(
                imageVector = Icons.Filled.AccountTree,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // weight(1f) gives the text column the leftover width, keeping the chevron at the row's
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = if (isRunning) "Subagent • Running" else "Subagent",
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                color = if (isRunning) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.primary
            )
            // A blank task hides this line. Otherwise the line shows one ellipsized line when
            // collapsed and unlimited lines when expanded.
            if (!task.isBlank()) {
                Text(
                    text = task,
                    style = MaterialTheme.typography.bodySmall,
                    color = textColor.copy(alpha = 0.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isExpanded) Int.MAX_VALUE else 1
                )
            }
        }
        // The content description names the action a tap will perform, not the current state.
        Icon(
            imageVector = if (isExpanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
            contentDescription = if (isExpanded) "Collapse" else "Expand",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    // The details stay composed while visible and during the shrink animation, then leave
    // composition.
    AnimatedVisibility(
        visible = isExpanded,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // The call's result is invoked at once by the trailing (). liveMessages is passed as the
        // state object itself, so the poller's writes reach the details directly.
        subagentDetailsContent(
            streaming = isRunning,
            sessionKey = subagentChatId,
            tint = textColor,
            subagentInfo = info,
            liveOutput = liveMessages
        )()
    }
}

/**
 * The card of a delegate_subagent call. The sub-agent counts as running while
 * [RunningSubagentRegistry] lists a run of its task; an expanded card of a running sub-agent polls the
 * sub-agent's chat for its messages.
 */
@Composable
fun SubagentCard(info: SubagentInfo, textColor: Color) {
    val context = LocalContext.current
    // Collecting the registry flow recomposes the card whenever the map of running sub-agents
    // changes.
    val running by RunningSubagentRegistry.runningSubagents.collectAsState()
    // Runs are matched by task description text, so several runs with the same description resolve
    // to the first in values order. With no match the card shows as finished and the chat id is
    // null.
    val subagent = running.values.firstOrNull { it.taskDescription == info.taskDescription }
    val isRunning = subagent != null
    val subagentChatId = subagent?.chatId
    // Both states survive recomposition but reset if the card leaves composition.
    val expanded = remember { mutableStateOf(false) }
    val liveMessages = remember { mutableStateOf<List<ChatMessage>>(emptyList()) }
    // Any key change cancels the current poller and starts a new one. The new one returns at once
    // unless the card is expanded, running and has a chat id. For example, collapsing flips
    // expanded.value, cancels the loop, and the new call exits on its first check. The last polled
    // list stays in liveMessages.
    LaunchedEffect(expanded.value, isRunning, subagentChatId) {
        liveMessagesPoller(subagentChatId, isRunning, context, expanded, liveMessages)
    }
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
    ) {
        Column {
            // The Column supplies the ColumnScope receiver SubagentCardContent is declared on,
            // stacking the header above the details.
            SubagentCardContent(expanded, isRunning, info, textColor, subagentChatId, liveMessages)
        }
    }
}
