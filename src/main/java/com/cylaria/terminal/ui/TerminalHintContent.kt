/*
 * Renders one of three small terminal hints in Compose: a Ctrl+C interrupt label, an
 * environment-setup label, or a shortened prompt preview. Each public constructor fixes a kind
 * code and stores the matching source object. Content() branches on that kind and casts source
 * back to the type that constructor accepted. The scale Dp drives padding and spacing, and
 * textColor is used as the font size throughout.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.cylaria.R
import com.cylaria.terminal.TerminalEnvironment

/**
 * The primary constructor is private so that kind and the runtime type of source always agree,
 * which the unchecked-looking casts in Content() rely on.
 */
class TerminalHintContent private constructor(val kind: Int, val source: Any, val scale: Dp, textColor: TextUnit) {

    val textColor: TextUnit = textColor

    constructor(environment: TerminalEnvironment, scale: Dp, textColor: TextUnit) :
        this(KIND_PREVIEW, environment, scale, textColor)

    /**
     * This constructor and the next take the same three types and differ only in order: Context
     * last yields the interrupt hint, Context second yields the environment-setup hint, so
     * reordering arguments at a call site silently changes which hint is shown.
     */
    constructor(scale: Dp, textColor: TextUnit, context: Context) :
        this(KIND_INTERRUPT, context, scale, textColor)

    constructor(scale: Dp, source: Context, textColor: TextUnit) :
        this(KIND_MANAGE_ENV, source, scale, textColor)

    @Composable
    fun Content() {
        when (kind) {
            KIND_INTERRUPT -> {
                val ctx = source as Context
                Row(
                    modifier = Modifier.padding(horizontal = scale * 0.75f, vertical = scale * 0.4f),
                    horizontalArrangement = Arrangement.spacedBy(scale * 0.3f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "Ctrl+C",
                        color = Color.White,
                        fontSize = textColor,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                    )
                    // The label uses nine tenths of the key's font size, so the bold monospace
                    // shortcut stands out beside it.
                    Text(
                        text = ctx.getString(R.string.interrupt),
                        color = Color.Gray,
                        fontSize = textColor * 0.9f,
                        fontFamily = FontFamily.Default,
                    )
                }
            }
            KIND_MANAGE_ENV -> {
                val ctx = source as Context
                Row(
                    modifier = Modifier.padding(horizontal = scale * 0.75f, vertical = scale * 0.4f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = ctx.getString(R.string.environment_setup),
                        color = Color.White,
                        fontSize = textColor,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Default,
                    )
                }
            }
            else -> { // KIND_PREVIEW
                val env = source as TerminalEnvironment
                // An empty prompt falls back to "$ ", which trim reduces to "$". Trimming runs
                // before the length check, so a 20-character prompt becomes "..." plus its last 13
                // characters, 16 in total, while prompts of 16 or fewer characters stay whole.
                val cwd = env.prompt.value
                // Long prompts keep only their tail, prefixed with an ellipsis.
                val cwdPrepared = cwd.ifEmpty { "$ " }.trim().let { s ->
                    if (s.length > 16) "...".plus(s.takeLast(13)) else s
                }
                Text(
                    text = cwdPrepared,
                    modifier = Modifier.padding(horizontal = scale, vertical = scale * 0.4f),
                    color = TerminalHintColors.Prompt,
                    fontSize = textColor,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }
    }

    /**
     * Kind codes; the else branch in Content() covers KIND_PREVIEW because no constructor stores
     * any other value.
     */
    private companion object {
        const val KIND_INTERRUPT = 0
        const val KIND_MANAGE_ENV = 1
        const val KIND_PREVIEW = 2
    }
}
