package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.data.preferences.SkillVisibilityPreferences
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/** One skill row: name and description, tapped through [onClick], and a switch for whether the skill is visible. */
@Composable
fun SkillItem(skill: InstalledSkill, preferences: SkillVisibilityPreferences, onClick: () -> Unit) {
    val visible = remember(skill.name) { mutableStateOf(preferences.isSkillVisible(skill.name)) }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            Text(skill.name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            if (skill.description.isNotBlank()) {
                Text(skill.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 2)
            }
        }
        Switch(checked = visible.value, onCheckedChange = { visible.value = it; preferences.setSkillVisible(skill.name, it) })
    }
}
