/*
 * Pairs an agent definition with its install state and an optional install error.
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.model.Agent
import com.cylaria.data.model.InstallState

data class AgentWithStatus(
  val definition: Agent,
  val installStatus: InstallState,
  val installError: String? = null
)
