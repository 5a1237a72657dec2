/*
 * Builds the visible label or icon for an AgentCategory inside a composable call. The class stores
 * only the category and kind, so each recomposition works the text or icon out again from the enum
 * constant.
 */
package agents.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tune
import com.cylaria.data.model.AgentCategory
import java.util.Locale

/**
 * Shows the agent category either as a capitalized label or as its icon, depending on [kind].
 */
class StatusLabelContent(
    private val state: AgentCategory,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Only the first character is uppercased, and underscores stay. For example, a
                // constant named SOME_KIND shows as "Some_kind".
                val lowercase = state.name.lowercase(Locale.ROOT)
                Text(
                    text = lowercase.replaceFirstChar {
                        it.uppercase(Locale.ROOT)
                    }
                )
            }
            else -> {
                // The icon is chosen by ordinal rather than by name, so reordering the enum's
                // constants changes which icon each category shows. Ordinals above 3 all fall back
                // to Settings.
                val imageVector = when (state.ordinal) {
                    0 -> Icons.Default.Tune
                    1 -> Icons.Default.Lightbulb
                    2 -> Icons.Default.Repeat
                    3 -> Icons.Default.MoreHoriz
                    else -> Icons.Default.Settings
                }
                // With a null contentDescription, accessibility services treat the icon as
                // decoration and skip it.
                Icon(
                    imageVector = imageVector,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}
