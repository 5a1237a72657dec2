/*
 * Renders the body of the tasks screen as a full-width column whose list depends on which
 * AgentSession tab is held in tabState. Every branch reads the same task list, and all but PRICING
 * also get the bots keyed by id. The count states also carry drill-down selections: PRICING writes
 * weekCount and switches to LLMS, which reads it like TOOLS does, and LLMS writes monthCount and
 * switches to NODES, which reads it as its window. These are shared MutableState objects, so the
 * writes also reach anything else holding them.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cylaria.core.bots.Bot

/**
 * Holds state objects rather than plain values, so each .value read inside invoke subscribes this
 * content to later changes.
 */
internal class TasksAnimatedContent(
    private val accountId: Long,
    private val onTaskClick: (Any?) -> Unit,
    private val tabState: MutableState<AgentSession>,
    private val tasks: MutableState<List<Any>>,
    private val items: MutableState<List<Bot>>,
    private val monthCount: MutableIntState,
    private val weekCount: MutableIntState,
    private val dayCount: MutableIntState,
) :
    @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            when (tabState.value) {
                // Keying remember on onTaskClick builds a new wrapper when a different callback
                // arrives, so taps go to the current callback.
                AgentSession.NODES -> NodesRunList(
                    runs = tasks.value,
                    items = buildItemMap(),
                    windowDays = monthCount.intValue,
                    onItemClick = remember(onTaskClick) { { run: Any? -> onTaskClick(run) } },
                    modifier = Modifier.fillMaxWidth(),
                    accountId = accountId,
                )

                AgentSession.TOOLS -> ToolsRunList(
                    runs = tasks.value,
                    items = buildItemMap(),
                    todayCount = weekCount.intValue,
                    onItemClick = remember(onTaskClick) { { run: Any? -> onTaskClick(run) } },
                    modifier = Modifier.fillMaxWidth(),
                    accountId = accountId,
                )

                // Selecting an entry here opens it in the NODES view.
                AgentSession.LLMS -> LlmsRunList(
                    runs = tasks.value,
                    items = buildItemMap(),
                    todayCount = weekCount.intValue,
                    onItemClick = remember {
                        { index: Int ->
                            monthCount.intValue = index
                            // The index goes into monthCount, which the NODES branch passes on as
                            // windowDays.
                            tabState.value = AgentSession.NODES
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    accountId = accountId,
                )

                // Selecting an entry here opens it in the LLMS view.
                AgentSession.PRICING -> PricingRunList(
                    runs = tasks.value,
                    todayCount = dayCount.intValue,
                    onItemClick = remember {
                        { index: Int ->
                            weekCount.intValue = index
                            // The index goes into weekCount, which LLMS and TOOLS read as
                            // todayCount; PRICING itself reads dayCount, which nothing here
                            // writes.
                            tabState.value = AgentSession.LLMS
                        }
                    },
                    accountId = accountId,
                )
            }
        }
    }

    /**
     * Rebuilt on every call, which happens once per composition of the chosen branch; if two bots
     * share an id, associateBy keeps the later one.
     */
    private fun buildItemMap(): Map<Long, Bot> = items.value.associateBy { it.id }
}
