/*
 * Packs the arguments for one of four small composables into a single object, and invoke() draws
 * it. The four are a bordered code block, a labelled metric with an optional change note, a
 * tool-call list, and a skill row with a visibility switch. Each public constructor stores a fixed
 * kind number and puts its arguments into the shared payload, first and second slots. invoke()
 * switches on kind and casts those slots back to the types that constructor stored. The casts
 * therefore depend on every constructor and its matching branch agreeing on slot order.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.data.preferences.SkillVisibilityPreferences
import com.cylaria.ui.features.agents.genui.ComponentCatalog.formatValue
import com.cylaria.ui.features.chat.components.part.ToolCallList
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import skills.SkillInfo

/**
 * Content for several small composable blocks; [kind] selects which one is drawn.
 */
class MarkdownBlockContent private constructor(
    private val kind: Int,
    private val color: Color,
    private val payload: Any?,
    private val first: Any?,
    private val second: Any?,
) {

    /**
     * Kind 3 is a skill row. The mutable state goes in payload, the preferences in first and the
     * skill in second, matching the reads in the else branch.
     */
    constructor(
        color: Color,
        enabledState: MutableState<Boolean>,
        preferences: SkillVisibilityPreferences,
        skill: SkillInfo,
    ) : this(3, color, enabledState, preferences, skill)

    /**
     * Kind 0 is a code block. The code goes in payload, the style in first and the font family in
     * second.
     */
    constructor(
        code: String,
        color: Color,
        style: CodeBlockStyle,
        fontFamily: FontFamily,
    ) : this(0, color, code, style, fontFamily)

    /**
     * Kind 1 is a metric. The label goes in payload, the raw value in first and the change text in
     * second; value and change may be null.
     */
    constructor(
        label: String,
        value: Any?,
        color: Color,
        change: String?,
    ) : this(1, color, label, value, change)

    /**
     * Kind 2 is a tool-call list. Only items, list state and modifier are stored; changed is
     * accepted but never kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        items: List<*>,
        color: Color,
        listState: LazyListState,
        modifier: Modifier,
        changed: Int,
    ) : this(2, color, items, listState, modifier)

    /**
     * The unchecked casts are safe only because the private constructor is reachable solely
     * through the four constructors above, which fix each slot's type per kind.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The else branch serves kind 3, the only kind left once 0, 1 and 2 are matched.
        when (kind) {
            0 -> {
                val code = payload as String
                val style = first as CodeBlockStyle
                val fontFamily = second as FontFamily
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            2.dp,
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(4.dp)
                ) {
                    // lines() splits on \n, \r\n or \r, and the rejoin uses \n. Trailing spaces
                    // and tabs are stripped per line, so "a  \r\nb\t" becomes "a\nb".
                    val text = code.lines().joinToString("\n") { it.trimEnd() }
                    CodeBlockText(
                        text,
                        color,
                        style.fontSize,
                        FontWeight.Normal,
                        fontFamily,
                        Modifier.fillMaxWidth()
                    )
                }
            }

            1 -> {
                val label = payload as String
                // change is read as nullable because the metric constructor allows null there.
                val change = second as String?
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = label,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // formatValue receives the value as stored, including null, and its result is
                    // what appears in large bold text.
                    Text(
                        text = formatValue(first),
                        color = color,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // A null, empty or whitespace-only change shows no third line at all.
                    if (change != null && !change.isBlank()) {
                        // Only the first character picks the colour. For example, "+4%" uses
                        // tertiary, "-2" uses error, and "4%" or "~1" stays onSurfaceVariant.
                        val changeColor = when {
                            change.startsWith("+") -> MaterialTheme.colorScheme.tertiary
                            change.startsWith("-") -> MaterialTheme.colorScheme.error
                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        Text(
                            text = change,
                            color = changeColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            2 -> {
                // The list is cast to string pairs without checking its elements, so callers must
                // pass only Pair<String, String> items.
                val items = payload as List<Pair<String, String>>
                val listState = first as LazyListState
                val modifier = second as Modifier
                ToolCallList(items, color, listState, modifier)
            }

            else -> {
                // The switch reads and writes this state directly, so the caller owns it and sees
                // every toggle.
                val enabledState = payload as MutableState<Boolean>
                val preferences = first as SkillVisibilityPreferences
                val skill = second as SkillInfo
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Colored accent bar in front of the icon
                    Surface(
                        modifier = Modifier.width(3.dp).height(22.dp),
                        shape = RoundedCornerShape(2.dp),
                        color = color
                    ) {}
                    Spacer(Modifier.width(10.dp))
                    Icon(
                        imageVector = Icons.Filled.Extension,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = color
                    )
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the text column all width left after the fixed-size bar,
                    // icon and spacers. This keeps the switch at the row's end, and long names are
                    // cut to one line with an ellipsis.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = skill.name,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // A blank description drops both the text and its 2.dp spacer, so a
                        // name-only row stays compact.
                        if (!skill.description.isBlank()) {
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = skill.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // Each toggle updates the local state first, so the switch redraws at once. It
                    // then saves the new value under the skill's name, which is the key for its
                    // visibility setting.
                    Switch(
                        checked = enabledState.value,
                        onCheckedChange = { checked ->
                            enabledState.value = checked
                            preferences.setSkillVisible(skill.name, checked)
                        },
                        modifier = Modifier.scale(0.8f)
                    )
                }
            }
        }
    }
}
