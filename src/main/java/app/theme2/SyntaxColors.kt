package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * The colour of each token kind that CodeHighlighter styles, from the ThemeColors palette in its
 * order: keyword, command, string, comment, operator, warning, error, then plain text.
 */
object SyntaxColors {
    val keyword = Color(ThemeColors.colorSurface.toULong())
    val command = Color(ThemeColors.colorOnSurface.toULong())
    val string = Color(ThemeColors.colorPrimary.toULong())
    val comment = Color(ThemeColors.colorSecondary.toULong())
    val operator = Color(ThemeColors.colorTertiary.toULong())
    val warning = Color(ThemeColors.colorBackground.toULong())
    val error = Color(ThemeColors.colorOutline.toULong())
    val plain = Color(ThemeColors.colorAccent.toULong())
}
