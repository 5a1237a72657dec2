package com.cylaria.core.bots

/** Deletes the bot with [id] from the store. */
class RemoveBotLambda(private val service: BotTools, private val id: String) {
    /**
     * Returns the store's Result as is; a failure is not caught here.
     */
    suspend operator fun invoke(): Result<Boolean> =
        service.store.deleteBot(id)
}
