package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the chat input bar. */
object ChatIcons {
    fun attachment(): ImageVector = Icons.Filled.AttachFile

    /** The add-tool icon. */
    fun icon(): ImageVector = Icons.Filled.Add

    /** The add icon of the character-card buttons. */
    fun add(): ImageVector = Icons.Filled.Add

    /** The mark of the font-file button (ButtonLabelRenderer, kind 23). */
    fun getFileIcon(): ImageVector = Icons.Filled.FontDownload
}

/** The close icon. */
object CloseIcons2 {
    fun close(): ImageVector = Icons.Filled.Close

    /** The same close icon, under the name the settings texts use. */
    fun closeIcon(): ImageVector = close()
}
