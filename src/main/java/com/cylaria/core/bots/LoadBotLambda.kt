/*
 * Reads one bot by id from its JSON file and returns the outcome as a Result instead of throwing.
 */
package com.cylaria.core.bots

import java.io.File

internal class LoadBotLambda(val store: BotRepository, val id: String) {
    suspend fun run(): Result<Bot?> {
        var result: Result<Bot?>
        try {
            val botFile: File = store.botFile(id)
            result = if (botFile.exists()) {
                Result.success(
                    store.json.decodeFromString(
                        Bot.Companion.serializer(),
                        botFile.readText(),
                    )
                )
            } else {
                // A missing file is a success with null, so callers can tell "no such bot" apart
                // from a read or parse failure.
                Result.success(null)
            }
        } catch (e: Throwable) {
            result = Result.failure(e)
        }
        return result
    }
}
