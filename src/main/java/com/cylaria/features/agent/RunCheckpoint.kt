/*
 * Records a run's step, structure hash, package name, message count and note.
 */
package com.cylaria.features.agent

internal data class RunCheckpoint(
    val step: Int,
    val structureHash: Int,
    val packageName: String?,
    val messageCount: Int,
    val note: String,
)
