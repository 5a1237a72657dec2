package com.cylaria.ui.features.tasks

import androidx.compose.runtime.Composable
import com.cylaria.core.agentrun.AgentRunStatus

/** A bot's status, drawn as the run status chip. */
@Composable
fun BotStatusBadge(status: AgentRunStatus) = RunStatusChip(status)
