package com.cylaria.features.agent

/** Complete observation at this step */
data class Observation(
  val text: String,
  val elements: LinkedHashMap<Int, Element>,
  val packageName: String?,
  val interactiveCount: Int,
  val isSparse: Boolean,
  val screenWidth: Int,
  val screenHeight: Int,
  val imageWidth: Int,
  val imageHeight: Int,
  val captureTimestampMs: Long,
  val structureHash: Int
)
