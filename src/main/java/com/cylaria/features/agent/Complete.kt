/*
 * Final agent event with a success flag, summary and report.
 */
package com.cylaria.features.agent

data class Complete(
  val success: Boolean,
  val summary: String,
  val report: String
) : AgentEvent
