/*
 * Bundles the inputs of one of three small composables into an object that can be passed wherever
 * a @Composable (Any?) -> Unit is expected. A constructor stores a case number, a selected flag
 * and up to three untyped arguments. Later, invoke casts those fields back to the types its branch
 * needs and draws the UI. User input leaves only through the callbacks passed in, since every
 * field is a val and the object never changes after construction.
 */
package com.cylaria.ui.features.packages.screens

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.backup.LambdaDispatcher
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.screens.PreferenceChangeHandler
import com.cylaria.ui.features.settings.screens.SettingsStrings
import app.model.skill.PageState

/**
 * Composable content shared by several screens; [caseIndex] selects which one is drawn:
 * 0 = skill list item, 1 = character card row, anything else = selfie settings card.
 */
class SkillCardContent : @Composable (Any?) -> Unit {
    /**
     * Chooses the branch in invoke. The first constructor always stores 0, the second takes any
     * value, and every value other than 0 and 1 reaches the selfie branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds the GitHubIssue for case 0 and the callback for the other cases. It is stored untyped
     * and cast back inside invoke, so a wrong type shows up only when the content is drawn.
     */
    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    @JvmField
    val selected: Boolean

    /**
     * Holds the SkillViewModel for case 0, the CharacterCard for case 1, and the initial
     * appearance prompt String otherwise.
     */
    @JvmField
    val thirdArg: Any?

    constructor(
        issue: GitHubIssue,
        pageState: PageState,
        selected: Boolean,
        viewModel: SkillViewModel,
    ) {
        // Fixing the case to 0 ties this constructor to the skill badge branch.
        caseIndex = 0
        firstArg = issue
        secondArg = pageState
        this.selected = selected
        thirdArg = viewModel
    }

    /**
     * The scope argument is never read, so all inputs come from the fields. Each branch casts them
     * without checking, and a constructor call that pairs caseIndex with arguments of other types
     * can throw a ClassCastException during composition.
     */
    @Composable
    override fun invoke(scope: Any?) {
        when (caseIndex) {
            0 -> SkillResultBadge(firstArg as GitHubIssue, secondArg as PageState, selected, thirdArg as SkillViewModel)
            1 -> {
                val onSelect = firstArg as () -> Unit
                // Passing a State rather than a plain String means reading .value here subscribes
                // this row to later avatar changes, so it recomposes when the URI changes.
                val avatarUri = secondArg as State<String?>
                val card = thirdArg as CharacterCard
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = selected, onClick = onSelect)
                    Spacer(Modifier.width(8.dp))
                    // A null, empty or whitespace-only URI counts as no avatar. The filled
                    // secondaryContainer circle then backs the initial letter, while a transparent
                    // background lets the image show alone.
                    val backgroundColor = if (!avatarUri.value.isNullOrBlank()) {
                        Color.Transparent
                    } else {
                        MaterialTheme.colorScheme.secondaryContainer
                    }
                    Box(
                        modifier = Modifier.size(44.dp).clip(CircleShape).background(backgroundColor),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shows the avatar image when a URI is set, otherwise the first letter of the name.
                        if (!avatarUri.value.isNullOrBlank()) {
                            // The 44dp box clips to a circle, so Crop plus full size fills the
                            // circle with no letterboxing.
                            Image(
                                painter = rememberAsyncImagePainter(Uri.parse(avatarUri.value)),
                                contentDescription = stringResource(R.string.character_card_avatar),
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // An empty name has no first character, so the string resource is used
                            // instead. For a name like "Ava" the circle shows "A".
                            val initial = card.name.firstOrNull()?.toString()
                                ?: stringResource(R.string.character_card_single_char)
                            Text(
                                text = initial,
                                color = MaterialTheme.colorScheme.onSecondaryContainer,
                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                            )
                        }
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        // The bold name marks the selected row in addition to the radio button.
                        Text(
                            text = card.name,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // A blank description is skipped entirely, so a row without one shows only
                        // the name line.
                        if (card.description.isNotBlank()) {
                            Text(
                                text = card.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            else -> {
                val onPreferencesChange = firstArg as (WaifuPreferences) -> Unit
                val preferences = secondArg as WaifuPreferences
                val appearancePrompt = thirdArg as String
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1f gives the text all the width the Switch does not need, which
                        // keeps the Switch at the end even for long descriptions.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(R.string.enable_selfie_feature),
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.selfie_feature_desc),
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Keying on the callback and preferences rebuilds the handler whenever
                        // either one changes. Without the keys it would keep the objects it
                        // captured on first composition.
                        val onCheckedChange = remember(onPreferencesChange, preferences) {
                            PreferenceChangeHandler(onPreferencesChange, preferences, 3)
                        }
                        // Because selected is a val, tapping does not flip the switch by itself.
                        // It changes only when the caller composes a new instance with the updated
                        // flag after the handler runs.
                        Switch(checked = selected, onCheckedChange = onCheckedChange)
                    }
                    // The prompt section exists only while the feature is on, and hiding it drops
                    // promptState from composition.
                    if (selected) {
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.appearance_prompt),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.appearance_prompt_desc),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(Modifier.height(8.dp))
                        // The unkeyed remember keeps typed text across recompositions. A new
                        // appearancePrompt argument does not replace it while the section stays
                        // shown, but hiding and showing the section seeds it again from
                        // appearancePrompt.
                        val promptState = remember { mutableStateOf(appearancePrompt) }
                        // The dispatcher receives both the callback and promptState. Since the
                        // field displays promptState.value, typed text appears only through what
                        // the dispatcher writes there.
                        val onValueChange = remember(onPreferencesChange, preferences) {
                            LambdaDispatcher(onPreferencesChange, promptState, preferences, 29)
                        }
                        // The field is at least three lines tall and grows to six before its
                        // content scrolls.
                        OutlinedTextField(
                            value = promptState.value,
                            onValueChange = onValueChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = SettingsStrings.appearancePromptLabel,
                            placeholder = SettingsStrings.appearancePromptPlaceholder,
                            maxLines = 6,
                            minLines = 3,
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                            ),
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.appearance_prompt_tip),
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }

    /**
     * Accepts any caseIndex. The callback is typed only as Function, so its exact function type is
     * checked only when invoke casts firstArg for its branch.
     */
    constructor(
        selected: Boolean,
        callback: Function<*>,
        secondArg: Any?,
        thirdArg: Any?,
        caseIndex: Int,
    ) {
        this.caseIndex = caseIndex
        this.selected = selected
        firstArg = callback
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }
}
