/*
 * Builds composable lambdas for two chat card bodies: one for a tool call and one for a subagent's
 * expanded details. For a tool call, the raw payload is split into lines, and each line has its
 * CDATA wrappers stripped, its XML entities unescaped and its leading indentation shortened. Those
 * lines go to ToolCallList together with a LazyListState that a LaunchedEffect moves to the last
 * line. The subagent body reads liveOutput.value during composition, so each update to that state
 * recomposes the message list. When it is not live, it shows the SubagentInfo task and status
 * text.
 */
package com.cylaria.ui.features.chat.components.part

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.features.chat.components.style.cursor.SubagentInfo

/**
 * Card body for a tool call: a header row with the tool's icon, name and (while streaming)
 * line count, followed by the payload lines in a scrollable box that follows the latest line.
 */
fun toolCallCardContent(
    toolCallPayload: String,
    toolCallName: String,
    context: Context,
    streaming: Boolean,
    tint: Color
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is picked from the tool name by toolIconFor, but the content description is
            // the same tool_call string for every tool.
            Icon(
                imageVector = toolIconFor(toolCallName),
                contentDescription = context.getString(R.string.tool_call),
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
            )
            Spacer(modifier = Modifier.width(8.dp))

            // Tool name
            Text(
                text = toolCallName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
            // Line count indicator (during streaming)
            if (streaming) {
                // Recomputed whenever the payload changes, so each streamed chunk
                // refreshes the count. lines() counts a trailing newline as an extra empty line:
                // "a\nb\n" gives 3.
                val lineCount = remember(toolCallPayload) {
                    toolCallPayload.lines().size
                }
                // The count is followed by the lines_count resource string, so a five-line payload
                // shows "5" plus that label.
                Text(
                    text = "$lineCount ${context.getString(R.string.lines_count)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

        // Details section — scrollable with auto-scroll
        if (toolCallPayload.isNotBlank()) {
            // A payload that is empty or only whitespace skips the whole details box and its
            // auto-scroll effect, leaving just the header row.
            Spacer(modifier = Modifier.height(8.dp))
            // Keyed on the payload text itself, so all cleaning reruns whenever the payload
            // changes.
            val rawLines = remember(toolCallPayload) {
                // Each line is cleaned on its own, so a CDATA block spanning several lines loses
                // its opening marker on its first line and its closing marker on its last line,
                // through the separate checks below.
                toolCallPayload.lines().map { line ->
                    // Unwrap <![CDATA[...]]> XML content blocks
                    var cleaned = line
                    if (cleaned.startsWith("<![CDATA[") && cleaned.endsWith("]]>")) {
                        // The offset 9 is the length of "<![CDATA[" and 3 is the length of "]]>",
                        // so "<![CDATA[x]]>" becomes "x".
                        cleaned = cleaned.substring(9, cleaned.length - 3)
                    }
                    // Handle truncated CDATA
                    if (cleaned.endsWith("]]>")) {
                        // This check also runs after a full unwrap. An input of "<![CDATA[a]]>]]>"
                        // first becomes "a]]>" and then "a".
                        cleaned = cleaned.substring(0, cleaned.length - 3)
                    }
                    // This covers the opening line of a block whose closing marker falls on a
                    // later line. In the entity replacements that follow, &amp; is replaced last,
                    // so "&amp;lt;" ends up as "&lt;" rather than "<".
                    if (cleaned.startsWith("<![CDATA[")) {
                        cleaned = cleaned.substring(9)
                    }
                    // Unescape common XML entities
                    cleaned = cleaned
                        .replace("&lt;", "<")
                        .replace("&gt;", ">")
                        .replace("&quot;", "\"")
                        .replace("&apos;", "'")
                        .replace("&amp;", "&")
                    // Collapse leading indentation: each tab, and each run of up to 4 spaces,
                    // becomes a single space
                    if (cleaned.isNotEmpty()) {
                        // indent counts the output spaces, and spaceBuf counts spaces not yet
                        // turned into a unit. For example, six spaces give one unit at the fourth
                        // space plus one for the leftover two, so "      x" becomes "  x".
                        var i = 0
                        var indent = 0
                        var spaceBuf = 0
                        while (i < cleaned.length) {
                            val ch = cleaned[i]
                            if (ch == '\t') {
                                // A tab first flushes any partial run of spaces as its own unit.
                                // So "  \tx" counts 1 for the two spaces and 1 for the tab, and
                                // becomes "  x".
                                if (spaceBuf > 0) { indent++; spaceBuf = 0 }
                                indent += 1
                            } else if (ch == ' ') {
                                spaceBuf++
                                if (spaceBuf == 4) { indent++; spaceBuf = 0 }
                            } else {
                                // After the loop, i marks where the content starts. A line made
                                // only of spaces and tabs runs i to its length and keeps nothing
                                // but the shortened indent.
                                break
                            }
                            i++
                        }
                        // A run of fewer than four spaces still left at the end counts as one more
                        // unit.
                        if (spaceBuf > 0) indent++
                        if (indent != 0) {
                            // When indent is zero there is no leading whitespace, so the line is
                            // left unchanged.
                            cleaned = " ".repeat(indent) + cleaned.substring(i)
                        }
                    }
                    cleaned
                }
            }
            // This one state object is shared by the scrolling effect below and the ToolCallList
            // that displays the lines.
            val scrollState = rememberLazyListState()

            // Auto-scroll to last line when the number of lines changes
            LaunchedEffect(rawLines.size) {
                // The effect is keyed on the line count, not the text, so an edit that keeps the
                // same number of lines does not scroll. Because the payload is non-blank, lines()
                // yields at least one entry, so lastIndex is at least 0.
                scrollState.scrollToItem(rawLines.lastIndex)
            }

            // The height is capped at 200.dp, so long payloads scroll inside this box instead of
            // growing the card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 10.dp, max = 200.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
            ) {
                // The same scrollState is passed here, which is how the LaunchedEffect above moves
                // this list.
                ToolCallList(
                    content = rawLines,
                    tint = tint,
                    scrollState = scrollState,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
                )
            }
        }
    }
}

/**
 * Expanded details of a subagent: its live output while it is streaming with a session,
 * otherwise its task and status lines.
 */
fun subagentDetailsContent(
    streaming: Boolean,
    sessionKey: String?,
    tint: Color,
    subagentInfo: SubagentInfo,
    liveOutput: MutableState<List<ChatMessage2>>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val task = subagentInfo.taskDescription
    val status = subagentInfo.toolResultContent
    Column(modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 12.dp)) {
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )
        // Both conditions must hold. While streaming without a sessionKey, the body falls back to
        // the task and status text.
        if (streaming && sessionKey != null) {
            // Live subagent output
            Text(
                text = "Live output (${liveOutput.value.size} messages so far)",
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(modifier = Modifier.height(6.dp))
            // An empty list means the header above reads 0 messages and this placeholder is shown
            // instead of any rows.
            if (liveOutput.value.isEmpty()) {
                Text(
                    text = "Waiting for subagent to start...",
                    color = tint.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // Every message is composed in a plain loop inside the Column, with no lazy list,
                // and each one is cut to 5 lines.
                for (message in liveOutput.value) {
                    val role = message.sender
                    // The sender "user" is labelled Prompt and "ai" is labelled Response. Any
                    // other sender string is shown as it is.
                    val label = when (role) {
                        "user" -> "Prompt"
                        "ai" -> "Response"
                        else -> role
                    }
                    // Prompts are dimmed to alpha 0.6, while all other senders use the tint
                    // unchanged.
                    val color = if (role == "user") tint.copy(alpha = 0.6f) else tint
                    Text(
                        text = "$label: ${message.content}",
                        color = color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        } else {
            // Blank task or status text is skipped. If both are blank, only the divider is drawn.
            if (task.isNotBlank()) {
                Text(
                    text = task,
                    color = tint,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(6.dp))
            }
            if (status.isNotBlank()) {
                Text(
                    text = status,
                    color = tint.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
