package app.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import callbacks.UnaryFunction
import com.cylaria.core.bots.BotKind

/** Composables of the bot form's lists. */
object ListComposables {
    /** One chip per bot kind; [selected] is the chosen kind's index, a tap hands its index to [onSelect]. */
    @JvmStatic
    @Composable
    fun AgentChips(selected: Int, onSelect: UnaryFunction) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            BotKind.entries.forEachIndexed { index, kind ->
                FilterChip(selected = index == selected, onClick = { onSelect.invoke(index) }, label = { Text(kind.name) })
            }
        }
    }
}
