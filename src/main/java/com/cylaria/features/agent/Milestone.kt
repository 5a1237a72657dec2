/*
 * Holds a milestone's text and a mutable status that starts as PENDING.
 */
package com.cylaria.features.agent

internal data class Milestone(
    val text: String,
    var status: MilestoneStatus = MilestoneStatus.PENDING,
)
