package settings

import androidx.compose.ui.unit.dp

/** The padding around a settings page's content column (app.core2.ContentColumn). */
object SettingsDimens {
    val HorizontalPadding = 16.dp
    val VerticalPadding = 16.dp
}
