package com.cylaria.ui.features.tasks

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Bumps the reload counter for every change event; kind tells the event source apart.
class ReloadCollector(val flow: MutableStateFlow<Int>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Always a new value, since StateFlow ignores writes equal to the current one.
        flow.value = flow.value + 1
    }
}
