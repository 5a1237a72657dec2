package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.api.GithubLabel

/** The badge of a market package card: the number of its market issue. */
@Composable
fun PackageBadge(packageInfo: GitHubIssue) {
    Text(
        "#${packageInfo.number}",
        Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        style = MaterialTheme.typography.labelSmall,
    )
}

/** One label chip of a package card: the label's name. */
@Composable
fun LabelChip(label: GithubLabel) {
    Text(label.name, Modifier.padding(horizontal = 6.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall)
}
