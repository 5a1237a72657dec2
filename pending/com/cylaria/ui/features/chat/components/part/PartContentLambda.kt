/*
 * Builds Compose content for chat message parts in one of two layouts, chosen by the constructor
 * the caller uses. One layout is a titled output panel with a scrollable line view and an action
 * button. The other is a one-row issue card with catalog description, icons, reaction counts and a
 * round trailing control. Each public constructor stores its arguments in fixed untyped slots and
 * sets a variant number, and invoke() casts the slots back to their types. A caller creates an
 * instance and then calls it with a ColumnScope.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.f0
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import catalog.CatalogEntry
import coil.compose.rememberAsyncImagePainter
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.mcp.McpState
import com.cylaria.ui.features.packages.screens.PackageSheetContent
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2

/**
 * Holds every argument in untyped slots plus a variant tag, so one class serves both layouts.
 * Variant 0 stores icon in subject, title in detail, the expanded flag in holder and the text in
 * extra. Variant 1 stores the issue in subject, the catalog entry in detail, mcpState in holder
 * and the view model in extra. The constructor is private, so the casts in invoke() only meet slot
 * contents that the two public constructors put there.
 */
class PartContentLambda private constructor(
    private val variant: Int,
    private val onPrimaryAction: () -> Unit,
    private val subject: Any?,
    private val detail: Any?,
    private val isBusy: Boolean,
    private val isDone: Boolean,
    private val holder: Any?,
    private val extra: Any?
) {
    /**
     * Output panel variant (0); expanded is state owned by the caller, which this class reads and
     * flips but never creates.
     */
    constructor(
        onPrimaryAction: () -> Unit,
        icon: ImageVector,
        title: String,
        isBusy: Boolean,
        isDone: Boolean,
        expanded: MutableState<Boolean>,
        content: String
    ) : this(0, onPrimaryAction, icon, title, isBusy, isDone, expanded, content)

    /**
     * Issue row variant (1); the argument order differs from the slot order, so mcpState lands in
     * holder and viewModel in extra.
     */
    constructor(
        isBusy: Boolean,
        isDone: Boolean,
        issue: GitHubIssue,
        entry: CatalogEntry,
        viewModel: McpViewModel2,
        onPrimaryAction: () -> Unit,
        mcpState: McpState
    ) : this(1, onPrimaryAction, issue, entry, isBusy, isDone, mcpState, viewModel)

    /**
     * Declared as an operator so an instance can be called like a composable lambda, for example
     * part(scope).
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only 0 selects the panel; any other value falls through to the issue row, and the
        // constructors only ever produce 0 or 1.
        when (variant) {
            0 -> {
                val icon = subject as ImageVector
                val title = detail as String
                // The cast is unchecked because of generic erasure; only the first public
                // constructor fills holder, with a MutableState<Boolean>.
                @Suppress("UNCHECKED_CAST")
                val expanded = holder as MutableState<Boolean>
                val content = extra as String
                Column(Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = icon,
                            contentDescription = title,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = title,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = f0.N0,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Weighted spacer pushes the toggle Row to the far end of the header.
                        Spacer(Modifier.weight(1f))
                        Row {
                            // The expand toggle is only offered while output is still coming in
                            if (isBusy && !isDone) {
                                // Writes to the caller's state, so the flag survives as long as
                                // the caller keeps it, and reading expanded.value below recomposes
                                // this panel on each flip.
                                IconButton(onClick = { expanded.value = !expanded.value }) {
                                    Icon(
                                        imageVector = if (expanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                                        contentDescription = null
                                    )
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                    Spacer(Modifier.height(16.dp))
                    // Output area grows with content from 50dp up to a 400dp cap.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 50.dp, max = 400.dp)
                            .background(
                                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                                RoundedCornerShape(8.dp)
                            )
                            .padding(8.dp)
                    ) {
                        // One list state shared by both line views, so the auto-scroll below moves
                        // whichever view is shown.
                        val listState = rememberLazyListState()
                        // Splits the text only when the content string changes. lines() returns at
                        // least one element, even for "", so lastIndex is never negative.
                        val lines = remember(content) { content.lines() }
                        // Keyed on the line count, so it scrolls to the bottom when a new line
                        // arrives but not when the last line only grows. For example, going from 3
                        // to 4 lines scrolls to index 3.
                        LaunchedEffect(lines.size) {
                            listState.animateScrollToItem(lines.lastIndex)
                        }
                        // Trace: busy, collapsed and not done shows the preview. Any done state
                        // shows finished lines. Busy and expanded, or neither busy nor done, shows
                        // plain lines in onSurface.
                        if (isBusy && !expanded.value && !isDone) {
                            StreamingOutputPreview(content)
                        } else if (isDone) {
                            FinishedOutputLines(lines, listState, Modifier.fillMaxWidth())
                        } else {
                            OutputLines(
                                lines,
                                MaterialTheme.colorScheme.onSurface,
                                listState,
                                Modifier.fillMaxWidth()
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // align comes from the enclosing Column's scope and places the button at the
                    // right edge.
                    Button(
                        onClick = onPrimaryAction,
                        modifier = Modifier.align(Alignment.End),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                        content = PrimaryActionButtonContent
                    )
                }
            }
            else -> {
                // These casts match the second public constructor's slot layout, so holder is the
                // McpState and extra the view model.
                val issue = subject as GitHubIssue
                val entry = detail as CatalogEntry
                val viewModel = extra as McpViewModel2
                val mcpState = holder as McpState
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Read once here and used later to pick the trailing control's colors.
                    val state = issue.state
                    // Weighted column takes all width left over after the round control at the end
                    // of the row.
                    Column(Modifier.weight(1f)) {
                        Text(
                            text = issue.title,
                            fontWeight = f0.N0,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleSmall
                        )
                        val description = entry.description
                        val iconKey = entry.iconKey
                        // A blank description skips both the spacer and the text. Worked example:
                        // 130 characters become the first 100 plus "...", so 103 characters, and
                        // maxLines 2 may clip them further.
                        if (!description.isBlank()) {
                            Spacer(Modifier.height(4.dp))
                            // Long descriptions are cut to 100 characters
                            Text(
                                text = description.take(100) + (if (description.length > 100) "..." else ""),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The map is collected as state, so the icon below recomposes whenever the
                        // view model publishes new URLs.
                        val iconUrls by viewModel.iconUrls.collectAsState()
                        // Runs on first composition and again only when iconKey changes, not on
                        // every recomposition.
                        LaunchedEffect(iconKey) {
                            viewModel.loadPluginIcon(entry)
                        }
                        val reactions = issue.reactions
                        // Missing reactions count as 0, which hides the matching badge below.
                        val thumbsUp = reactions?.thumbsUp ?: 0
                        val hearts = reactions?.heart ?: 0
                        Spacer(Modifier.height(6.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A blank key shows no plugin icon at all. Otherwise the fallback
                            // vector is shown until the map holds a URL for the key.
                            if (!iconKey.isBlank()) {
                                val iconUrl = iconUrls[iconKey]
                                if (iconUrl != null) {
                                    Image(
                                        painter = rememberAsyncImagePainter(iconUrl),
                                        contentDescription = null,
                                        modifier = Modifier.size(18.dp).clip(CircleShape),
                                        contentScale = ContentScale.Crop
                                    )
                                } else {
                                    Icon(
                                        imageVector = pb.f_2.a(),
                                        contentDescription = null,
                                        modifier = Modifier.size(18.dp),
                                        tint = MaterialTheme.colorScheme.primary
                                    )
                                }
                            }
                            // The author avatar is always shown, loaded asynchronously from the
                            // issue user's URL.
                            Image(
                                painter = rememberAsyncImagePainter(issue.user.avatarUrl),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                            // The thumbs-up badge appears only for a positive count.
                            if (thumbsUp > 0) {
                                Spacer(Modifier.width(4.dp))
                                Icon(
                                    imageVector = ac.h0.b(),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                                Text(
                                    text = thumbsUp.toString(),
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                            // Hearts use a fixed color instead of a theme color, for both the icon
                            // and the count.
                            if (hearts > 0) {
                                Spacer(Modifier.width(4.dp))
                                Icon(
                                    imageVector = bc.lf_2.b(),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = Color(0xFFE91E63)
                                )
                                Text(
                                    text = hearts.toString(),
                                    color = Color(0xFFE91E63),
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                    // Busy and done take precedence over the issue's open/closed state
                    val containerColor = if (isBusy) {
                        // Example: isBusy and isDone both true gives secondaryContainer. Not busy,
                        // not done and state "closed" gives surfaceVariant. Only the exact string
                        // "open" selects primary.
                        MaterialTheme.colorScheme.secondaryContainer
                    } else if (isDone) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else if (state == "open") {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    }
                    // Follows the same branch order as containerColor, so each background gets its
                    // matching "on" color.
                    val contentColor = if (isBusy) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else if (isDone) {
                        MaterialTheme.colorScheme.onPrimaryContainer
                    } else if (state == "open") {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }
                    // The circular surface supplies the background, and the control inside
                    // receives the matching content color explicitly.
                    Surface(shape = CircleShape, color = containerColor) {
                        // The trailing control gets the same busy/done flags and action callback
                        // as the rest of the row, plus the size and computed content color.
                        PackageSheetContent(issue, isBusy, isDone, onPrimaryAction, 34.dp, mcpState, contentColor)
                    }
                }
            }
        }
    }
}
