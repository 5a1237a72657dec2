package agents.ui

import app.core2.f0
import app.core2.s_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.support.jf_2
import app.support.nd_2
import app.support.zf_2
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
                // Lowercasing and then capitalizing the first letter turns FOO_BAR into Foo_bar.
                // Underscores stay as they are.
                val lowercase = state.name.lowercase(Locale.ROOT)
                Text(
                    text = lowercase.replaceFirstChar {
                        it.uppercase(Locale.ROOT)
                    }
                )
            }
            else -> {
                // The icon is picked by ordinal, so reordering AgentCategory changes the icon each
                // category shows. Ordinals 4 and above share the fallback icon.
                val imageVector = when (state.ordinal) {
                    0 -> nd_2.a()
                    1 -> s_2.c()
                    2 -> jf_2.a()
                    3 -> zf_2.b()
                    else -> f0.b()
                }
                Icon(
                    imageVector = imageVector,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}
