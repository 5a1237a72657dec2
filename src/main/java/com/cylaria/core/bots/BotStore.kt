package com.cylaria.core.bots

import android.content.Context
import com.cylaria.util.CylariaPaths
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * On-disk store for Bots. Each bot lives as a single JSON file at
 * `{CylariaPaths.root}/Cylaria/bots/{name}.json`. Atomic write via temp-rename.
 */
public class BotStore internal constructor() {

    /**
     * No replay, so collectors see only saves made after they subscribe. The one-slot buffer lets
     * tryEmit succeed without suspending while a collector is busy. If the slot is still full,
     * tryEmit returns false and that change is dropped.
     */
    internal val mutableChanges = MutableSharedFlow<Bot>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    public val changes: SharedFlow<Bot> = mutableChanges.asSharedFlow()

    /**
     * Files carrying fields that Bot does not declare still decode instead of failing.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /** `{CylariaPaths.root}/Cylaria/bots`, created on demand. */
    internal fun botsDir(): File {
        // The public methods wrap this in runCatching, so a missing root comes back as
        // Result.failure, not a crash.
        val root = CylariaPaths.root ?: throw IllegalStateException("CylariaPaths.init(context) not called")
        val cylariaDir = File(root, "Cylaria")
        if (!cylariaDir.exists()) {
            cylariaDir.mkdirs()
        }
        val dir = File(cylariaDir, "bots")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    internal fun botFile(name: String): File {
        val dir = botsDir()
        val file = File(dir, "$name.json")
        // The name becomes part of a path, so separators or ".." could escape the folder. For
        // example, "../x" resolves to Cylaria/x.json and is rejected here.
        require(file.canonicalFile.parentFile == dir.canonicalFile) {
            "Bot name '$name' does not resolve to a file in the bots folder"
        }
        return file
    }

    /**
     * Validate that a bot's [Bot.triggerType] matches the runtime subclass of
     * [Bot.triggerSpec]. Returns [Result.failure] with [IllegalStateException]
     * on mismatch; returns `Result.success(Unit)` when they agree.
     *
     * The branches are exhaustive on [TriggerType].
     */
    internal fun checkTriggerType(bot: Bot): Result<Unit> {
        val t = bot.triggerType
        val s = bot.triggerSpec
        val ok = when (t) {
            TriggerType.MANUAL    -> s is ManualTriggerSpec
            TriggerType.SCHEDULED -> s is TriggerSpec.Schedule
            TriggerType.WEBHOOK   -> s is TriggerSpec.Webhook
            TriggerType.MCP_EVENT -> s is McpEventSpec
        }
        return if (ok) Result.success(Unit)
        else Result.failure(
            IllegalStateException(
                "Bot ${bot.id} triggerType=$t does not match triggerSpec=${s::class.simpleName}",
            ),
        )
    }

    /**
     * Atomic write via temp-rename; falls back to writing [file] directly
     * when the rename fails.
     */
    internal fun writeAtomically(file: File, json: String) {
        val parent = file.parentFile
        // The temp file sits in the same folder, so the rename stays within one directory.
        val tmp = File(parent, "${file.name}.tmp")
        tmp.writeText(json)
        // If the rename fails, the content goes straight into [file], so the save still lands but
        // not atomically. The leftover temp file is then removed.
        if (!tmp.renameTo(file)) {
            file.writeText(json)
            tmp.delete()
        }
    }

    /** Validates [bot] and writes it under its id, then publishes it on [changes]. */
    public suspend fun saveBot(bot: Bot): Result<Bot> = withContext(Dispatchers.IO) {
        runCatching {
            checkTriggerType(bot).getOrThrow()
            writeAtomically(botFile(bot.id), json.encodeToString(Bot.serializer(), bot))
            // Reached only after a successful write; any earlier throw publishes nothing.
            mutableChanges.tryEmit(bot)
            bot
        }
    }

    /** Reads the bot stored under [id]; null when there is none. */
    public suspend fun loadBot(id: String): Result<Bot?> = withContext(Dispatchers.IO) { LoadBotLambda(this@BotStore, id).run() }

    /** Read all bot JSON files in `bots/` and decode each. Skips files that fail to parse. */
    public suspend fun loadAllBots(): Result<List<Bot>> = withContext(Dispatchers.IO) { LoadBotsLambda(this@BotStore).run() }

    /** Rewrites an existing bot with a fresh updatedAt; fails when it does not exist. */
    public suspend fun updateBot(bot: Bot): Result<Bot> = withContext(Dispatchers.IO) { UpdateBotLambda(this@BotStore, bot).run() }

    /** Removes the file of the bot stored under [id]; false when there was nothing to delete. */
    public suspend fun deleteBot(id: String): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            botFile(id).delete()
        }
    }

    /**
     * Validates [bot] and writes it under its name, first removing any other
     * bot file that holds the same [Bot.id].
     */
    public suspend fun upsertBot(bot: Bot): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            checkTriggerType(bot).getOrThrow()
            val target = botFile(bot.id)
            botsDir().listFiles { file -> file.extension == "json" }
                .orEmpty()
                .filter { file -> file != target }
                .forEach { file ->
                    val existing = runCatching {
                        json.decodeFromString(Bot.serializer(), file.readText())
                    }.getOrNull()
                    // A renamed bot keeps its id, so its file under the old name is removed here
                    // and one file per id remains.
                    if (existing?.id == bot.id) {
                        file.delete()
                    }
                }
            writeAtomically(target, json.encodeToString(Bot.serializer(), bot))
            mutableChanges.tryEmit(bot)
            Unit
        }
    }

    public companion object {

        @Volatile
        internal var instance: BotStore? = null

        /** The same store, under the name most callers use. */
        public fun get(context: Context): BotStore = getInstance(context)

        /** Returns the process-wide store, creating it on first use. */
        public fun getInstance(context: Context): BotStore =
            instance ?: synchronized(this) {
                // The second check under the lock makes two racing first callers share one store.
                instance ?: BotStore().also { instance = it }
            }
    }
}

/** The same store under the name its lambdas use. */
typealias BotRepository = BotStore
