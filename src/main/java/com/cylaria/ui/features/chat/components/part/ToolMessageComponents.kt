/*
 * Renders tool activity in a chat thread and parses the tool-call strings behind it. Call rows,
 * call cards, file-diff cards and result rows each keep their own remembered showDetails flag;
 * tapping sets it, which opens a dialog (ToolDetailSheet or ToolResultDialog), and the dialog's
 * dismiss callback clears it. Detail content goes through ToolParamsSection when it looks like
 * XML, otherwise through ToolResultText, which styles lines on a background dispatcher. Plain
 * helper functions find the root tag, the tool name and whether an element is closed, classify
 * search tools, build accessibility summaries and pick an icon from substrings of the tool name.
 * ToolMessageComponents adapts NullaryFunction callbacks so Java code can call the result dialog
 * as a static method.
 */
package com.cylaria.ui.features.chat.components.part

import callbacks.NullaryFunction
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Web
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylaria.R
import com.cylaria.util.FallbackToolParsers
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Difference
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Description
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Lazy list of tool calls given as (name, params) pairs, each drawn as a ToolCallSummaryCard that
 * is always expandable, so any call with non-blank params opens its detail sheet on tap.
 */
@Composable
fun ToolCallList(
    toolCalls: List<Pair<String, String>>,
    accentColor: Color,
    listState: LazyListState,
    modifier: Modifier
) {
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Each pair is destructured in order, so the first element must be the tool name and the
        // second the raw parameter text.
        items(toolCalls) { (name, params) ->
            ToolCallSummaryCard(name, params, accentColor, true)
        }
    }
}

/**
 * Lazy list of a tool call's payload lines, one monospace line each, in [tint].
 */
@Composable
@JvmName("ToolCallLineList")
fun ToolCallList(
    content: List<String>,
    tint: Color,
    scrollState: LazyListState,
    modifier: Modifier
) {
    // The @JvmName is required because both ToolCallList overloads take a List, a Color, a
    // LazyListState and a Modifier, which erase to the same JVM signature and would otherwise
    // clash.
    LazyColumn(
        modifier = modifier,
        state = scrollState
    ) {
        // Each line is cut to one row with an ellipsis instead of wrapping, so long payload lines
        // never change the item height.
        items(content) { line ->
            Text(
                text = line,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = tint,
                fontFamily = FontFamily.Monospace,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Compact one-row summary of a tool call: icon, name, and a preview of the first param value, with
 * a tap that opens the full parameters in ToolDetailSheet when the input is non-blank and
 * isExpandable is true.
 */
@Composable
fun ToolCallSummaryCard(
    toolName: String,
    toolInput: String,
    accentColor: Color,
    isExpandable: Boolean
) {
    val context = LocalContext.current
    // Held per card with a plain remember, so it survives recomposition but resets to closed when
    // the card leaves composition, for example when scrolled out of a lazy list.
    var showDetails by remember { mutableStateOf(false) }
    val clipboardManager = LocalClipboardManager.current
    val isInputBlank = toolInput.isBlank()
    val hasInput = !isInputBlank
    // Keyed on the input text itself, so the summary is rebuilt whenever the input changes.
    val description = remember(toolName, toolInput) {
        buildToolCallSummary(context, toolName, toolInput)
    }

    // Same condition as the clickable's enabled flag, so the sheet can only be shown for input
    // that has something to display.
    if (showDetails && !isInputBlank && isExpandable) {
        // The title joins the tool name and the localized parameters label with one space, for
        // example "read_file" followed by that label.
        ToolDetailSheet(
            title = "$toolName ${context.getString(R.string.tool_call_parameters)}",
            content = toolInput,
            icon = toolIconFor(toolName),
            onDismiss = { showDetails = false }
        )
    }

    // Modifier order matters: clip comes before clickable so the ripple follows the rounded
    // corners, and the top padding comes after clickable so those 4dp are part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .semantics { contentDescription = description }
            .clickable(enabled = !isInputBlank && isExpandable) {
                if (hasInput && isExpandable) {
                    showDetails = true
                }
            }
            .padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = toolIconFor(toolName),
            contentDescription = context.getString(R.string.tool_call),
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The name column is held between 80dp and 120dp, so short names keep the previews roughly
        // aligned and long names ellipsize instead of squeezing the preview.
        Text(
            text = toolName,
            modifier = Modifier.widthIn(min = 80.dp, max = 120.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
        if (!toolInput.isBlank()) {
            // Prefer the first <param> value, otherwise the flattened raw input
            val paramPreview = remember(toolInput) {
                // Takes the first param's text, for example "<param
                // name=\"path\">src/a.kt</param>" gives "src/a.kt"; a value that trims to empty,
                // such as "<param name=\"x\">  </param>", is dropped and the whole input, with
                // newlines turned into spaces, is shown instead. This is the same regex as
                // buildToolCallSummary, so the visible preview and the spoken summary agree.
                Regex("<param.*?>([^<]*)<\\/param>").find(toolInput)
                    ?.groupValues?.get(1)?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?: toolInput.replace("\n", " ").trim()
            }
            Text(
                text = paramPreview,
                modifier = Modifier.weight(1f),
                color = accentColor.copy(alpha = 0.7f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Full-width dialog showing a tool payload; XML-looking input is shown as a name/value list with a
 * switch to the raw text, and diffs (isDiff) are always shown raw.
 */
@Composable
fun ToolDetailSheet(
    title: String,
    content: String,
    icon: ImageVector,
    onDismiss: () -> Unit,
    isDiff: Boolean = false
) {
    var showRaw by remember { mutableStateOf(false) }
    // Only the first non-space character is checked, so "<param ...>" counts as XML while "ls -la"
    // does not; the markup itself is not validated.
    val isXmlContent = remember(content) { content.trim().startsWith("<") }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Because the platform default width is turned off, this 95% width is measured against the
        // whole window rather than the usual dialog width.
        Surface(
            modifier = Modifier.fillMaxWidth(0.95f),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The raw/parsed switch appears only where there is something to parse; off
                    // (the default) means the parsed view.
                    if (isXmlContent && !isDiff) {
                        Switch(checked = showRaw, onCheckedChange = { showRaw = it })
                    }
                    IconButton(onClick = onDismiss) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // ToolParamsSection falls back to showing the plain text itself when it finds no
                // param tags, so non-matching XML still shows up here.
                if (isXmlContent && !isDiff && !showRaw) {
                    ToolParamsSection(params = content)
                } else {
                    // Raw content gets its own scroll state, so long payloads scroll inside the
                    // dialog instead of growing past the screen.
                    ToolResultText(
                        text = content,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    )
                }
            }
        }
    }
}

/**
 * Bordered card variant of ToolCallSummaryCard with the same tap and detail-sheet rules; it tints
 * the icon and name with accentColor, leaves the name width unconstrained and previews the whole
 * input rather than the first param.
 */
@Composable
fun ToolCallCard(
    toolName: String,
    toolInput: String,
    accentColor: Color,
    isExpandable: Boolean
) {
    val context = LocalContext.current
    var showDetails by remember { mutableStateOf(false) }
    val clipboardManager = LocalClipboardManager.current
    val isInputBlank = toolInput.isBlank()
    val hasInput = !isInputBlank
    val description = remember(toolName, toolInput) {
        buildToolCallSummary(context, toolName, toolInput)
    }

    if (showDetails && !isInputBlank && isExpandable) {
        ToolDetailSheet(
            title = "$toolName ${context.getString(R.string.tool_call_parameters)}",
            content = toolInput,
            icon = toolIconFor(toolName),
            onDismiss = { showDetails = false }
        )
    }

    // Here padding comes before clickable, so the 4dp top gap sits outside the clickable area,
    // unlike the summary row.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .semantics { contentDescription = description }
            .clickable(enabled = !isInputBlank && isExpandable) {
                if (hasInput && isExpandable) {
                    showDetails = true
                }
            },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.2f)
        ),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = toolIconFor(toolName),
                contentDescription = context.getString(R.string.tool_call),
                modifier = Modifier.size(16.dp),
                tint = accentColor.copy(alpha = 0.7f)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = toolName,
                color = accentColor,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium
            )
            if (hasInput) {
                Spacer(modifier = Modifier.width(8.dp))
                // The preview is the entire input flattened to one line, with no param extraction;
                // one-line ellipsis does the truncation.
                Text(
                    text = toolInput.replace("\n", " ").trim(),
                    modifier = Modifier.weight(1f),
                    color = accentColor.copy(alpha = 0.7f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Lazy list of file diffs with no gap between items, one FileDiffCard per entry.
 */
@Composable
fun FileDiffList(
    fileDiffs: List<FileDiff>,
    listState: LazyListState,
    modifier: Modifier
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        items(fileDiffs) { fileDiff ->
            FileDiffCard(fileDiff)
        }
    }
}

@Composable
fun FileDiffCard(
    fileDiff: FileDiff
) {
    val diffContent = fileDiff.diffContent
    val filePath = fileDiff.path
    // Trailing whitespace is trimmed first so a final newline does not add an empty last line to
    // the count.
    val diffLines = diffContent.trimEnd().lines()
    var showDetails by remember { mutableStateOf(false) }
    val clipboardManager = LocalClipboardManager.current

    // isDiff = true hides the raw/parsed switch and skips param parsing, so diff text always
    // reaches ToolResultText with its "@@" lines in bold.
    if (showDetails) {
        // Only the last path segment is shown, for example "src/main/App.kt" becomes "App.kt"; a
        // path with no '/' is used whole.
        ToolDetailSheet(
            title = "File Changes: ${filePath.substringAfterLast('/')}",
            content = diffContent,
            icon = Icons.Filled.Difference,
            onDismiss = { showDetails = false },
            isDiff = true
        )
    }

    // Counts lines by their first character, for example "+a", "+b", "-c", " d" gives "2
    // insertions(+), 1 deletions(-)"; when neither count is positive the fixed "No changes
    // detected" text is used. Keyed on the line list, so it is recomputed only when the diff
    // content changes.
    val description = remember(diffLines) {
        val insertions = diffLines.count { it.startsWith("+") }
        val deletions = diffLines.count { it.startsWith("-") }
        when {
            insertions > 0 && deletions > 0 -> "$insertions insertions(+), $deletions deletions(-)"
            insertions > 0 -> "$insertions insertions(+)"
            deletions > 0 -> "$deletions deletions(-)"
            else -> "No changes detected"
        }
    }

    // Always clickable, with no blank check; the 24dp start padding comes after clickable, so the
    // indent is inside the touch area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .clickable { showDetails = true }
            .padding(start = 24.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Assignment,
                contentDescription = stringResource(R.string.filediff_tool_result),
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Filled.Difference,
                contentDescription = "File Diff",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = filePath.substringAfterLast('/'),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Monospace text that shows the content immediately, then swaps in a version where every line
 * starting with "@@" is bold.
 */
@Composable
fun ToolResultText(
    text: String,
    color: Color,
    modifier: Modifier
) {
    // Keyed on text, so new content resets this to null and the plain fallback shows until the new
    // styling is ready, instead of styled text from the previous content.
    var formattedText by remember(text) { mutableStateOf<AnnotatedString?>(null) }

    // Builds the styled text off the main thread; the plain text is shown until then
    LaunchedEffect(text) {
        formattedText = withContext(Dispatchers.Default) {
            buildAnnotatedString {
                // Lines are joined back with '\n' before every line except the first, so "a\n@@ -1
                // +1 @@\nb" becomes three lines with only the middle one bold.
                text.trimEnd().lines().forEachIndexed { index, line ->
                    if (index > 0) append('\n')
                    if (line.startsWith("@@")) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(line) }
                    } else {
                        append(line)
                    }
                }
            }
        }
    }

    // The fallback uses the same trimmed text without styling, so swapping in the styled version
    // changes only the weight of "@@" lines.
    Text(
        text = formattedText ?: AnnotatedString(text.trimEnd()),
        modifier = modifier,
        softWrap = true,
        style = MaterialTheme.typography.bodySmall.copy(
            color = color,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace
        )
    )
}

/**
 * Shows tool parameters as a bold name over a monospace value, or the raw text when no param tags
 * are found.
 */
@Composable
fun ToolParamsSection(params: String) {
    // Name/value pairs of the <param name="..."> tags
    val paramList = remember(params) {
        // Matches only tags written exactly as <param name="..."> with no other attributes;
        // DOT_MATCHES_ALL lets values span lines, and the lazy (.*?) ends each value at its first
        // </param>. For example "<param name=\"path\">a.kt</param><param
        // name=\"body\">x\ny</param>" gives ("path", "a.kt") and ("body", "x\ny").
        Regex("<param\\s+name=\"([^\"]+)\">(.*?)</param>", RegexOption.DOT_MATCHES_ALL)
            .findAll(params)
            .map { it.groupValues[1] to it.groupValues[2].trim() }
            .toList()
    }
    if (paramList.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(paramList) { (paramName, paramValue) ->
                Column {
                    Text(
                        text = paramName,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium
                    )
                    Text(
                        text = paramValue,
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    } else {
        Text(
            text = params,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** [ToolResultDialog] for its Java restart lambda (the Markdown dispatch lambda, case 3), which hands plain callbacks. */
object ToolMessageComponents {
    @JvmStatic
    @Composable
    fun ToolResultDialog(title: String, result: String, isSuccess: Boolean, onDismiss: NullaryFunction, onCopy: NullaryFunction) {
        // The fully qualified name is needed because, inside the object, the simple name would
        // resolve to this member and call itself instead of the top-level composable.
        com.cylaria.ui.features.chat.components.part.ToolResultDialog(title, result, isSuccess, { onDismiss.invoke() }, { onCopy.invoke() })
    }
}

/**
 * Dialog for a full tool result, with a success or error icon, the result text in ToolResultText,
 * and Copy and Cancel buttons.
 */
@Composable
fun ToolResultDialog(
    title: String,
    result: String,
    isSuccess: Boolean,
    onDismiss: () -> Unit,
    onCopy: () -> Unit
) {
    val context = LocalContext.current

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.95f),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = if (isSuccess) Icons.Filled.CheckCircle else Icons.Filled.Error,
                        contentDescription = context.getString(if (isSuccess) R.string.success else R.string.failed),
                        modifier = Modifier.size(20.dp),
                        tint = if (isSuccess) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // weight(1f, fill = false) lets long results shrink so the buttons stay on screen,
                // while short results keep their natural height; weight comes before
                // verticalScroll so the scroll has a bounded height.
                ToolResultText(
                    text = result,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Copy runs onCopy first and then onDismiss, so the copy action finishes
                    // before the dialog closes.
                    TextButton(
                        onClick = {
                            onCopy()
                            onDismiss()
                        }
                    ) {
                        Text(context.getString(android.R.string.copy))
                    }
                    TextButton(onClick = onDismiss) {
                        Text(context.getString(android.R.string.cancel))
                    }
                }
            }
        }
    }
}

/**
 * One-row result under a tool call: status icons, a one-line preview, and a copy button; tapping a
 * non-blank result opens ToolResultDialog when isExpandable is true.
 */
@Composable
fun ToolExecutionResultCard(
    toolName: String,
    result: String,
    isSuccess: Boolean,
    onCopy: () -> Unit,
    isExpandable: Boolean
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val isResultBlank = result.isBlank()
    val hasResult = !isResultBlank
    var showDetails by remember { mutableStateOf(false) }

    // The blank check is not repeated here because the clickable is disabled for blank results, so
    // showDetails can only become true when there is a result.
    if (showDetails && isExpandable) {
        // The wrapper writes the full result to the clipboard before calling the caller's onCopy,
        // so both copy paths, the dialog and the inline button, behave the same way.
        ToolResultDialog(
            title = toolName,
            result = result,
            isSuccess = isSuccess,
            onDismiss = { showDetails = false },
            onCopy = {
                clipboardManager.setText(AnnotatedString(result))
                onCopy()
            }
        )
    }

    // The 24dp start and 16dp end padding come before clip and clickable, so the indent stays
    // outside the touch area, while the 2dp vertical padding is inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(enabled = !isResultBlank && isExpandable) {
                if (hasResult && isExpandable) {
                    showDetails = true
                }
            }
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Assignment,
            contentDescription = context.getString(R.string.tool_execution_result),
            modifier = Modifier.size(18.dp),
            tint = if (isSuccess) {
                MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
            } else {
                MaterialTheme.colorScheme.error.copy(alpha = 0.7f)
            }
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            imageVector = if (isSuccess) Icons.Filled.CheckCircle else Icons.Filled.Error,
            contentDescription = context.getString(if (isSuccess) R.string.success else R.string.failed),
            modifier = Modifier.size(14.dp),
            tint = if (isSuccess) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.width(8.dp))

        // At most 200 characters are passed to Text, which ellipsizes to one line anyway; a blank
        // result shows the localized success or failure message in medium weight instead.
        val displayText = if (!isResultBlank) {
            result.take(200)
        } else {
            context.getString(if (isSuccess) R.string.execution_success else R.string.execution_failed)
        }

        Text(
            text = displayText,
            modifier = Modifier.weight(1f),
            color = if (isSuccess) {
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
            } else {
                MaterialTheme.colorScheme.error.copy(alpha = 0.8f)
            },
            fontWeight = if (isResultBlank) FontWeight.Medium else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )

        if (!isResultBlank) {
            // Copies the full result, not the 200-character preview, and then notifies the caller.
            IconButton(
                onClick = {
                    clipboardManager.setText(AnnotatedString(result))
                    onCopy()
                },
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Share,
                    contentDescription = context.getString(android.R.string.copy),
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * Returns the tool name only when the first tag is tool or tool_result and the whole string
 * matches FallbackToolParsers.toolTagRegex (matchEntire, not a prefix match); it returns null when
 * either check fails or the regex has no first group.
 */
fun extractToolName(xmlString: String): String? {
    val rootTag = extractRootTagName(xmlString)

    if (rootTag != null && (rootTag == "tool" || rootTag == "tool_result")) {
        val headerRegex = FallbackToolParsers.toolTagRegex
        val match = headerRegex.matchEntire(xmlString)
        return match?.groupValues?.getOrNull(1)
    }

    return null
}

fun isClosedXmlElement(xmlString: String): Boolean {
    val tagName = extractRootTagName(xmlString) ?: return false
    val trimmed = xmlString.trim()

    // A root element is closed if its own opening tag ends with "/>" or it contains a closing tag
    // of the root's own name anywhere. `<tool name="x">body</tool>` is closed, and
    // `<tool name="x">body` is not.
    val rootStart = trimmed.indexOf("<$tagName")
    // Self-closing only when the string ends with "/>" and the first '>' after the root start is
    // that final character: "<tool name=\"x\"/>" passes, while "<tool><a/>" ends with "/>" but its
    // first '>' is at index 5, so it falls through to the closing-tag check and returns false.
    if (trimmed.endsWith("/>") && trimmed.indexOf('>', rootStart) == trimmed.length - 1) return true

    // A closing tag anywhere counts, for example "<tool_result>ok</tool_result>" is true.
    return trimmed.contains("</$tagName>")
}

/**
 * True for any name containing "search" and for an exact match against the fixed
 * read/list/grep/find names below; null is false.
 */
fun isSearchTool(toolName: String?): Boolean {
    if (toolName == null) return false

    // Locale.ROOT keeps lowercasing independent of the device language, so for example "READ_FILE
    // " becomes "read_file".
    val normalizedName = toolName.trim().lowercase(Locale.ROOT)

    if (normalizedName.contains("search")) return true

    val searchToolNames = listOf(
        "list_files",
        "grep_code",
        "grep_context",
        "read_file",
        "read_file_part",
        "read_file_full",
        "read_file_binary",
        "find_files"
    )

    // Exact membership only, so "read_files" or "grep" alone are false unless they contain
    // "search".
    return normalizedName in searchToolNames
}

/**
 * Builds the accessibility text for a tool call, for example name "read_file" with "<param
 * name=\"path\">a.kt</param>" gives "<tool call label>: read_file, <parameters label>: a.kt";
 * blank params give just "<tool call label>: read_file".
 */
fun buildToolCallSummary(context: Context, name: String, params: String): String {
    val toolLabel = context.getString(R.string.tool_call)
    if (params.isBlank()) {
        return "$toolLabel: $name"
    }

    val paramsLabel = context.getString(R.string.tool_call_parameters)
    val paramRegex = Regex("<param.*?>([^<]*)<\\/param>")
    val firstParam = paramRegex.find(params)?.groupValues?.get(1)?.trim()

    val previewSource = firstParam?.takeIf { it.isNotEmpty() } ?: params

    val preview = previewSource.replace("\n", " ").trim()
    // The preview is capped at 120 characters plus "...", so a 130-character preview becomes 123
    // characters; 120 or fewer are kept as they are.
    val truncatedPreview = if (preview.length > 120) preview.take(120) + "..." else preview
    return "$toolLabel: $name, $paramsLabel: $truncatedPreview"
}

/**
 * Returns the first name that directly follows a '<' and is made of letters, digits and
 * underscores; "</x" and "<?xml" are skipped because '/' and '?' cannot start a name, and
 * "<my-tag>" gives "my" because '-' ends the name.
 */
fun extractRootTagName(xmlString: String): String? {
    val tagPattern = Regex("<([a-zA-Z_][a-zA-Z0-9_]*)")
    val normalized = xmlString.trim()
    return tagPattern.find(normalized)?.groupValues?.getOrNull(1)
}

/**
 * Picks an icon by case-sensitive substring, and the first matching branch wins: "find_files"
 * contains "file" and gets the document icon, "execute_code" contains "exec" and gets the terminal
 * icon, "web_search" gets the search icon, and any other name gets the build icon.
 */
fun toolIconFor(toolName: String): ImageVector {
    return when {
        toolName.contains("file") || toolName.contains("read") || toolName.contains("write") ->
            Icons.Outlined.Description
        toolName.contains("search") || toolName.contains("find") || toolName.contains("query") ->
            Icons.Filled.Search
        toolName.contains("terminal") || toolName.contains("exec") || toolName.contains("command") || toolName.contains("shell") ->
            Icons.Filled.Terminal
        toolName.contains("code") || toolName.contains("ffmpeg") ->
            Icons.Outlined.Code
        toolName.contains("http") || toolName.contains("web") || toolName.contains("visit") ->
            Icons.Filled.Web
        else ->
            Icons.Filled.Build
    }
}
