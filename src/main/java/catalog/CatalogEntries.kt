package catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** The catalog grid's entries (TerminalPanelContent mode 4) and the card each is drawn as. */
object CatalogEntries {
    /** No file holds the catalog's list, so it is empty. */
    val entries: List<Any> = emptyList()

    /** An entry's card: its name over its description; a tap calls onClick. */
    @Composable
    fun entryCard(entry: CatalogEntry, onClick: () -> Unit) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(4.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(entry.name, style = MaterialTheme.typography.titleSmall, maxLines = 1)
                Text(
                    entry.description,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
