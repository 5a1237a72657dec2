/*
 * Presents the unified export and import page as one navigation screen object, labelled from
 * SettingsScreen.instance, SettingsItem.INSTANCE and a string resource. render draws
 * UnifiedExportImport and gives it onGoBack for leaving the page.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.UnifiedExportImport

/** Unified Export/Import Screen */
class UnifiedExportImportScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem.INSTANCE, R.string.screen_title_unified_export_import) {

    companion object {
        @JvmField
        val INSTANCE = UnifiedExportImportScreen()
    }

    /**
     * Any UnifiedExportImportScreen equals INSTANCE, which is why hashCode can return one fixed
     * constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is UnifiedExportImportScreen
    }

    override fun hashCode(): Int {
        return -542747298
    }

    override fun toString(): String {
        return "UnifiedExportImport"
    }

    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    ) {
        // The page receives neither navigateTo nor the loading and error callbacks, so it leaves
        // only through onGoBack.
        UnifiedExportImport(onNavigateBack = onGoBack)
    }
}
