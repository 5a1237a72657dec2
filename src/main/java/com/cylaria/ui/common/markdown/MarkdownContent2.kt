/*
 * Renders one of several fixed text layouts in Compose, picked by kind, from a string and a Long.
 * In most kinds the Long holds the raw bits of a Compose Color. invoke takes the Composer and
 * change flags that a composable lambda needs, builds the layout for the chosen kind and runs it
 * directly. Kind 2 turns the text into HTML with parseMarkdown and renderMarkdown and shows it in
 * an Android view. The fallback kind reads the Long as a packed font size instead of a color.
 */
package com.cylaria.ui.common.markdown

import android.content.Context
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.features.agent.AgentCallback

/**
 * color is passed to Color(ULong), so it must hold a Color's internal value bits, not an ARGB int.
 */
class MarkdownContent2(
    private val text: String,
    private val color: Long,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    /**
     * The third argument is ignored; this form always selects the settings-text layout, kind 9.
     */
    constructor(color: Long, text: String, unused: Int) : this(text, color, 9)
    /**
     * Selects the bordered XML block, kind 3.
     */
    constructor(color: Long, text: String) : this(text, color, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A composable lambda compiles to a (Composer, Int) function, so it runs on the
        // composer and change flags handed in here.
        val content: @Composable () -> Unit = {
            when (kind) {
                // Plain full-width text, ellipsized once it passes 200 lines.
                0, 1 -> {
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(color.toULong()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 200
                    )
                }
                2 -> {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The markdown is parsed and rendered to HTML each time this block
                        // composes.
                        val html = renderMarkdown(parseMarkdown(text))
                        Box(
                            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The view factory is remembered without keys, so the same factory
                            // object is kept for as long as this call stays in composition.
                            val factory = remember { AgentCallback(22) }
                            // Keyed on html and color, a new update callback is made only when the
                            // rendered HTML or the color changes, which lets AndroidView refresh
                            // the existing view's content.
                            val update = remember(html, color) { MarkdownViewCallback(html, color, 0) }
                            androidx.compose.ui.viewinterop.AndroidView(
                                factory = factory as (Context) -> View,
                                modifier = Modifier.fillMaxWidth(),
                                update = update as (View) -> Unit
                            )
                        }
                    }
                }
                3 -> {
                    // Border sits between two paddings: 2.dp outside the outline and 8.dp inside
                    // it.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(2.dp)
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                                RoundedCornerShape(2.dp)
                            )
                            .padding(8.dp)
                    ) {
                        // Title comes from a string resource, followed by the text in a monospace
                        // body style.
                        Text(
                            text = androidx.compose.ui.res.stringResource(R.string.xml_content),
                            color = Color(color.toULong()),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
                            color = Color(color.toULong()),
                            style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace)
                        )
                    }
                }
                4 -> {
                    // Kinds 4, 5 and 10 all use labelSmall; they differ only in padding and
                    // whether the weight is Medium.
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                        color = Color(color.toULong()),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                5 -> {
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Color(color.toULong()),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                6 -> {
                    // The weighted Text fills whatever width the Row has left.
                    Row(
                        modifier = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = text,
                            modifier = Modifier.weight(1f),
                            color = Color(color.toULong()),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                7 -> {
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = Color(color.toULong()),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                8 -> {
                    Text(
                        text = text,
                        modifier = Modifier.padding(12.dp),
                        color = Color(color.toULong()),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                9 -> {
                    // Delegates styling to the settings screen's own text composable, passing only
                    // text and color.
                    com.cylaria.ui.features.settings.screens.SettingsScreens.SettingsText(
                        text = text,
                        color = Color(color.toULong())
                    )
                }
                10 -> {
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                        color = Color(color.toULong()),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                else -> {
                    // No color is set here; the color field is decoded as a font size instead.
                    Text(
                        text = text,
                        modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = packedTextUnit(color))
                    )
                }
            }
        }
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        // The composable's output goes to the composer, so the function itself returns only Unit.
        return Unit
    }

    // Rebuilds a TextUnit from its packed form: unit type in bits 32..39, float value in the low 32 bits.
    private fun packedTextUnit(packed: Long): TextUnit {
        // The low 32 bits are the float's bit pattern, e.g. 0x41800000 gives 16f.
        val value = Float.fromBits(packed.toInt())
        // Example: 0x141800000 masks to 0x100000000 and yields 16.sp, 0x241800000 yields 16.em,
        // and any other unit byte gives Unspecified.
        return when (packed and 0xFF00000000L) {
            0x100000000L -> value.sp
            0x200000000L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
