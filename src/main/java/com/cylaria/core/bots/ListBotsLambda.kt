package com.cylaria.core.bots

/** Loads all bots from the store. */
class ListBotsLambda(private val service: BotTools) {
    /**
     * The store's Result is returned unchanged; failures are left to the caller.
     */
    suspend operator fun invoke(): Result<List<Bot>> =
        service.store.loadAllBots()
}
