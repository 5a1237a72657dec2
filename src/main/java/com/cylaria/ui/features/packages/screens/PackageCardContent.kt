/*
 * Provides three private composables for the packages screens: an entry row with a title, a
 * shortened description and a trailing arrow; an assistant icon tile that shows the selected
 * item's name in bold; and category chips that add a parameter-size chip when the description
 * contains one. Each composable only lays out the values passed to it and holds no state of its
 * own.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.AssistantIconStyle
import llm.models.CategoryInfo
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/**
 * 条目卡片内容：标题、截断后的描述和右侧图标
 */
@Composable
private fun PackageEntryCard(
    title: String,
    entry: InstalledSkill
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the text column the width left after the arrow, so long titles are cut
        // with an ellipsis instead of pushing the icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall
            )
            if (entry.description.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                // A 150-character description becomes its first 100 characters plus three dots;
                // the two-line limit can still cut it shorter on narrow cards.
                Text(
                    text = entry.description.take(100) + if (entry.description.length > 100) "..." else "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Surface(
            shape = CircleShape,
            color = MaterialTheme.colorScheme.secondaryContainer
        ) {
            // A null content description marks the arrow as decorative for accessibility services.
            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/**
 * 助手图标卡片内容，选中项名称加粗
 */
@Composable
private fun AssistantIconCard(
    assistant: AssistantIconStyle,
    selectedId: String
) {
    Column(
        modifier = Modifier.padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = assistant.icon, style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = assistant.name,
            fontWeight = if (assistant.id == selectedId) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 分类标签渲染
 */
@Composable
private fun CategoryChips(
    category: CategoryInfo,
    label: String
) {
    // These chips have empty click handlers, so they only display the category name and the label.
    SuggestionChip(
        onClick = {},
        label = { Text(text = category.name) },
        colors = SuggestionChipDefaults.suggestionChipColors()
    )
    SuggestionChip(
        onClick = {},
        label = { Text(text = label) },
        colors = SuggestionChipDefaults.suggestionChipColors()
    )
    // 从描述中提取参数规模（如 "7B"），未找到时为空
    val parameterSize = Regex("(\\d+(\\.\\d+)?)\\s*B", RegexOption.IGNORE_CASE)
        .find(category.description)?.value ?: ""
    // The regex finds the first number followed by optional spaces and a B in either case, so a
    // description containing "13.5 b" yields "13.5 b". When nothing matches, the string is empty
    // and no third chip is drawn.
    if (parameterSize.isNotEmpty()) {
        SuggestionChip(
            onClick = {},
            label = { Text(text = parameterSize) },
            colors = SuggestionChipDefaults.suggestionChipColors()
        )
    }
}
