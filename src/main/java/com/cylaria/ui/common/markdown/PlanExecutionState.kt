/*
 * Holds one snapshot of a plan run; the LinkedHashMaps keep tasks in insertion order, and error
 * supplies the text for the error card.
 */
package com.cylaria.ui.common.markdown

import java.util.LinkedHashMap

internal data class PlanExecutionState(
    val graph: Any? = null,
    val taskStatuses: LinkedHashMap<String, String>,
    val taskToolCounts: LinkedHashMap<String, Any?>,
    val logs: List<String>,
    val summary: String? = null,
    val error: String? = null,
)
