package com.cylaria.core.bots

/** Saves a newly created bot to the tools' store. */
suspend fun RunBotLambda(botTools: BotTools, bot: Bot): Result<Bot> = botTools.store.saveBot(bot)
