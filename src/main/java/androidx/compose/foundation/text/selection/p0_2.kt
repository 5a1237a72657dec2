package androidx.compose.foundation.text.selection

import com.cylaria.services.core.ChatSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app's merged flow collector that R8 filed under this name; kind 7 (FlowKeyCollector) hands
 * each configuration change of the AI service to the chat session, tagged with its key.
 */
class p0_2(private val kind: Int, private val target: Any?, private val key: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            7 -> (target as ChatSession).handleEvent(key to value)
        }
    }
}
