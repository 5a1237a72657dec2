package com.cylaria.core.chat

/** One segment of a message: its kind, raw text and an optional tool name and status. */

data class Segment(
    val kind: String,
    val raw: String,
    val toolName: String? = null,
    val status: String? = null
)
