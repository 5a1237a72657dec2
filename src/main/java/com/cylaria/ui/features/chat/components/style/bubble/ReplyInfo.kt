/*
 * Identifies a replied-to message by its sender, timestamp and content.
 */
package com.cylaria.ui.features.chat.components.style.bubble

data class ReplyInfo(val sender: String, val timestamp: Long, val content: String)
