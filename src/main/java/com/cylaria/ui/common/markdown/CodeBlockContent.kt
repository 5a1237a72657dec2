/*
 * Renders a code block as a Compose layout: a header row with an optional title and icon buttons,
 * then a body showing exactly one of two panels or a numbered code view. The object receives all
 * its colors, flags, callbacks and MutableState holders up front and is itself a (Composer, Int)
 * function, so calling it runs the stored content lambda on the caller's composer. The header and
 * body read the same MutableState holders, so when firstButtonVisible, secondButtonVisible,
 * menuOpenState or expanded change, the parts that read them recompose. The code view sizes each
 * line-number row from lineWidths and passes lines, lineWidths, title and styleMap on to
 * ComposableBlock.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.terminal.ui.ComposableBlock
import com.cylaria.terminal.ui.ToggleStateAction

/**
 * Code block content: a header with the title and action buttons, followed by
 * one of the two panels when their toggle is on, or else the numbered code lines.
 */
class CodeBlockContent(
    private val containerColor: Color,
    private val showFirstButton: Boolean,
    private val code: String,
    private val showSecondButton: Boolean,
    private val bottomPadding: Dp,
    private val scrollState: ScrollState,
    private val title: String,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val expandable: Boolean,
    private val onCopy: () -> Unit,
    private val firstButtonVisible: MutableState<Boolean>,
    private val secondButtonVisible: MutableState<Boolean>,
    private val copiedState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val menuOpenState: MutableState<Boolean>,
    private val lines: List<String>,
    private val lineWidths: SnapshotStateMap<Int, Int>,
    private val defaultWidth: Dp,
    private val density: Density,
    private val styleMap: Map<*, *>,
    private val expanded: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    /**
     * Holds the whole layout. It reads only constructor values and the state holders' values
     * during composition, so a new instance is needed to change any of the plain parameters.
     */
    private val content: @Composable () -> Unit = {
        Column {
            // SpaceBetween puts the title at the start and the button row at the end when both are
            // present.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(containerColor)
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty title emits no Text, which leaves the button row as the header's only
                // child.
                if (title.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = title,
                        color = Color(0xFFAAAAAA),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each optional button appears only when its flag is true; its icon takes the
                    // matching visibility holder, so it can follow that holder's value.
                    if (showFirstButton) {
                        IconButton(onClick = onFirstClick, modifier = Modifier.size(28.dp)) {
                            ToggleIcon(firstButtonVisible, 0)
                        }
                    }
                    if (showSecondButton) {
                        IconButton(onClick = onSecondClick, modifier = Modifier.size(28.dp)) {
                            ToggleIcon(secondButtonVisible, 1)
                        }
                    }
                    if (expandable) {
                        // Keyed on the two flags, so the action is rebuilt only when one of them
                        // changes. Recompositions that only change state values reuse the same
                        // action object.
                        val expandAction = remember(showFirstButton, showSecondButton) {
                            StateUpdateAction(
                                showFirstButton,
                                showSecondButton,
                                firstButtonVisible,
                                secondButtonVisible,
                                copiedState,
                                expandedState
                            )
                        }
                        IconButton(
                            onClick = expandAction,
                            modifier = Modifier.size(28.dp),
                            content = MarkdownText.ExpandIcon
                        )
                    }
                    // Remembered without keys, so one action per position in the composition is
                    // created and reused on every recomposition.
                    val toggleAction = remember { ToggleStateAction(menuOpenState, 2) }
                    // This button is always shown but is enabled only when expandable is false.
                    // For example, with expandable true it is drawn disabled next to the expand
                    // button.
                    IconButton(
                        onClick = { toggleAction() },
                        modifier = Modifier.size(28.dp),
                        enabled = !expandable
                    ) {
                        ToggleIcon(menuOpenState, 2)
                    }
                    IconButton(
                        onClick = onCopy,
                        modifier = Modifier.size(28.dp),
                        content = MarkdownText.CopyIcon
                    )
                }
            }

            // The first panel wins when both panels are switched on. With both flags and both
            // holders true, the 300.dp first panel shows. The second panel shows only when the
            // first is off and the second flag and holder are both true. Every other case falls
            // through to the code view.
            if (showFirstButton && firstButtonVisible.value) {
                MarkdownText.FirstButtonPanel(code, Modifier.fillMaxWidth().height(300.dp))
            } else if (!showSecondButton || !secondButtonVisible.value) {
                // The body is capped at bottomPadding in height and scrolls vertically within that
                // cap using the ScrollState supplied by the caller.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .heightIn(max = bottomPadding)
                        .verticalScroll(scrollState)
                ) {
                    // Line numbers are padded to the width of the largest one, at least two characters.
                    val digits = lines.size.toString().length.coerceAtLeast(2)
                    Column(
                        modifier = Modifier
                            .background(Color(0xFF252526))
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Only the index is used; each row is sized, not filled, from its line.
                        lines.forEachIndexed { index, _ ->
                            val lineCount = lineWidths[index]?.let { with(density) { it.toDp() } } ?: defaultWidth

                            // The entry for this index in lineWidths is read as pixels and
                            // converted with density. For example, 48 at density 2.0 gives 24.dp;
                            // a missing entry uses defaultWidth.
                            Box(modifier = Modifier.height(lineCount), contentAlignment = Alignment.TopEnd) {
                                Text(
                                    text = (index + 1).toString().padStart(digits, ' '),
                                    modifier = Modifier.padding(end = 4.dp),
                                    color = Color(0xFF6A737D),
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily.Monospace,
                                    lineHeight = 16.sp
                                )
                            }
                            // A 4.dp gap goes between rows but not after the last one, so 3 lines
                            // get 2 spacers.
                            if (index < lines.size - 1) {
                                Spacer(modifier = Modifier.height(4.dp))
                            }
                        }
                    }
                    // Remembered here, so the sideways scroll position is kept across
                    // recompositions of this branch.
                    val horizontalScrollState = rememberScrollState()
                    // Weight 1 gives the code the width left over after the line-number column.
                    Box(modifier = Modifier.weight(1f)) {
                        val codeText: @Composable () -> Unit = {
                            ComposableBlock(menuOpenState, lines, lineWidths, title, styleMap)
                        }
                        // With menuOpenState true, the block is laid out within the Box's width
                        // with no sideways scrolling. Otherwise it sits in a horizontally
                        // scrolling Box and can be wider than the screen.
                        if (menuOpenState.value) {
                            codeText()
                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .horizontalScroll(horizontalScrollState)
                            ) {
                                codeText()
                            }
                        }
                    }
                }

                // The badge sits under the code view, aligned to the Column's end, and appears
                // only in this branch while expanded is true.
                if (expanded.value) {
                    Surface(
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(4.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = Color(0xFF0366D6),
                        content = MarkdownText.ExpandedBadge
                    )
                }
            } else {
                // Reached only when the first panel is off and the second is both enabled and
                // visible.
                MarkdownText.SecondButtonPanel(code, Modifier.fillMaxWidth().height(360.dp))
            }
        }
    }

    /**
     * Lets the instance be passed and called wherever a (Composer, Int) function is expected. Both
     * arguments are forwarded to content unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is compiled to a (Composer, Int) function, so it runs on the given composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
