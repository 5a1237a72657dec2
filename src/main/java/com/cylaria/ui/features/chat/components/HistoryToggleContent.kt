/*
 * Holds the arguments for one of two composables and draws that one when invoked, so either can be
 * passed around as a single object. The private constructor stores a mode and three shared slots.
 * The first public constructor sets mode 0 and fills the slots with a visibility flag, an optional
 * color int and a count for the history row. The second sets mode 1 and fills them with a message
 * count, an expansion flag and a toggle callback for CommentsSummary. invoke casts the payload
 * slot back to the type that its mode stored there.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.CommentsSummary
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History

// Mode 0 draws the history toggle row, mode 1 draws the comments summary.
class HistoryToggleContent private constructor(
    private val mode: Int,
    private val count: Int,
    private val flag: Boolean,
    private val payload: Any?
) {

    /**
     * A null textColor makes the icon use the theme's onSurface color.
     */
    constructor(
        visible: Boolean,
        textColor: Int?,
        count: Int,
    ) : this(
        mode = 0,
        count = count,
        flag = visible,
        payload = textColor,
    )

    constructor(
        messageCount: Int,
        isExpanded: Boolean,
        onToggle: () -> Unit,
        modifier: Int,
    ) : this(
        mode = 1,
        count = messageCount,
        flag = isExpanded,
        payload = onToggle,
    )

    @Composable
    operator fun invoke() {
        // Any mode other than 0 draws CommentsSummary. The public constructors only ever set 0 or
        // 1.
        when (mode) {
            // The casts match because each constructor puts its mode's type into payload: an Int?
            // for mode 0 and a function for mode 1.
            0 -> HistoryToggleRow(
                visible = flag,
                textColor = payload as Int?,
                count = count,
            )
            else -> CommentsSummary(
                count,
                flag,
                payload as (() -> Unit),
            )
        }
    }
}

@Composable
private fun HistoryToggleRow(
    visible: Boolean,
    textColor: Int?,
    count: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        modifier = Modifier
            .height(32.dp)
            .padding(start = 6.dp, end = 10.dp),
    ) {
        // The description names the action a tap would take. When the history is visible it reads
        // as hide, and when it is hidden it reads as show.
        val description = if (visible) {
            stringResource(R.string.hide_history)
        } else {
            stringResource(R.string.show_history)
        }
        // Color(Int) reads the int as ARGB. For example, 0xFFFF0000.toInt() gives opaque red.
        val tint = if (textColor != null) {
            Color(textColor)
        } else {
            MaterialTheme.colorScheme.onSurface
        }
        Icon(
            imageVector = Icons.Filled.History,
            contentDescription = description,
            tint = tint,
            modifier = Modifier.size(20.dp),
        )
        // The count text always uses onSurface. It does not use the custom tint that the icon may
        // receive.
        Text(
            text = count.toString(),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
