package com.cylaria.services.core

internal class SearchFlowCollector(private val holder: ChatStateHolder) {
    /**
     * Collects searchFlow into a StateUpdateCollector built with the holder and 6.
     */
    suspend operator fun invoke() { holder.chatPreferences.searchFlow.collect(StateUpdateCollector(holder, 6)) }
}
