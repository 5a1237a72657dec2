/*
 * Renders a skill issue in one of two forms chosen by a private kind tag: a list item that hands
 * the skill to SkillIssueCard with remembered action and error callbacks, or a card row with
 * title, trimmed description, icon, author avatar, reaction counts and a coloured status chip.
 * Each public constructor fixes the kind and packs its form-specific arguments into the untyped
 * value and extra fields, which invoke casts back according to kind. The card row reads the view
 * model's icon URL map as state and asks the view model to load the page's icon whenever its icon
 * key changes.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.cylaria.auth.ActionLambda
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.error.ErrorActionTask
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Image
import app.model.skill.PageState
import androidx.compose.material.icons.filled.ThumbUp

/**
 * Value and extra are typed Any so one class serves both forms; their real types are tied to kind,
 * which only the secondary constructors set.
 */
class PackageSkillComposable private constructor(
    val kind: Int,
    val skill: GitHubIssue,
    // String on the list item, PageState on the card content.
    val value: Any,
    val highlighted: Boolean,
    val selected: Boolean,
    // Context on the list item, click callback on the card content.
    val extra: Any,
    val viewModel: SkillViewModel,
) {

    /** List item: remembers the two callbacks and shows the skill card. */
    constructor(
        skill: GitHubIssue,
        plain: String,
        highlighted: Boolean,
        selected: Boolean,
        context: Context,
        viewModel: SkillViewModel,
    ) : this(
        kind = 0,
        skill = skill,
        value = plain,
        highlighted = highlighted,
        selected = selected,
        extra = context,
        viewModel = viewModel,
    )

    /** Card content: title, description, icons, reaction counts and the status chip. */
    constructor(
        highlighted: Boolean,
        selected: Boolean,
        skill: GitHubIssue,
        item: PageState,
        viewModel: SkillViewModel,
        onClick: () -> Unit,
    ) : this(
        kind = 1,
        skill = skill,
        value = item,
        highlighted = highlighted,
        selected = selected,
        extra = onClick,
        viewModel = viewModel,
    )

    /**
     * Kind 1 draws the card row, and every other kind, which can only be 0, takes the list-item
     * branch. The casts rely on each constructor having paired kind with matching value and extra
     * types.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            1 -> {
                val page = value as PageState
                // The cast to a function type cannot be checked at runtime because of type
                // erasure; only the kind 1 constructor stores a () -> Unit here.
                @Suppress("UNCHECKED_CAST")
                val onClick = extra as () -> Unit
                // The text column takes the remaining width through weight(1f), leaving the status
                // chip at the right end, 10 dp away.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = skill.title,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleSmall,
                        )

                        // Here chosenId and shortId are the page's description and icon key; a
                        // blank value hides the description or the icon slot respectively.
                        val chosenId = page.description
                        val shortId = page.iconKey
                        // A blank or whitespace-only description skips both the spacer and the
                        // text. For example, a 150-character description shows its first 100
                        // characters plus "...", which maxLines = 2 may ellipsize further, while
                        // one of exactly 100 gets no suffix.
                        if (!chosenId.isBlank()) {
                            Spacer(Modifier.height(4.dp))
                            // Descriptions are cut to 100 characters.
                            Text(
                                text = chosenId.take(100) + (if (chosenId.length > 100) "..." else ""),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }

                        // Collected as state, so the row recomposes when the view model publishes
                        // new icon URLs.
                        val iconUrls by viewModel.iconUrls.collectAsState()
                        // Keyed on the icon key, so the load runs on first composition and then
                        // only when the key changes, not on every recomposition; it also runs when
                        // the key is blank.
                        LaunchedEffect(shortId) {
                            viewModel.loadIconUrl(page)
                        }
                        // Missing reactions count as zero, which hides both counters.
                        val reactions = skill.reactions
                        val upvotes = reactions?.upvotes ?: 0
                        val hearts = reactions?.hearts ?: 0

                        Spacer(Modifier.height(6.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A known key shows the loaded image, otherwise a placeholder icon
                            // stays until iconUrls gains an entry for that key.
                            if (!shortId.isBlank()) {
                                val iconUrl = iconUrls[shortId]
                                if (iconUrl != null) {
                                    Image(
                                        painter = rememberAsyncImagePainter(iconUrl),
                                        contentDescription = null,
                                        modifier = Modifier.size(18.dp).clip(CircleShape),
                                        contentScale = ContentScale.Crop,
                                    )
                                } else {
                                    // No icon known yet for this key.
                                    Icon(
                                        imageVector = Icons.Filled.Image,
                                        contentDescription = null,
                                        modifier = Modifier.size(18.dp),
                                        tint = MaterialTheme.colorScheme.primary,
                                    )
                                }
                            }
                            // The author avatar is always shown, cropped to the same 18 dp circle
                            // as the icon.
                            Image(
                                painter = rememberAsyncImagePainter(skill.user.avatarUrl),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop,
                            )
                            // Each counter appears only when it is positive; 3 upvotes with 0
                            // hearts shows the thumb icon and 3 alone.
                            if (upvotes > 0) {
                                Spacer(Modifier.width(4.dp))
                                Icon(
                                    imageVector = Icons.Filled.ThumbUp,
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                                Text(
                                    text = upvotes.toString(),
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            // Hearts use a fixed colour literal for both icon and count,
                            // independent of the theme.
                            if (hearts > 0) {
                                Spacer(Modifier.width(4.dp))
                                Icon(
                                    imageVector = Icons.Filled.Favorite,
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = Color(0xFFE91E63),
                                )
                                Text(
                                    text = hearts.toString(),
                                    color = Color(0xFFE91E63),
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        }
                    }

                    // Chip colours: highlighted, then selected, then open state, else neutral.
                    val containerColor = if (highlighted) {
                        // For example, a closed issue that is both highlighted and selected gets
                        // secondaryContainer because highlighted is tested first, while an
                        // unflagged issue whose state is "open" gets primary.
                        MaterialTheme.colorScheme.secondaryContainer
                    } else if (selected) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else if (skill.state == "open") {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    }
                    // These branches mirror the container chain one for one, so each background
                    // gets its matching on-colour; both chains must keep the same order.
                    val contentColor = if (highlighted) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else if (selected) {
                        MaterialTheme.colorScheme.onPrimaryContainer
                    } else if (skill.state == "open") {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }
                    // SkillStatusChipContent receives the same flags, the click callback, a 34 dp
                    // value and the chosen content colour.
                    Surface(
                        shape = CircleShape,
                        color = containerColor,
                    ) {
                        SkillStatusChipContent(skill, highlighted, selected, onClick, 34.dp, contentColor)
                    }
                }
            }
            else -> {
                // In this branch value and extra hold the plain string and the Context from the
                // list-item constructor.
                val s = value as String
                val ctx = extra as Context
                // These remember keys rebuild the callback only when the string, context or view
                // model changes, so recompositions reuse the same instance; 24 is passed through
                // to ActionLambda as is.
                val onAction = remember(s, ctx, viewModel) { ActionLambda(s, ctx, viewModel, 24) }
                // The error callback depends only on the string and context, so a change of view
                // model does not recreate it.
                val onError = remember(s, ctx) { ErrorActionTask(s, ctx) }
                SkillIssueCard(
                    skill,
                    s,
                    highlighted,
                    selected,
                    onAction,
                    onError,
                )
            }
        }
    }
}
