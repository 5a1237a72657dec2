/*
 * Collects layoutFlow into a StateUpdateCollector built with the holder and 5, suspending while
 * collection runs.
 */
package com.cylaria.services.core

internal class LayoutFlowCollector(private val holder: ChatStateHolder) {
    suspend operator fun invoke() {
        holder.chatPreferences.layoutFlow.collect(StateUpdateCollector(holder, 5))
    }
}
