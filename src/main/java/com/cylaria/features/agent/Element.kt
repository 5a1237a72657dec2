package com.cylaria.features.agent

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo

/** An indexed interactive element with its bounds */
data class Element(
  val index: Int,
  val node: AccessibilityNodeInfo,
  val bounds: Rect,
  val stableId: String
)
