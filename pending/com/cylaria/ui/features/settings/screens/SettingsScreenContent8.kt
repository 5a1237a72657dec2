/*
 * Lays out a scrollable settings page of four stacked cards inside the padding the enclosing
 * screen supplies. The class only holds state holders, a context, a coroutine scope and two
 * callbacks, and invoke reads none of their values itself; it forwards each to the child section
 * that uses it, so edits made inside a section land in holders shared with the caller. The first
 * card gets the card editing holders, the second a separate set of input holders, the third
 * nothing, and the fourth the save and delete callbacks with the prompt and marks input holders.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.CharacterCard
import kotlinx.coroutines.CoroutineScope

/**
 * The class creates no state holders of its own, so the caller must pass the same instances it
 * reads from for the sections' edits to reach it.
 */
class SettingsScreenContent8(
    val activeCardState: MutableState<CharacterCard?>,
    val nameState: MutableState<String>,
    val descriptionState: MutableState<String>,
    val snapshotState: MutableList<Any?>,
    val characterSettingState: MutableState<String>,
    val openingStatementState: MutableState<String>,
    val otherContentState: MutableState<String>,
    val context: Context,
    val advancedPromptState: MutableState<String>,
    val marksState: MutableState<String>,
    val allCardsState: MutableState<List<CharacterCard>>,
    val activeCardIdState: MutableState<String?>,
    val cardManagerState: MutableState<Any?>,
    val videoMutedState: MutableState<Boolean>,
    val videoLoopState: MutableState<Boolean>,
    val scope: CoroutineScope,
    val nameInputState: MutableState<String>,
    val descriptionInputState: MutableState<String>,
    val characterInputState: MutableState<String>,
    val openingInputState: MutableState<String>,
    val onSaveAction: () -> Unit,
    val onDeleteAction: () -> Unit,
    val promptInputState: MutableState<String>,
    val marksInputState: MutableState<String>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Padding is applied before verticalScroll, so the 16 dp side and 8 dp top and bottom
            // insets stay fixed while the cards scroll inside them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Each card adds 8 dp above and below, so with the 16 dp spacers adjacent cards
                // sit 8 + 16 + 8 = 32 dp apart; the first two cards share this surface colour, 1
                // dp elevation and 0.7 dp half-opacity outline.
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                    border = BorderStroke(0.7.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
                ) {
                    // Receives the card list, the active card and its id, the per-field holders,
                    // the video flags, the context and the scope, but none of the input holders or
                    // callbacks.
                    SettingsScreenContent9(
                        activeCardState = activeCardState,
                        nameState = nameState,
                        descriptionState = descriptionState,
                        snapshotState = snapshotState,
                        characterSettingState = characterSettingState,
                        openingStatementState = openingStatementState,
                        otherContentState = otherContentState,
                        context = context,
                        advancedPromptState = advancedPromptState,
                        marksState = marksState,
                        allCardsState = allCardsState,
                        activeCardIdState = activeCardIdState,
                        cardManagerState = cardManagerState,
                        videoMutedState = videoMutedState,
                        videoLoopState = videoLoopState,
                        scope = scope
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                    border = BorderStroke(0.7.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
                ) {
                    // Its parameters share names with the first card's, but here they are bound to
                    // the separate input holders, so the two sections edit different state.
                    MemorySnapshot(
                        nameState = nameInputState,
                        descriptionState = descriptionInputState,
                        characterSettingState = characterInputState,
                        openingStatementState = openingInputState
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
                // The last two cards have no border or explicit elevation and are told apart by
                // tinted containers, surfaceVariant at 70% and primaryContainer at 30% opacity.
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f)
                    )
                ) {
                    CharacterCardInfoContent()
                }

                Spacer(modifier = Modifier.height(16.dp))
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                    )
                ) {
                    // Arguments are passed by position, so their order must follow
                    // TerminalSection's parameter order; swapping the two callbacks or the two
                    // input holders would still compile.
                    TerminalSection(
                        onSaveAction,
                        onDeleteAction,
                        promptInputState,
                        marksInputState,
                        context
                    )
                }

                // The extra 32 dp lets the last card scroll clear of the bottom edge.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
