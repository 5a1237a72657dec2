package com.cylaria.core.bots

/** Loads the bot with [id] from the store. */
class FetchBotLambda(private val service: BotTools, private val id: String) {
        /**
         * The store's Result is passed through unchanged; nothing is caught here.
         */
        suspend operator fun invoke(): Result<Bot?> = service.store.loadBot(id)
    }
