package terminalview

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import callbacks.NullaryFunction
import com.cylaria.terminal.Pty
import com.cylaria.terminal.ui.FontConfig
import com.cylaria.terminal.ui.FontConfigLoader
import com.cylaria.terminal.utils.FontConfigManager
import com.cylaria.terminal.utils.TerminalColorScheme
import terminal.AnsiTerminalEmulator
import terminal.TerminalCell
import kotlin.jvm.internal.Ref
import java.io.File

/** The emulator's lines, scrollback first, as styled text. */
fun terminalLines(emulator: AnsiTerminalEmulator, colors: TerminalColorScheme): List<AnnotatedString> = synchronized(emulator) {
    val lines = ArrayList<MutableList<TerminalCell>>()
    val current = Ref.ObjectRef<MutableList<TerminalCell>>().apply { element = mutableListOf() }
    emulator.scrollbackLines.forEachIndexed { i, row ->
        AnsiTerminalEmulator.flushRow(emulator, current, lines, row, emulator.scrollbackWrapped.getOrElse(i) { false })
    }
    for (r in 0 until emulator.rows) {
        AnsiTerminalEmulator.flushRow(emulator, current, lines, emulator.screen[r], emulator.lineWrapped[r])
    }
    while (lines.isNotEmpty() && lines.last().isEmpty()) lines.removeAt(lines.size - 1)
    lines.map { cells ->
        buildAnnotatedString {
            for (cell in cells) {
                val style = cell.style
                var fg = if (style.foregroundColor == -1) colors.foreground else style.foregroundColor
                var bg = style.backgroundColor
                if (style.inverse) fg = bg.also { bg = fg }
                pushStyle(
                    SpanStyle(
                        color = if (style.invisible) Color.Transparent else Color(fg),
                        background = if (bg == -0x1000000) Color.Unspecified else Color(bg),
                        fontWeight = if (style.bold) FontWeight.Bold else null,
                        textDecoration = when {
                            style.underline -> TextDecoration.Underline
                            style.strikethrough -> TextDecoration.LineThrough
                            else -> null
                        }
                    )
                )
                append(cell.ch)
                pop()
            }
        }
    }
}

/**
 * The family the view draws with: the font file of [FontConfig.fontPath] if it loads, else the
 * system family named [FontConfig.fontName], else monospace.
 */
fun fontFamilyOf(config: FontConfig): FontFamily {
    config.fontPath?.let { path ->
        if (File(path).isFile) runCatching { Typeface.createFromFile(path) }.getOrNull()?.let { return FontFamily(it) }
    }
    config.fontName?.let { return FontFamily(Typeface.create(it, Typeface.NORMAL)) }
    return FontFamily.Monospace
}

/**
 * Read-only view of a session's screen: redraws on each emulator update, reports its size in
 * cells, and calls [onTap] when tapped.
 */
@Composable
fun TerminalOutput(
    emulator: AnsiTerminalEmulator,
    modifier: Modifier,
    colors: TerminalColorScheme,
    pty: Pty?,
    onTap: () -> Unit,
    sessionId: String,
    onResize: (Int, Int) -> Unit,
    onTitle: (String) -> Unit
) {
    val version = remember(emulator) { mutableIntStateOf(0) }
    DisposableEffect(emulator) {
        val listener = object : NullaryFunction {
            override fun invoke(): Any? {
                version.intValue++
                return Unit
            }
        }
        emulator.updateListeners.add(listener)
        // Output that came between composing the lines and adding the listener is read now.
        version.intValue++
        onDispose { emulator.updateListeners.remove(listener) }
    }
    val lines = remember(emulator, version.intValue, colors) { terminalLines(emulator, colors) }
    val listState = rememberLazyListState()
    LaunchedEffect(lines.size, sessionId) {
        if (lines.isNotEmpty()) listState.scrollToItem(lines.size - 1)
    }
    val density = LocalDensity.current
    // The font settings are read once per view; until they are, only the background is drawn, so
    // the size reported in cells is always that of the configured font.
    val context = LocalContext.current
    val fontConfig = remember { mutableStateOf<FontConfig?>(null) }
    LaunchedEffect(Unit) { FontConfigLoader(FontConfigManager.getInstance(context), fontConfig).load() }
    val config = fontConfig.value
    if (config == null) {
        Box(modifier = modifier.fillMaxSize().background(Color(colors.background)))
        return
    }
    val fontSize = with(density) { config.fontSize.toSp() }
    val fontFamily = remember(config) { fontFamilyOf(config) }
    LazyColumn(
        state = listState,
        modifier = modifier
            .fillMaxSize()
            .background(Color(colors.background))
            .testTag("terminal_output")
            .clickable(onClick = onTap)
            .onSizeChanged { size ->
                with(density) {
                    val cellWidth = (fontSize.toPx() * 0.6f).coerceAtLeast(1f)
                    val cellHeight = (fontSize.toPx() * 1.2f).coerceAtLeast(1f)
                    onResize((size.width / cellWidth).toInt(), (size.height / cellHeight).toInt())
                }
            }
    ) {
        itemsIndexed(lines) { _, line ->
            Text(
                text = line,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(fontFamily = fontFamily, fontSize = fontSize)
            )
        }
    }
}

/**
 * Interactive view of a session's screen: what is typed goes straight to [onInput], key by key.
 */
@Composable
fun TerminalView(
    emulator: AnsiTerminalEmulator,
    modifier: Modifier,
    colors: TerminalColorScheme,
    pty: Pty?,
    onInput: (String) -> Unit,
    onTap: (() -> Unit)?,
    sessionId: String,
    onResize: (Int, Int) -> Unit,
    onTitle: (String) -> Unit
) {
    Box(modifier = modifier) {
        TerminalOutput(emulator, Modifier.fillMaxSize(), colors, pty, { onTap?.invoke() }, sessionId, onResize, onTitle)
        // Typed text is forwarded at once and the field stays empty.
        BasicTextField(
            value = TextFieldValue(""),
            onValueChange = { if (it.text.isNotEmpty()) onInput(it.text) },
            modifier = Modifier
                .size(1.dp)
                .testTag("terminal_direct_input")
        )
    }
}
