/*
 * Draws one option of a settings picker. The kind field decides how the element at the index is
 * cast and drawn: as a filter chip, a personality option, a voice variant option, or a bordered
 * card for an icon style. Each branch marks the option selected by comparing it with selectedId,
 * and keeps its click handler in remember, keyed on onSelect and the element. Every branch leads
 * each click to the one onSelect callback.
 */
package com.cylaria.ui.features.settings.screens

import app.functions.TaggedAction
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.AgentPersonality
import com.cylaria.data.model.AssistantIconStyle
import com.cylaria.data.model.LocalVoiceVariant
import com.cylaria.ui.features.packages.screens.PackageCardContent

// kind picks the item type: 0 plain strings, 1 personalities (grid), 2 voice variants, otherwise icon styles
class SettingsItemContent3(
    private val items: List<Any>,
    private val selectedId: String,
    private val onSelect: (Any) -> Unit,
    private val kind: Int
) : @Composable Any.(Int) -> Unit {

    /**
     * With no kind given, kind is 3, which falls into the else branch, so every element is read as
     * an AssistantIconStyle.
     */
    constructor(items: List<Any>, selectedId: String, onSelect: (Any) -> Unit) : this(items, selectedId, onSelect, 3)

    @Composable
    override fun invoke(scope: Any, index: Int) {
        // Each branch casts the element without checking it, so a list whose elements don't match
        // kind throws ClassCastException when it is drawn.
        when (this.kind) {
            0 -> {
                val item = this.items[index] as String
                // Plain strings have no id, so the string itself is compared with selectedId.
                val selected = this.selectedId == item
                val onClick = remember(this.onSelect, item) { OptionSelectAction(0, item, this.onSelect) }
                FilterChip(
                    selected = selected,
                    onClick = onClick,
                    label = OptionLabelContent(item, 0)
                )
            }
            1 -> {
                val personality = this.items[index] as AgentPersonality
                // Personalities and voice variants are matched on their id and get the flag passed
                // in, while icon styles show selection through the border below.
                val selected = personality.id == this.selectedId
                val onClick = remember(this.onSelect, personality) { TaggedAction(14, this.onSelect, personality) }
                SettingsStrings.PersonalityOption(personality, selected, onClick)
            }
            2 -> {
                val voice = this.items[index] as LocalVoiceVariant
                val selected = voice.id == this.selectedId
                val onClick = remember(this.onSelect, voice) { TaggedAction(15, this.onSelect, voice) }
                SettingsStrings.VoiceVariantOption(voice, selected, onClick)
            }
            else -> {
                val style = this.items[index] as AssistantIconStyle
                val onClick = remember(this.onSelect, style) { TaggedAction(16, this.onSelect, style) }
                // Starts as the empty Modifier, so an unselected style has no border.
                var borderModifier: Modifier = Modifier
                val clickable = Modifier.clickable(onClick = onClick)
                if (style.id == this.selectedId) {
                    // Only the style whose id equals selectedId gets a 2 dp primary-colored
                    // border, with the same 12 dp corner radius as the card shape.
                    borderModifier = Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp))
                }
                Card(
                    modifier = clickable.then(borderModifier),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    content = PackageCardContent(style, this.selectedId, 1)
                )
            }
        }
    }
}
