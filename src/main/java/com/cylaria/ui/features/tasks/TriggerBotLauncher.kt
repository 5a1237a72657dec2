/*
 * Acts as a function object: when invoked, it first calls the callback with an empty string, then
 * starts a background trigger_bot tool call for the bot.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TriggerBotLauncher(
    val callback: (String) -> Unit, val scope: CoroutineScope,
    val context: Context, val bot: Bot
) : () -> Unit {
    override fun invoke() {
        callback.invoke("")
        // Launch returns at once, so the callback runs before the trigger starts and never
        // receives its result.
        scope.launch(Dispatchers.IO) {
            BotTools(context).triggerBot(
                AITool("trigger_bot", listOf(ToolParameter("bot_id", bot.id)))
            )
        }
    }
}
