package com.cylaria.services.core

internal class SelectionFlowCollector(private val holder: ChatStateHolder) {
    /**
     * Collects selectionFlow into a StateUpdateCollector built with the holder and 4, suspending
     * while collection runs.
     */
    suspend operator fun invoke() {
        holder.chatPreferences.selectionFlow.collect(StateUpdateCollector(holder, 4))
    }
}
