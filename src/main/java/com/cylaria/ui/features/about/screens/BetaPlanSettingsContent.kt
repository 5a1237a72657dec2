package com.cylaria.ui.features.about.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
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
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(receiver: Any?, composerArg: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                // The second argument must be a Composer; the first and third are not read.
                val composer = composerArg as Composer
                val colors = composer.consume(v2.a) as t2_2
                val accent = colors.j
                // The trailing content gets the same opt-in state, scope and preferences as this
                // item, with its own kind 2.
                SettingsItem(
                    icon = Icons.Filled.NewReleases,
                    iconColor = accent,
                    title = xi.c_2.c(
                        R.string.beta_plan,
                        composer
                    ),
                    subtitle = xi.c_2.c(
                        R.string.beta_plan_desc,
                        composer
                    ),
                    backgroundColor = null,
                    trailingContent = q0.c_2.c(
                        -1567155208,
                        composer,
                        BetaPlanTrailingContent(
                            optedIn,
                            scope,
                            preferences,
                            2
                        )
                    ),
                    modifier = null,
                    composer = composer,
                    changed = 0x30000,
                    defaultsChanged = 80,
                )
            }
            else -> {
                // The group's content is a new instance of this class with kind 0, so one class
                // draws both the group and the single item inside it, sharing the same state.
                val composer = composerArg as Composer
                SettingsGroup(
                    title = null,
                    content = q0.c_2.c(
                        -454613359,
                        composer,
                        BetaPlanSettingsContent(
                            optedIn,
                            scope,
                            preferences,
                            0
                        )
                    ),
                    composer = composer,
                    changed = 0x30,
                )
            }
        }
    }
}
