package com.cylaria.core.agents

import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Block that fires [agentRun] on the manager's runner and waits for its first result. */
fun AgentsManager.firstRunResultBlock(agentRun: AgentRun): suspend CoroutineScope.() -> AgentRunResult = {
    runner.startRun(agentRun).first()
}
