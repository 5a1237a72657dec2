package com.cylaria.api.chat.brain

import java.util.Date

/**
 * A proactive item with its priority and tags.
 */
data class ProactiveItem(
   val id: String,
   val title: String,
   val description: String,
   val priority: Int,
   val dueAt: Date? = null,
   val tags: List<String>
)
