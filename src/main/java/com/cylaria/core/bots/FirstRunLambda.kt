package com.cylaria.core.bots

import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunResult
import kotlinx.coroutines.flow.first

/** Starts [run] and returns the first result it emits. */
class FirstRunLambda(private val service: BotTools, private val run: AgentRun) {
        /**
         * first() throws NoSuchElementException if the flow completes without emitting.
         */
        suspend operator fun invoke(): AgentRunResult = service.runManager.startRun(run).first()
    }
