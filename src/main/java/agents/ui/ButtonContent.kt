/*
 * Draws the inside of a button row, with the choice of label fixed by the kind given at
 * construction. Most branches emit a text label, some preceded by a Material icon. Kinds 0 and 1
 * size their icon and add a spacer, while kinds 6 to 8 place an unsized icon directly before the
 * text. Labels come either from fixed English strings or from string resources.
 */
package agents.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.theme.AppTypography

class ButtonContent {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Each kind draws one button's content
        when (kind) {
            // Kinds 0 and 1 share the same layout: an 18 dp icon, a 4 dp spacer, then fixed
            // English text.
            0 -> {
                val icon = Icons.Default.Refresh
                val modifier = Modifier
                Icon(icon, null, Modifier.size(18.dp))
                Spacer(modifier.width(4.dp))
                Text("Refresh Status")
            }
            1 -> {
                val icon = Icons.Default.PlayArrow
                val modifier = Modifier
                Icon(icon, null, Modifier.size(18.dp))
                Spacer(modifier.width(4.dp))
                Text("Start")
            }
            // This label is a hard-coded string, while kind 3 reads its cancel label from a
            // resource, so the two can differ.
            2 -> {
                Text("Cancel")
            }
            3 -> Text(stringResource(R.string.token_info_cancel))
            4 -> Text(stringResource(R.string.token_info_confirm))
            5 -> {
                val fontFamily = AppTypography.fontFamily
                // Only this label sets its font size and family directly on Text instead of taking
                // them from a style.
                Text("Get Started", fontSize = 18.sp, fontFamily = fontFamily)
            }
            6 -> {
                // No size modifier or spacer is given here, so the icon keeps its default size and
                // sits right against the text.
                Icon(Icons.Default.Code, null)
                Text(stringResource(R.string.repo))
            }
            7 -> {
                Icon(Icons.Default.Delete, null)
                Text(stringResource(R.string.uninstall))
            }
            8 -> {
                Icon(Icons.Default.Download, null)
                Text(stringResource(R.string.install))
            }
            else -> {
                // Every kind not matched above, negative numbers included, draws this save icon
                // with a 16 dp size and text from composeTextAt.
                val icon = Icons.Default.Save
                val modifier = Modifier
                Icon(icon, null, Modifier.size(16.dp))
                val text = BrainHelpers.composeTextAt(modifier, 4f, R.string.mcp_server_save_config)
                // The style is read from the typography local, so this
                // label follows the theme rather than a fixed size.
                Text(text, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}
