package settings

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Trailing part of the beta plan row. Kind 2 is the opt-in switch: a change is written to the
 * user preferences on [scope]; the row follows the stored value.
 */
class BetaPlanTrailingContent(
    private val optedIn: Boolean,
    private val scope: CoroutineScope,
    private val preferences: PreferencesManager,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        Switch(
            checked = optedIn,
            onCheckedChange = { checked ->
                scope.launch { preferences.dataStore.edit { it[BETA_PLAN] = checked } }
            },
        )
    }

    companion object {
        /** Whether the user joined the beta plan. */
        @JvmField
        val BETA_PLAN = booleanPreferencesKey("beta_plan")
    }
}
