package com.cylaria.api.chat.brain

/** Compaction state. */
data class TwCompactionState(
  var summary: String? = null,
  var consumedCount: Int = 0,
  var compressionCount: Int = 0,
)
