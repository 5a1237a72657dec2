/*
 * Renders an autocomplete panel: a one-line hint header, then at most the first six command and
 * description pairs as clickable rows. Tapping a row hands that row's full command string to
 * onClick. A row also shows a skill badge when its command starts with "/" and its first word,
 * lowercased, is not in a fixed list of built-in command names.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * Panel content showing autocomplete suggestions
 */
@Composable
fun SkillsPanelContent(
    items: List<Pair<String, String>>,
    onClick: (String) -> Unit
) {
    // This vertical padding wraps the whole panel, so the header and the rows share it, while each
    // row adds its own horizontal and vertical padding.
    Column(
        modifier = Modifier
            .padding(vertical = 4.dp)
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The hint is dimmed to 70 percent alpha and kept to one line with an ellipsis, so a
            // long hint never pushes the rows down.
            Text(
                text = stringResource(R.string.slash_autocomplete_hint),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Suggestions list
        items.take(6).forEach { (command, description) ->
            val isSkill = command.startsWith("/") &&
                          command.removePrefix("/").isNotBlank() &&
                          command.removePrefix("/").substringBefore(" ").lowercase().let { cmd ->
                              cmd !in listOf(
                                  "help", "?", "skills", "skill", "snapshot", "rollback", "branch", "btw", "steer", "queue",
                                  "yolo", "fast", "reasoning", "loaded", "unload", "unload-skill", "remember",
                                  "recall", "forget", "insights", "persona", "personality",
                                  "active-skills"
                              ) && !cmd.startsWith("persona ") && !cmd.startsWith("personality ")
                          }
            // A row counts as a skill by its first word after the slash only: "/Summarize notes"
            // gives "summarize", which is not in the list, so it gets a badge; "/Help me" gives
            // "help" and gets none; "/" or "/ " is blank and never counts. Text without a leading
            // slash never gets a badge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(command) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Command
                Text(
                    text = command,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontFamily = FontFamily.Monospace
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.weight(0.4f)
                )

                // Description
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.weight(0.5f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // SKILL badge for commands that aren't built-in
                if (isSkill) {
                    // The badge is the only child without a weight, so it is measured first; the
                    // command and description then split the remaining width 4 to 5 through their
                    // 0.4 and 0.5 weights.
                    val badgeColor = MaterialTheme.colorScheme.secondaryContainer
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = badgeColor
                    ) {
                        // The badge label comes from string resources, so it follows the device
                        // language.
                        Text(
                            stringResource(R.string.slash_autocomplete_badge_skill),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
