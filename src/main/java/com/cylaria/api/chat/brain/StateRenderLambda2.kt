/*
 * Returns the owner's brain tool service rendering of the given state; the scope is unused.
 */
package com.cylaria.api.chat.brain

class StateRenderLambda2(
    private val owner: AttachmentDelegate,
    private val state: ConversationState
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope?): String {
        return owner.brainToolService.renderState(state)
    }
}
