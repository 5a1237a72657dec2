package app.settings.advanced

import advanced.AdvancedTab
import advanced.advancedTabs

/**
 * The Advanced hub's navigation as settings' LambdaDispatcher names it: its tabs are the hub's
 * tools of advanced.AdvancedTabs.
 */
object AdvancedNavigation {
    val tabs: List<AdvancedTab> get() = advancedTabs
}

/** A tab's stable label: the route of the panel it opens (a grid item's key). */
val AdvancedTab.label: String get() = route

/** An Advanced hub entry as settings' SettingsStateSetter and SettingsScreenLambda4 name it. */
typealias NavItem = AdvancedTab

/** An entry's key, stored as the selected entry: the route of the panel it opens. */
val AdvancedTab.key: String get() = route
