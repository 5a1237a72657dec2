/*
 * Draws a small settings snippet from a fixed string, used as a composable function object with
 * three ignored arguments. The choice of layout is made once per call by switching on the stored
 * kind, and nothing else is kept between calls. Kinds 0 to 2 show bare text. Kinds 3 and 4 show a
 * clock icon beside a "Time" label and the value. Kind 5 puts the text on a rounded surface. Kind
 * 6 and every other value show padded text in the error-container content colour.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule

// Renders one of several settings section contents for the given text; `kind` picks the variant.
class SectionContentLambda(
    val text: String,
    val kind: Int,
) : @Composable (Any?, Any?, Any?) -> Any? {
    @Composable
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Kind is not range-checked: any value outside 0..6, such as -1 or 7, reaches the else
        // branch, which draws exactly what kind 6 draws.
        when (kind) {
            // Kinds 0, 1 and 2 render identically, as plain Text with the default style.
            0 -> {
                Text(text = text)
            }

            1 -> {
                Text(text = text)
            }

            2 -> {
                Text(text = text)
            }

            3 -> {
                // With 10 dp horizontal padding, a 16 dp icon and 8 dp spacing, the text column
                // starts 10 + 16 + 8 = 34 dp from the row's left edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null contentDescription keeps screen readers off the icon, leaving the
                    // "Time" label to carry the meaning.
                    Icon(
                        imageVector = Icons.Filled.Schedule,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Column {
                        Text(
                            text = "Time",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            text = text,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }

            4 -> {
                // Only the horizontal padding differs from kind 3, so here the column starts 12 +
                // 16 + 8 = 36 dp in.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Schedule,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Column {
                        Text(
                            text = "Time",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            text = text,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }

            5 -> {
                // The surface adds only a 6 dp rounded background, with no padding, so the text
                // sits flush against its edges.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    content = { Text(text = text) },
                )
            }

            6 -> {
                Text(
                    text = text,
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                )
            }

            else -> {
                Text(
                    text = text,
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                )
            }
        }
        // Unit is returned for every kind, which satisfies the Any? return type.
        return Unit
    }
}
