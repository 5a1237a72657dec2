/*
 * Renders the body of a plugin package card in Compose: a header with the issue title, a published
 * or removed status and a badge, then an optional shortened description, up to three tinted labels
 * and a row of action buttons. PackageCardContent3 takes all its data and callbacks in its
 * constructor and is drawn by calling the instance as a function from inside a composable. The
 * published flag drives three spots together: the status icon, the status text, and which second
 * button shows and which callback it fires.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.api.GithubLabel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import app.model.skill.PluginInfo

/**
 * Card content for plugin package cards
 */
class PackageCardContent3(
    private val details: PluginInfo,
    private val packageInfo: GitHubIssue,
    private val published: Boolean,
    private val contentColor: Color,
    private val mainAction: () -> Unit,
    private val publishedAction: () -> Unit,
    private val removedAction: () -> Unit
) {
    
    
    /**
     * Being an operator invoke, the instance is called like a composable function, and it reads
     * only the constructor values each time it recomposes.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row with name, publish status and badge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f lets the title column take all width the badge does not need, so a
                // long title wraps or ellipsizes instead of pushing the badge off the card.
                Column(modifier = Modifier.weight(1f)) {
                    // Plugin name
                    Text(
                        text = packageInfo.title,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // Publish status indicator
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon has no content description, so the status text beside it is
                        // what accessibility services read.
                        Icon(
                            imageVector = if (published) Icons.Default.Check else Icons.Default.Close,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = contentColor
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // Both the text and the icon use contentColor, so the caller decides how
                        // published and removed look.
                        Text(
                            text = if (published) stringResource(R.string.published) else stringResource(R.string.removed),
                            color = contentColor,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                // Package badge
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    PackageBadge(packageInfo)
                }
            }

            // Description section
            if (details.description.isNotBlank()) {
                // This spacer sits inside the check, so a blank description leaves no extra gap.
                Spacer(modifier = Modifier.height(8.dp))
                
                // Description text, cut to 150 characters
                Text(
                    text = if (details.description.length > 150) 
                        "${details.description.take(150)}..." 
                    else details.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Labels/tags if available
            if (packageInfo.labels.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                
                
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Only the first three labels are shown; with five labels, the fourth and
                    // fifth are dropped silently.
                    packageInfo.labels.take(3).forEach { label: GithubLabel -> // Limit to 3 labels
                        val labelColor = Color(
                            android.graphics.Color.parseColor("#${label.color}")
                        ).copy(alpha = 0.2f)

                        // The tint comes from the label's color string with "#" in front, read by
                        // android.graphics.Color.parseColor, which throws IllegalArgumentException
                        // for a string it cannot parse, then set to 20% alpha so the chip text
                        // stays readable.
                        Surface(
                            shape = MaterialTheme.shapes.extraSmall,
                            color = labelColor
                        ) {
                            LabelChip(label)
                        }

                    }
                }
            }

            // Action buttons
            Spacer(modifier = Modifier.height(12.dp))
            
            // Use action buttons that depend on the published status
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The main action is always shown; with weight 1f on each button, it and the
                // second button split the row's width equally.
                Button(
                    onClick = mainAction,
                    modifier = Modifier.weight(1f),
                    content = SkillScreenContent.mainButtonContent
                )

                // Exactly one second button is drawn: a published card gets a filled button in the
                // theme's error color that calls publishedAction, and a removed card gets an
                // outlined button that calls removedAction.
                if (published) {
                    Button(
                        onClick = publishedAction,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                        content = SkillScreenContent.publishedButtonContent
                    )
                } else {
                    // The outlined style sets this button apart from the filled main button beside
                    // it.
                    OutlinedButton(
                        onClick = removedAction,
                        modifier = Modifier.weight(1f),
                        content = SkillScreenContent.removedButtonContent
                    )
                }
            }
        }
    }
}
