/*
 * Shows a group's nested markdown items, indented inside an animated-visibility block, and renders
 * only the XML block items. Each such item fades in the first time its key appears. A key built
 * from the text, the group's stable key and the item's absolute index links each row to an entry
 * in the shared snapshot map. AppearedKeyEffect sets that entry. Drawing is handed to the
 * MarkdownItemRenderer.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.cylaria.ui.common.markdown.MarkdownItemRenderer
import com.cylaria.ui.common.markdown.RangeGroup
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeStable

/** Lambda function that implements the visibility check and content display for tool calls within a group */
class ThinkToolsLambda(
    private val items: List<MarkdownNodeStable>,
    private val content: RangeGroup,
    private val text: String,
    private val state: SnapshotStateMap<String, Boolean>,
    private val callback: MarkdownItemRenderer,
    private val color: Color,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 4.dp, bottom = 8.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Render each nested item with indentation
                items.forEachIndexed { nestedIndex, item ->
                    val nestedKey = "think-tools-${text}-${content.stableKey}-${content.startIndex + nestedIndex}"

                    // key() ties each item's remembered state to nestedKey rather than to its
                    // position. The index in the key is content.startIndex plus nestedIndex, so a
                    // start of 5 and nested index 2 gives 7.
                    key(nestedKey) {
                        // Tool call blocks fade in the first time their key appears
                        if (item.type == BlockType.XML_BLOCK) {
                            val alreadyAppeared = state[nestedKey] == true
                            // The state is also keyed on alreadyAppeared. A seen key starts at
                            // true and draws opaque at once, while a new key starts at false so
                            // that the effect's switch to true animates.
                            val itemVisible = remember(nestedKey, alreadyAppeared) { mutableStateOf(alreadyAppeared) }
                            LaunchedEffect(nestedKey, AppearedKeyEffect(alreadyAppeared, state, nestedKey, itemVisible))
                            // Alpha moves from 0 to 1 over 800 ms when itemVisible changes; if it
                            // starts at true, nothing visibly animates.
                            val itemAlpha by animateFloatAsState(
                                targetValue = if (itemVisible.value) 1f else 0f,
                                animationSpec = tween(durationMillis = 800),
                                label = "fadeIn-$nestedKey",
                            )
                            // The color is passed as its value converted to Long, along with the
                            // current composer. Alpha is applied through graphicsLayer, so only
                            // drawing fades and layout stays the same.
                            callback.render(
                                0,
                                color.value.toLong(),
                                androidx.compose.runtime.currentComposer,
                                Modifier.fillMaxWidth().graphicsLayer { alpha = itemAlpha },
                                item.content,
                            )
                        }
                    }
                }
            }
        }
    }
}
