package com.cylaria.ui.features.tasks

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/**
 * One class serves many small composable bodies. The int fixed at construction picks which body
 * invoke draws, so each instance always draws the same thing.
 */
class TaskUiComposables(
    /**
     * Values 0 to 28 map to the numbered cases, and every other value, negatives included, falls
     * to the default URL label. Callers pass these numbers directly, so inserting or reordering a
     * case changes what existing callers show.
     */
    @JvmField val index: Int,
) {

    // Each case draws one fixed label or icon.
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> Text("e.g. my-mcp-server")
            1 -> Text("McpEventDispatcher must be wired with an McpEventSource for this id. Most MCP servers Do Not push events — consider WEBHOOK with an MCP server that forwards.")
            2 -> Text("Event name")
            3 -> Text("e.g. new_message")
            4 -> Text("MCP")
            5 -> Text("Pick time")
            6 -> Text("Daily summary")
            7 -> Text("Initial prompt (instructions for the bot)")
            8 -> Text("Read my unread emails and summarize them in 3 bullets.")
            9 -> Text("AI Chat")
            10 -> Text("Overlay")
            11 -> Text("Manual")
            12 -> Text("Scheduled")
            13 -> Text("Webhook")
            14 -> Text("Daily")
            15 -> Text("Weekdays")
            16 -> Text("Weekly")
            17 -> Text("Once")
            18 -> Text("Path")
            19 -> Text("/my-bot")
            20 -> Text("Local server listens on 0.0.0.0:8765. Send POST with header X-Bot-Token: <secret>.")
            21 -> Text("Secret (token)")
            // The close icon comes from a shared getter, while the chevrons in cases 24
            // and 28 are the outlined chevron icons.
            22 -> Icon(Icons.Filled.Close, "Close")
            23 -> Text("New bot")
            24 -> Icon(Icons.Outlined.ChevronRight, "Next")
            25 -> Icon(Icons.Filled.Add, null)
            26 -> Text("Delete bot?")
            27 -> Text("Cancel watch?")
            // This is the right chevron of case 24 mirrored about x = 12.
            28 -> Icon(Icons.Outlined.ChevronLeft, "Previous")
            // This is the only text here read from string resources.
            else -> Text(stringResource(R.string.enter_url))
        }
    }
}
