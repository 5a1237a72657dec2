/*
 * Holds what a compaction pass returns: the kept messages, the number of tool results pruned and
 * the summary size.
 */
package com.cylaria.api.chat.brain

data class CompactionResult(
  val messages: List<Any>,
  val prunedToolResults: Int,
  val summarized: Boolean,
  val summaryChars: Int,
)
