package androidx.compose.foundation.text.selection

import com.cylaria.services.core.ChatSession
import com.cylaria.terminal.CommandExecutionEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app's merged flow collector that R8 filed under this name; kind 7 (FlowKeyCollector) hands
 * each configuration change of the AI service to the chat session, tagged with its key; kind 5
 * collects a terminal command's output.
 */
@Suppress("UNCHECKED_CAST")
class p0_2(private val kind: Int, private val target: Any?, private val key: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            7 -> (target as ChatSession).handleEvent(key to value)
            // Kind 5 (CollectOutputCoroutine) gathers a terminal command's output chunks into the
            // list and marks completion, as TerminalCommandTool's OutputCollector does.
            5 -> {
                val event = value as CommandExecutionEvent
                if (event.isCompleted) (key as Ref.BooleanRef).element = true
                else (target as MutableList<String>).add(event.outputChunk)
            }
        }
    }
}
