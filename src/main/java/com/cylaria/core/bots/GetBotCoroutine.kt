package com.cylaria.core.bots

import kotlinx.coroutines.CoroutineScope

/** Loads the bot with the given id from the owner's store. */
class GetBotCoroutine(
    private val owner: BotTools,
    private val id: String,
) : suspend (CoroutineScope) -> Result<Bot?> {
    /**
     * scope is unused; the store's Result, including any failure, is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Bot?> =
        owner.store.loadBot(id)
}
