package com.cylaria.core.bots

import kotlinx.coroutines.CoroutineScope

/** Loads the bot with the given id from the owner's store. */
class GetBotOnceCoroutine(
    private val owner: BotTools,
    private val id: String,
) : suspend (CoroutineScope) -> Result<Bot?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Bot?> =
        owner.store.loadBot(id)
}
