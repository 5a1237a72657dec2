package com.cylaria.services.core

/**
 * Emit a message through the brain service.
 */
internal class EmitMessageAction(
    private val brainToolService: BrainToolService,
    private val msg: String
) {
    /**
     * Forwards msg as is; exceptions from the service reach the caller.
     */
    suspend operator fun invoke() {
        brainToolService.chatScreenState(msg)
    }
}
