/*
 * Loads every bot stored as a .json file in the repository's bots directory, decoding each file on
 * its own and returning the bots sorted by BotPriorityComparator.
 */
package com.cylaria.core.bots

import com.cylaria.util.AppLog
import java.io.File

internal class LoadBotsLambda(val store: BotRepository) {
    companion object {
        fun isJsonFile(file: File): Boolean {
            // The suffix match is case-sensitive, so "bot.JSON" is left out; isFile also excludes
            // a directory named like "x.json".
            return file.isFile && file.name.endsWith(".json", false)
        }
    }

    suspend fun run(): Result<List<Bot>> {
        var result: Result<List<Bot>>
        try {
            // listFiles gives null when the directory is missing or unreadable, and that case is
            // returned as an empty list, not a failure.
            val files = store.botsDir().listFiles { file -> isJsonFile(file) }
            result = if (files != null) {
                Result.success(files.mapNotNull { file ->
                    try {
                        store.json.decodeFromString(
                            Bot.Companion.serializer(),
                            file.readText(),
                        )
                    } catch (e: Exception) {
                        // One corrupt file only drops that bot; the other files still load.
                        AppLog.warn("BotRepository", "Skipping unreadable bot file ${file.name}: ${e.message}")
                        null
                    }
                }.sortedWith(BotPriorityComparator()))
            } else {
                Result.success(emptyList())
            }
        } catch (e: Throwable) {
            result = Result.failure(e)
        }
        return result
    }
}
