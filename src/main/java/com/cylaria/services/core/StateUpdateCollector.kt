/*
 * Copies each collected value into ChatStateHolder flows, and kind picks which ones. Kind 0 reads
 * the CHAT entry of a map into chatMode, kind 1 spreads a ModelConfig over eleven flows, kinds 2
 * to 9 each set one flow, and any other kind sets isLocked. A value of the wrong type throws
 * ClassCastException out of emit.
 */
package com.cylaria.services.core

import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies collected values into the matching state flows of [ChatStateHolder]
 */
class StateUpdateCollector(
    val owner: ChatStateHolder,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A missing or null CHAT entry leaves chatMode as "default".
                val chatMode = (value as Map<*, *>)[FunctionType.CHAT] as String?
                owner.chatMode.value = chatMode ?: "default"
            }
            1 -> {
                val config = value as ModelConfig
                owner.title.value = config.providerName
                owner.subtitle.value = config.systemPrompt
                owner.query.value = config.inputPrefix
                owner.provider.value = config.provider
                owner.fontSize.value = config.temperature
                owner.maxWidth.value = config.maxTokensLimit
                owner.isDialogVisible.value = config.enableWebBrowsing
                owner.alpha.value = config.enableAutoContext
                owner.isEnabled.value = config.minContextSize
                owner.isVisible.value = config.quietHoursStartTimeMinutes
                owner.maxLines.value = config.quietHoursWindowMinutes
                // isConnected turns true on every config emission and is never reset here.
                owner.isConnected.value = true
            }
            2 -> {
                owner.isBusy.value = value as Boolean
            }
            3 -> {
                owner.isStreaming.value = value as Boolean
            }
            4 -> {
                owner.isCompact.value = value as Boolean
            }
            5 -> {
                // Any Number is accepted and truncated, so 2.7 gives 2 columns.
                owner.gridColumns.value = (value as Number).toInt()
            }
            6 -> {
                owner.isSearchEnabled.value = value as Boolean
            }
            7 -> {
                owner.isFilterActive.value = value as Boolean
            }
            8 -> {
                owner.isSidebarOpen.value = value as Boolean
            }
            9 -> {
                owner.isExpanded.value = value as Boolean
            }
            else -> {
                // Every kind outside 0 to 9, negatives included, lands here.
                owner.isLocked.value = value as Boolean
            }
        }
    }

    /** Kind 0: the function-to-model map (LoadConfigAction collects the config flow with it). */
    constructor(owner: ChatStateHolder) : this(owner, 0)
}
