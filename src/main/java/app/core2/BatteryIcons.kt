package app.core2

import androidx.compose.ui.text.TextRange

/** The holder of the text-range builder that a submitted text field value carries. */
object BatteryIcons {
    /** The selection from [start] to [end]; equal ends place the cursor there. */
    fun textRangeOf(start: Int, end: Int): TextRange = TextRange(start, end)
}
