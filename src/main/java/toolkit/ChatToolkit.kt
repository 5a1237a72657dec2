package toolkit

import android.content.Context
import androidx.compose.runtime.Composable
import com.cylaria.api.chat.brain.ChatBrain
import com.cylaria.core.tools.ToolHandler
import androidx.compose.ui.platform.LocalContext
import app.support.TerminalScreens
import com.cylaria.terminal.TerminalManager
import console.rememberTerminalState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Switches read by the chat screen. Lite mode leaves out the input bar's processing view. */
object RuntimeFlags {
    @Volatile
    var isLiteMode: Boolean = false
}

/**
 * The skills loaded in one chat, as its brain holds them, for the chips of the input bar.
 */
class ChatSkillManager(private val brain: ChatBrain) {
    private val loaded = MutableStateFlow<List<Any>>(emptyList())
    val loadedSkills: StateFlow<List<Any>> = loaded.asStateFlow()
    var toolHandler: ToolHandler? = null
        private set

    fun attachToolHandler(handler: ToolHandler) {
        toolHandler = handler
        refresh()
    }

    /** Drops the skill named [name] from the chat's loaded skills. */
    fun unloadSkill(name: String) {
        brain.state.value?.loadedSkills?.removeAll { it.toString() == name }
        refresh()
    }

    /** Reads the brain's loaded skills again. */
    fun refresh() {
        loaded.value = brain.state.value?.loadedSkills?.toList().orEmpty()
    }
}

private val skillManagers = ConcurrentHashMap<String, ChatSkillManager>()

/** The skill manager of [chatId] (one per chat). */
fun obtainSkillManager(context: Context, toolHandler: ToolHandler, chatId: String): ChatSkillManager =
    skillManagers.getOrPut(chatId) { ChatSkillManager(ChatBrain.getInstance(context, toolHandler, chatId)) }

/** Makes sure the built-in tools are registered in [toolHandler]. */
fun registerBuiltinTools(context: Context, toolHandler: ToolHandler) {
    toolHandler.registerDefaultTools()
}

/** Refreshes the loaded skills of every chat after [toolHandler] changed. */
fun registerSkillTools(context: Context, toolHandler: ToolHandler) {
    skillManagers.values.filter { it.toolHandler === toolHandler }.forEach { it.refresh() }
}

/** The terminal shown over the chat. */
@Composable
fun TerminalPanel() {
    val context = LocalContext.current
    TerminalScreens.showTerminalEnv(rememberTerminalState(TerminalManager.getInstance(context), null))
}
