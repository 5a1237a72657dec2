/*
 * Runs as a LaunchedEffect body that, for a key not seen before, makes the item visible and
 * records the key in the shared map.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope

/** Launched effect for tool appearance animation */
class AppearedKeyEffect(
    private val alreadyAppeared: Boolean,
    private val appearedKeys: SnapshotStateMap<String, Boolean>,
    private val innerKey: String,
    private val itemVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!alreadyAppeared) {
            // New tool - trigger appearance animation
            itemVisible.value = true
            // Recording the key means later compositions read alreadyAppeared as true, so the item
            // starts opaque and does not fade in again.
            appearedKeys[innerKey] = true
        }
    }
}
