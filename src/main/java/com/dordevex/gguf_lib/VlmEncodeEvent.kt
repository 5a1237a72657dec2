/*
 * Defines the closed set of events one encode job can emit, each carrying the job's id so
 * receivers can tell concurrent jobs apart.
 */
package com.dordevex.gguf_lib

/**
 * Open so each case can redeclare jobId as a data-class property, which puts it into equals,
 * hashCode and copy.
 */
sealed class VlmEncodeEvent(open val jobId: Long) {
    data class Queued(override val jobId: Long) : VlmEncodeEvent(jobId)

    data class Stage(
        override val jobId: Long,
        val index: Int,
        val total: Int,
        val isImage: Boolean,
    ) : VlmEncodeEvent(jobId)

    data class Started(override val jobId: Long, val totalChunks: Int) : VlmEncodeEvent(jobId)

    data class ChunkDone(
        override val jobId: Long,
        val index: Int,
        val total: Int,
        val encodeMs: Float,
        val decodeMs: Float,
    ) : VlmEncodeEvent(jobId)

    /**
     * blobBytes is a Long, so blob sizes above Int range still fit.
     */
    data class StateStored(
        override val jobId: Long,
        val blobBytes: Long,
        val nTokens: Int,
    ) : VlmEncodeEvent(jobId)

    data class Done(
        override val jobId: Long,
        val totalMs: Long,
        val cached: Boolean,
    ) : VlmEncodeEvent(jobId)

    /**
     * Failures travel as a plain message string rather than an exception object.
     */
    data class Error(override val jobId: Long, val message: String) : VlmEncodeEvent(jobId)
}
