/*
 * A callback that, when invoked, launches one of three service coroutines on the service scope,
 * chosen by action: 0, 1, or any other value.
 */
package com.cylaria.features.voice

import kotlinx.coroutines.launch

internal class VoiceActionDispatcher(
    private val service: VoiceSessionService,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> service.scope.launch { service.CreatorTools() }
            1 -> service.scope.launch { service.SaveLanguageCoroutine() }
            else -> service.scope.launch { service.BulletItem() }
        }
    }
}
