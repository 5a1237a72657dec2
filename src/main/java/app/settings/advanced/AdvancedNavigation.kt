package app.settings.advanced

/** An entry of the advanced settings' navigation: its label. */
class NavItem(val label: String)

/** The advanced settings' navigation; no first-commit line names a tab, so it holds none. */
object AdvancedNavigation {
    val tabs: List<NavItem> = emptyList()
}
