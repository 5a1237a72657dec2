package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue

/**
 * The round status chip of a market skill card (PackageSkillComposable): a spinner while
 * [highlighted] (installing), a check once [selected] (installed), else the get action.
 */
@Composable
fun SkillStatusChipContent(
    skill: GitHubIssue,
    highlighted: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    size: Dp,
    contentColor: Color,
) {
    Box(Modifier.size(size).clickable(enabled = !highlighted, onClick = onClick), contentAlignment = Alignment.Center) {
        when {
            highlighted -> CircularProgressIndicator(Modifier.size(size / 2), color = contentColor, strokeWidth = 2.dp)
            selected -> Icon(Icons.Filled.Check, stringResource(R.string.installed), Modifier.size(size / 2), tint = contentColor)
            else -> Icon(Icons.Filled.Download, stringResource(R.string.get_skill) + " " + skill.title, Modifier.size(size / 2), tint = contentColor)
        }
    }
}

/**
 * A market skill's card as the list shows it (PackageSkillComposable): its title and [url];
 * [onGet] fetches the skill from the URL, [onOpen] opens the URL.
 */
@Composable
fun SkillIssueCard(
    skill: GitHubIssue,
    url: String,
    highlighted: Boolean,
    selected: Boolean,
    onGet: () -> Unit,
    onOpen: () -> Unit,
) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Column(Modifier.weight(1f)) {
                Text(skill.title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                Text(url, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            TextButton(onClick = onOpen) { Text(stringResource(R.string.open_link)) }
            SkillStatusChipContent(skill, highlighted, selected, onGet, 34.dp, MaterialTheme.colorScheme.primary)
        }
    }
}
