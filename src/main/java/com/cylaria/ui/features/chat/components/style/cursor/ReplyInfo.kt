/*
 * Module-internal record of a replied-to message: sender, timestamp, content.
 */
package com.cylaria.ui.features.chat.components.style.cursor

internal data class ReplyInfo(val sender: String, val timestamp: Long, val content: String)
