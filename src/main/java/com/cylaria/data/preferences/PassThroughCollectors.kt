package com.cylaria.data.preferences

import kotlinx.coroutines.flow.FlowCollector

// The collectors that FilteredFlow (kinds 2, 10, 11, 15, 16) and MappedFlow (kinds 4, 5, 9, 10, 14)
// hand their upstream to. No line names the key or the type they read, so each passes what it
// collects on unchanged.

class BoolFieldFlowSource(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class FilterCollectorK(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class FilterCollectorL(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class FilterCollectorP(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class FilterCollectorQ(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class BooleanSourceFlow(private val downstream: FlowCollector<Any?>, private val manager: PreferencesManager) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class MapCollectorF(private val downstream: FlowCollector<Any?>, private val manager: PreferencesManager) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class MapCollectorJ(private val downstream: FlowCollector<Any?>, private val manager: PreferencesManager) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class MapCollectorK(private val downstream: FlowCollector<Any?>, private val manager: PreferencesManager) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class MapCollectorO(private val downstream: FlowCollector<Any?>, private val manager: PreferencesManager) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
