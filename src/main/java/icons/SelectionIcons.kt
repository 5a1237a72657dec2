package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.ui.graphics.vector.ImageVector

/** The check before the selected option of a settings list. */
val SelectedIcon: ImageVector get() = Icons.Filled.Check

/** The mark of a config group that is in use. */
val ActiveIcon: ImageVector get() = Icons.Filled.RadioButtonChecked

/** The mark of a config group that is not in use. */
val InactiveIcon: ImageVector get() = Icons.Filled.RadioButtonUnchecked
