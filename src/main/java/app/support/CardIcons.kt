package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Folder
import androidx.compose.ui.graphics.vector.ImageVector

// The icons of the packages dialogs' two option cards and their selection check (CardContent).

object CheckIcons {
    fun icon(): ImageVector = Icons.Default.Check

    /** The mark of a settings row that is not checked. */
    fun get(): ImageVector = Icons.Filled.CheckBoxOutlineBlank
}

object FirstCardIcon {
    fun icon(): ImageVector = Icons.Default.Folder
}

object SecondCardIcon {
    fun icon(): ImageVector = Icons.Default.Extension
}

/** The mark of a market package that was removed (PackageCardContent3). */
object CloseIcons {
    fun icon(): ImageVector = Icons.Default.Close
}
