package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * execute suspends. store takes the value first and the key second.
 */
abstract class AgentBridge {
    /** The program's reactive `$variables`. */
    abstract val stateMap: SnapshotStateMap<String, Any?>
    /** Results of the program's queries and mutations, by statement id. */
    abstract val dataMapView: SnapshotStateMap<String, Any>
    abstract suspend fun execute(args: List<Any?>): List<ActionEvent>
    abstract fun store(value: Any?, key: String)
}
