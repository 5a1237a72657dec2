package com.cylaria.ui.features.tasks

import androidx.compose.runtime.Composable

/** Which calendar the Tasks screen shows its runs in. */
enum class TaskViewMode { DAY, WEEK, MONTH, YEAR }

/** The Tasks tab: its runs, bots, watches and approvals; [onBotChatClick] opens a chat by id. */
@Composable
fun TaskListScreen(onBotChatClick: (String) -> Unit) {
    TasksScreen(onOpenConversation = onBotChatClick)
}
