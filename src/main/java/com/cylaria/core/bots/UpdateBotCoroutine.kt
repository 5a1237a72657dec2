package com.cylaria.core.bots

import kotlinx.coroutines.CoroutineScope

/** Saves the given bot to the owner's store. */
class UpdateBotCoroutine(
    private val owner: BotTools,
    private val updated: Bot,
) : suspend (CoroutineScope) -> Result<Bot> {
    /**
     * scope is unused; the store's Result, including any save failure, is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Bot> =
        owner.store.saveBot(updated)
}
