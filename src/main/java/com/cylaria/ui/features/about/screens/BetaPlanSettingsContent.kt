/*
 * Renders the beta plan setting in one of two shapes chosen by kind. Both shapes pass the opt-in
 * flag, coroutine scope and preferences down unchanged. In the item shape they reach
 * BetaPlanTrailingContent, built with kind 2. The group shape builds a fresh instance of this
 * class with kind 0, so nesting stops after one level.
 */
package com.cylaria.ui.features.about.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import settings.BetaPlanTrailingContent

// Kind 0 draws the beta plan item, any other kind the settings group holding it.
class BetaPlanSettingsContent(
    private val optedIn: Boolean,
    private val scope: CoroutineScope,
    private val preferences: PreferencesManager,
    private val kind: Int,
) {

    /**
     * Builds its children as new instances on each composition and holds no Compose state of its
     * own.
     */
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                // The theme's tertiary color tints the icon, so it follows light and dark schemes.
                val accent = MaterialTheme.colorScheme.tertiary
                SettingsItem(
                    icon = Icons.Filled.NewReleases,
                    iconColor = accent,
                    title = stringResource(R.string.beta_plan),
                    subtitle = stringResource(R.string.beta_plan_desc),
                    backgroundColor = null,
                    trailingContent = {
                        BetaPlanTrailingContent(
                            optedIn,
                            scope,
                            preferences,
                            2
                        ).Content()
                    },
                    modifier = null,
                )
            }
            else -> {
                // Example: kind 1 gives a group with a null title whose only content is the kind-0
                // item, which draws the icon, title, description and trailing control.
                SettingsGroup(
                    title = null,
                    content = {
                        BetaPlanSettingsContent(
                            optedIn,
                            scope,
                            preferences,
                            0
                        ).Content()
                    },
                )
            }
        }
    }
}
