/*
 * Renders the global tool-permission switch as a card. Variant 0 draws a half-transparent
 * primary-container Card and renders this class again with variant 1 inside it. That inner content
 * stacks a title, a description and a SwitchRow. The switch shows the PermissionState read from
 * switchState, and its change handler is a LambdaDispatcher built from the coroutine scope,
 * switchState and the ToolPermissionSystem.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.backup.LambdaDispatcher
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem
import kotlinx.coroutines.CoroutineScope

// Variant 0 is the list item holding the card; any other variant is the card's content.
class PermissionSwitchContent(
    private val coroutineScope: CoroutineScope,
    private val permissionState: ToolPermissionSystem,
    private val switchState: MutableState<PermissionState>,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
                    )
                ) {
                    // A fresh instance with variant 1 is invoked with the Card's ColumnScope, so
                    // the title, description and switch render inside the card using the same
                    // scope, permission system and switch state.
                    PermissionSwitchContent(coroutineScope, permissionState, switchState, 1)(this)
                }
            }
            else -> {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.global_permission_switch),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The description text comes from BrainHelpers, given the description resource
                    // id.
                    Text(
                        text = BrainHelpers.logConcatenated(
                            Modifier,
                            4f,
                            R.string.global_permission_switch_description
                        ),
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                            .copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The value read from switchState is cast to PermissionState, and a value of
                    // any other type throws ClassCastException during composition.
                    SwitchRow(
                        state = BrainHelpers.readStateValue(
                            Modifier,
                            12,
                            switchState
                        ) as PermissionState,
                        onChanged = remember(coroutineScope, permissionState) {
                            // remember keeps one dispatcher across recompositions and rebuilds it
                            // only when coroutineScope or permissionState changes; a new
                            // switchState on its own does not replace the one captured here.
                            LambdaDispatcher(
                                coroutineScope,
                                switchState,
                                permissionState,
                                27
                            )
                        }
                    )
                }
            }
        }
    }
}
