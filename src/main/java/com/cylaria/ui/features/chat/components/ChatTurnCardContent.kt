/*
 * Draws the body of a chat-turn card in one of two layouts, chosen by the constructor that built
 * the object. The first is a one-line turn summary with an optional title, a message count and an
 * expand arrow. The second is an icon beside a large count and a caption. The constructor stores
 * the layout in kind and puts the title or the icon in the shared payload field, which invoke
 * later casts back to the matching type.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore

class ChatTurnCardContent {

    val text: String
    val color: Color
    /**
     * Holds a String for kind 0 and an ImageVector for kind 1. invoke casts it according to kind,
     * so the two must always agree.
     */
    val payload: Any
    val turnCount: Int

    // 0: turn summary with title and expand icon, 1: icon with count and label
    val kind: Int

    /**
     * Summary constructor: text is the main line and title is the optional second line.
     */
    constructor(text: String, color: Color, title: String, turnCount: Int) {
        this.kind = 0
        this.text = text
        this.color = color
        this.payload = title
        this.turnCount = turnCount
    }

    /**
     * The statistic constructor takes its parameters in a different order from the summary
     * constructor (Int first), and that order is how Kotlin tells the two overloads apart.
     */
    constructor(turnCount: Int, color: Color, icon: ImageVector, text: String) {
        this.kind = 1
        this.payload = icon
        this.color = color
        this.turnCount = turnCount
        this.text = text
    }

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Any kind other than 0 uses the icon layout. Only kind 0 reaches the summary branch.
        if (kind != 0) {
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = payload as ImageVector,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = color
                )
                Column {
                    Text(
                        text = turnCount.toString(),
                        color = color,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The caption uses the theme's onSurfaceVariant instead of the card color, so
                    // only the icon and the count are tinted.
                    Text(
                        text = text,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        } else {
            // The summary constructor stored the title in payload, so for kind 0 this cast
            // matches.
            val title = payload as String
            Row(
                modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text column all the width left beside the fixed 20 dp arrow,
                // which pushes the arrow to the end of the row.
                Column(modifier = Modifier.weight(1.0f)) {
                    Text(
                        text = if (this@ChatTurnCardContent.text.isBlank()) "…" else this@ChatTurnCardContent.text,
                        color = color,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                    // When the title is blank it is left out, so the card shows two text lines
                    // instead of three.
                    if (!title.isBlank()) {
                        Text(
                            text = title,
                            color = color.copy(alpha = 0.65f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The string resource formats the count, so a turnCount of 5 is placed into
                    // its text. Alpha 0.45 makes this line dimmer than the title at 0.65.
                    Text(
                        text = stringResource(R.string.chat_turn_message_count, turnCount),
                        color = color.copy(alpha = 0.45f),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Icon(
                    imageVector = Icons.Default.ExpandMore,
                    contentDescription = stringResource(R.string.expand),
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
