/*
 * Builds the body of one character card in the settings list, and its three-dot menu, from a
 * CharacterCard and callbacks the caller supplies. CardContent lays out the title row and an
 * optional default badge. Below them come short previews of the setting, other content, tags and
 * advanced custom text, each shown only when it is non-blank or non-empty. CardContent holds the
 * menu's open state and passes it to DropdownItems, which runs the matching callback and then
 * closes the menu. isDefault and the model's canEdit flag decide which menu entries appear.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.terminal.ui.renderTagFlow
import androidx.compose.ui.res.stringResource

/**
 * 角色列表项卡片内容：
 * 标题行 + 可选「默认」标签 + 三点菜单；下方依次为描述、其他内容、标签、高级自定义预览。
 */
internal class CharacterSettingsContent(
    private val model: CharacterCard,
    private val isDefault: Boolean,
    private val onDefaultClick: () -> Unit,
    private val onPreviewClick: () -> Unit,
    private val onCopyClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onAdvancedClick: () -> Unit,
    private val onResetClick: () -> Unit,
    private val tags: List<String>
) {

    /** 右上角三点菜单。 */
    @Composable
    fun ColumnScope.DropdownItems(expanded: MutableState<Boolean>) {
        // canEdit decides the last entry: when it is true, Advanced is offered and Reset is
        // hidden; when it is false, Reset takes its place, so exactly one of the two appears.
        val customizable = model.canEdit
        // 设为默认：仅非默认角色显示
        if (!isDefault) {
            // Each entry runs its callback first and then sets expanded to false, so the
            // DropdownMenu in CardContent recomposes closed; without that reset the menu would
            // stay open after the action.
            DropdownMenuItem(text = SettingsStrings.defaultText, onClick = {
                onDefaultClick()
                expanded.value = false
            }, leadingIcon = SettingsStrings.defaultIcon)
        }
        // Preview, copy and share appear for every card, whatever isDefault or canEdit hold.
        DropdownMenuItem(text = SettingsStrings.previewText, onClick = {
            onPreviewClick()
            expanded.value = false
        }, leadingIcon = SettingsStrings.previewIcon)
        DropdownMenuItem(text = SettingsStrings.copyText, onClick = {
            onCopyClick()
            expanded.value = false
        }, leadingIcon = SettingsStrings.copyIcon)
        DropdownMenuItem(text = SettingsStrings.shareText, onClick = {
            onShareClick()
            expanded.value = false
        }, leadingIcon = SettingsStrings.shareIcon)
        // 高级配置：仅 canEdit 时显示
        if (customizable) {
            DropdownMenuItem(text = SettingsStrings.advancedText, onClick = {
                onAdvancedClick()
                expanded.value = false
            }, leadingIcon = SettingsStrings.advancedIcon)
        }
        // 重置：仅不可编辑时显示，使用错误色文字
        if (!customizable) {
            // Only this entry overrides the item colours, drawing its text in the theme's error
            // colour.
            DropdownMenuItem(
                text = SettingsStrings.resetText,
                onClick = {
                    onResetClick()
                    expanded.value = false
                },
                leadingIcon = SettingsStrings.resetIcon,
                colors = MenuDefaults.itemColors(textColor = MaterialTheme.colorScheme.error)
            )
        }
    }

    /** 卡片内容：标题、菜单与各项预览。 */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ColumnScope.CardContent() {
        // The three text fields are read once here; each is previewed below only when it holds
        // some non-whitespace text.
        val modelDetail = model.characterSetting
        val customContent = model.otherContent
        val advancedPrompt = model.advancedCustom
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题 + 可选"默认"标签 + 三点菜单
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Weight 1f gives the name column all the width left after the menu button, so a
                // long name wraps instead of pushing the button off the row.
                Column(modifier = Modifier.weight(1f, fill = true)) {
                    Text(
                        text = model.name,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium
                    )
                    if (isDefault) {
                        // 默认标签
                        Spacer(Modifier.width(8.dp))
                        // The empty onClick makes the chip a display-only badge; tapping it does
                        // nothing.
                        SuggestionChip(
                            onClick = {},
                            label = SettingsStrings.defaultBadgeLabel,
                            modifier = Modifier.height(24.dp),
                            icon = SettingsStrings.defaultBadgeIcon
                        )
                    }
                }
                // Remembered open state for this card's menu; it survives recomposition and is
                // shared with DropdownItems, which clears it after an action.
                val expanded = remember { mutableStateOf(false) }
                Box {
                    IconButton(
                        onClick = { expanded.value = true },
                        modifier = Modifier.size(32.dp),
                        content = SettingsStrings.moreIcon
                    )
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false }
                    ) {
                        // This lambda runs in the menu's ColumnScope, which is why DropdownItems
                        // is declared as a ColumnScope extension.
                        DropdownItems(expanded)
                    }
                }
            }

            // 描述
            if (modelDetail.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                // Only the first 40 characters are passed into the formatted string, so a
                // 100-character setting shows just its first 40.
                Text(
                    text = stringResource(R.string.character_setting_preview, modelDetail.take(40)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // 其他内容
            if (customContent.isNotBlank()) {
                // There is no spacer before this preview, so it sits directly under the
                // description, or under the title row when there is no description.
                Text(
                    text = stringResource(R.string.other_content_preview, customContent.take(40)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // 标签列表
            if (model.tags.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Whether the row shows is checked on model.tags, while the tags list given to
                    // the constructor is passed to renderTagFlow along with the model.
                    renderTagFlow(model, tags)
                }
            }

            // 高级自定义
            if (advancedPrompt.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                // Uses the same 40-character cap as the other previews, formatted through its own
                // string resource.
                Text(
                    text = stringResource(R.string.advanced_custom_preview, advancedPrompt.take(40)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }


}
