package core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A tappable [text], such as one symbol key of the code editor's key row (DialogOptionsListContent). */
@Composable
fun ClickableTextRow(text: String, onClick: () -> Unit) {
    Text(text, Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp))
}
