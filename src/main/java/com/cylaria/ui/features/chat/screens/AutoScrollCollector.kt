/*
 * Scrolls scrollState to its bottom each time a Unit event is emitted, but only while
 * autoScrollEnabled is true.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class AutoScrollCollector(
    val scrollState: ScrollState,
    val autoScrollEnabled: MutableState<Boolean>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        if (autoScrollEnabled.value) {
            try {
                val max = scrollState.maxValue
                // A failed scroll is caught below, so emit returns normally and the collector
                // keeps receiving later events.
                scrollState.animateScrollTo(max)
            } catch (e: Exception) {
                // Scroll failures are ignored.
            }
        }
    }

}
