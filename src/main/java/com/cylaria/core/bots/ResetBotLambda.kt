package com.cylaria.core.bots

/** Resets the bot with [id] by deleting it from the store. */
class ResetBotLambda(private val service: BotTools, private val id: String) {
    /**
     * Same store call as RemoveBotLambda: resetting a bot means deleting it.
     */
    suspend operator fun invoke(): Result<Boolean> =
        service.store.deleteBot(id)
}
