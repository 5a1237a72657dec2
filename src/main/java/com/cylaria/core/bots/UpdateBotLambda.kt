/*
 * Replaces an existing bot's stored JSON. It validates the trigger type, stamps updatedAt, refuses
 * when no file exists, writes the file, and then publishes the updated bot on the repository's
 * change flow. Every error comes back as a failed Result.
 */
package com.cylaria.core.bots

import app.dispatch.RunMissingException
import com.cylaria.util.AppLog

internal class UpdateBotLambda(val store: BotRepository, val bot: Bot) {
    suspend fun run(): Result<Bot> {
        var result: Result<Bot>
        try {
            store.checkTriggerType(bot).getOrThrow()
            val updated = bot.copy(updatedAt = System.currentTimeMillis())
            val file = store.botFile(bot.id)
            // An update never creates a bot: when the file is absent, it returns
            // RunMissingException carrying the path.
            if (!file.exists()) {
                return Result.failure(
                    RunMissingException(
                        "bot does not exist: " + file.absolutePath
                    )
                )
            }
            store.writeAtomically(file, store.json.encodeToString(Bot.Companion.serializer(), updated))
            // This is emitted only after the write succeeds, so listeners see only changes that
            // reached disk.
            store.mutableChanges.tryEmit(updated)
            AppLog.debug("BotRepository", "Bot updated: " + updated.id)
            result = Result.success(updated)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("BotRepository", "Failed to update bot " + bot.id, e)
            result = Result.failure(e)
        }
        return result
    }
}
