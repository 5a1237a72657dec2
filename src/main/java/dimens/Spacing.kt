package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Gap between the parts of a section: its header and each of its rows. */
val SectionSpacing: Dp = 12.dp
