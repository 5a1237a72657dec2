package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.NullaryFunction

/** Plain label rows (re-run by the chat's `LabeledComposable`). */
object LabelWidgets {
    /** A full-width row showing [text]; a tap calls [onClick]. */
    @JvmStatic
    @Composable
    fun LabelRow(text: String, onClick: NullaryFunction, modifier: Modifier) {
        Text(
            text,
            modifier = modifier.fillMaxWidth().clickable { onClick.invoke() }.padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
