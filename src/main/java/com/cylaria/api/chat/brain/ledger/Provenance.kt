/*
 * Serializable record of a commit's origin: its id, parent ids, source tool, optional source
 * commit and digest, and an untrusted flag.
 */
package com.cylaria.api.chat.brain.ledger

import kotlinx.serialization.Serializable

@Serializable data class Provenance(
    val commitId: String,
    val parentIds: List<String> = emptyList(),
    val sourceTool: String = "unknown",
    val sourceCommitId: String? = null,
    val digest: String? = null,
    val untrusted: Boolean = false
)
