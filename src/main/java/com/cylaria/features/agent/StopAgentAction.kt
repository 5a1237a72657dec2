/*
 * Marks the session stopped and resets the controller when a service instance exists, then clears
 * running.
 */
package com.cylaria.features.agent

import status.MessageStatus

suspend fun AgentSession.stopAgentAction() {
  updateStatus("Stopped.", status = MessageStatus.DONE, reason = true)
  AgentAccessibilityService.instance?.controller()?.reset()
  setRunning(false)
}
