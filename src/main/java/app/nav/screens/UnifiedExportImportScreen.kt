package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.UnifiedExportImport
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** Unified Export/Import Screen */
class UnifiedExportImportScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem, R.string.screen_title_unified_export_import) {

    /**
     * The private constructor leaves this as the only instance.
     */
    companion object {
        val INSTANCE = UnifiedExportImportScreen()
    }

    /**
     * All instances compare equal by type, matching the fixed hashCode.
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
        navController: x_2,
        navigateTo: k_2,
        updateNavItem: k_2,
        onGoBack: a_2,
        navTrigger: Boolean,
        onLoading: k_2,
        onError: k_2,
        onGestureConsumed: k_2,
    ) {
        // Back navigation is the only callback handed to the content.
        UnifiedExportImport(onNavigateBack = onGoBack)
    }
}
