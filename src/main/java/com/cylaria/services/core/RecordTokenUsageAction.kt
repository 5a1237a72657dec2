/*
 * Fixes one chat id, input and output token counts and a window size at construction, then
 * forwards that single snapshot to the coordinator's repository each time it is invoked.
 */
package com.cylaria.services.core

/** Records token usage for the given chat. */
class RecordTokenUsageAction(
    private val coordinator: MessageCoordinator,
    private val currentChatIdForStats: String,
    private val inputTokens: Int,
    private val outputTokens: Int,
    private val newWindowSize: Int
) {
    operator fun invoke() {
        coordinator.chatRepository.recordTokenUsage(
            currentChatIdForStats,
            inputTokens,
            outputTokens,
            newWindowSize,
        )
    }
}
