/*
 * Renders one row of a lazy list by casting the element at the given index to the type that kind
 * selects and passing it to a matching composable. Diff lines get background and text colours
 * chosen by their leading characters. Parameter entries show a name, a value and a button that
 * copies the value. Tool results sit in a card tinted by their success flag, and the remaining
 * kinds go to card composables from the package and settings screens. If kind does not match the
 * real element type, the cast throws ClassCastException during composition, so each renderer needs
 * a list holding only one kind of element.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.data.api.GitHubComment
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.model.ToolResult
import com.cylaria.ui.features.packages.dialogs.ExecutionResultContent
import com.cylaria.ui.features.packages.screens.McpServerCard
import com.cylaria.ui.features.packages.screens.PackageCardContent
import com.cylaria.ui.features.packages.screens.SkillCard
import com.cylaria.ui.features.settings.screens.ProviderModelSummaryItem
import app.chat.ProviderModelSummary
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/**
 * Renders one entry of a lazy list; [kind] selects which kind of item [items] holds.
 */
class ListItemRenderer(private val items: List<*>, private val kind: Int) {

    /**
     * Declared as an operator so an instance can be called like a function, as renderer(scope,
     * index); the body never reads scope. The index must lie within items, or the list lookup
     * throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Kinds: 0 diff line String, 1 ParamItem, 2 ToolResult, 3 PluginMetadata, 4 GitHubComment,
        // 5 Pair of name and InstalledSkill; any other value, negative included, means
        // ProviderModelSummary.
        when (kind) {
            0 -> {
                // A null or non-String element throws here instead of rendering.
                val line = items[index] as String
                // Diff line colours: additions, removals, hunk headers, context
                val (bgColor, textColor) = if (line.startsWith("+")) {
                    // The prefix tests run in order and only compare the first characters, so a
                    // header such as "+++ b/file" gets the addition colours and "--- a/file" gets
                    // the removal colours.
                    Pair(
                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.2f),
                        MaterialTheme.colorScheme.primary
                    )
                } else if (line.startsWith("-")) {
                    Pair(
                        MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.2f),
                        MaterialTheme.colorScheme.error
                    )
                } else if (line.startsWith("@@")) {
                    Pair(
                        MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f),
                        MaterialTheme.colorScheme.secondary
                    )
                } else {
                    // Context lines fall through to here, including blank lines and lines starting
                    // with a space, so they draw no background and only change the text colour.
                    Pair(
                        Color.Transparent,
                        MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(bgColor)
                        .padding(horizontal = 12.dp)
                ) {
                    // trim strips surrounding whitespace, so a context line " foo" shows as "foo",
                    // while the "+" or "-" prefix stays visible in the text.
                    Text(
                        text = line.trim(),
                        color = textColor,
                        softWrap = true,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 11.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    )
                }
            }
            1 -> {
                val paramItem = items[index] as ParamItem
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(12.dp)
                ) {
                    // Composition locals can only be read while composing, so the clipboard is
                    // fetched here and captured by the onClick lambda below.
                    val clipboardManager = LocalClipboardManager.current
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight takes up all the width left over, which keeps the copy button
                        // at the right edge however long the name is.
                        Text(
                            text = paramItem.name,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelLarge
                        )
                        // The button copies the value, not the name. The icon has no content
                        // description, so screen readers announce it without a label.
                        IconButton(
                            onClick = { clipboardManager.setText(AnnotatedString(paramItem.value)) },
                            modifier = Modifier.size(24.dp)
                        ) {
                            Icon(imageVector = Icons.Default.ContentCopy, contentDescription = null)
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = paramItem.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            2 -> {
                val result = items[index] as ToolResult
                // The success flag picks the primary or the error container colour, both at 0.3
                // alpha, which tints the whole card.
                val containerColor = if (result.success) {
                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                } else {
                    MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                }
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = containerColor)
                ) {
                    ExecutionResultContent(result)
                }
            }
            3 -> {
                McpServerCard(items[index] as PluginMetadata)
            }
            4 -> {
                // Elements of this kind are cast to GitHubComment and shown with SkillCard.
                SkillCard(items[index] as GitHubComment)
            }
            5 -> {
                // Type arguments are erased at runtime, so the Pair is cast as <*, *> and each
                // element checked separately; first must be a String, second an InstalledSkill.
                val entry = items[index] as Pair<*, *>
                val name = entry.first as String
                val skill = entry.second as InstalledSkill
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    PackageCardContent(name, skill)
                }
            }
            else -> {
                // The catch-all branch, so any kind value not matched above must go with a list of
                // ProviderModelSummary.
                ProviderModelSummaryItem(items[index] as ProviderModelSummary)
            }
        }
    }
}
