package routing

import app.nav.AboutItem
import app.nav.AdvancedItem
import app.nav.AiChatItem
import app.nav.HelpItem
import app.nav.MemoryBaseItem
import app.nav.NavItem
import app.nav.PackagesItem
import app.nav.PermissionsItem
import app.nav.SettingsItem
import app.nav.TasksItem
import app.nav.TerminalItem
import app.nav.TokenConfigItem
import app.nav.screens.AiChat
import app.nav.screens.HelpScreen
import app.nav.screens.MemoryBaseScreen
import app.nav.screens.ResourceLabel
import app.nav.screens.SettingsScreen
import app.nav.screens.TasksScreen
import app.nav.screens.TerminalScreen
import app.nav.screens.TokenConfig
import routes.About
import routes.Permissions

/**
 * The route a navigation item opens. Items not listed open the start route.
 */
fun initialScreenFor(item: NavItem): ResourceLabel = when (item) {
    is AiChatItem -> AiChat
    is HelpItem -> HelpScreen
    is TokenConfigItem -> TokenConfig
    is SettingsItem -> SettingsScreen.instance
    is MemoryBaseItem -> MemoryBaseScreen.INSTANCE
    is TerminalItem -> TerminalScreen()
    is TasksItem -> TasksScreen
    is AboutItem -> About
    is AdvancedItem -> routes.Advanced()
    is PermissionsItem -> Permissions
    is PackagesItem -> routes.Packages
    else -> startRoute
}

/** The app's start route, the AI chat. */
private val startRoute: ResourceLabel get() = AiChat
