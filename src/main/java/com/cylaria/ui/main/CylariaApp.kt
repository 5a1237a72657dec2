/*
 * Builds the app shell and the navigation state it shares with the layout: the current route, the
 * nav item highlighted for it, a back stack of ResourceLabel values, a canGoBack flag and the
 * active top bar actions. CylariaApp creates that state once, starts effects for deep links,
 * network polling and MCP setup, and passes everything to CylariaAppLayout. navigateTo pushes onto
 * or trims the back stack and goBack pops it, both writing the same MutableState objects the
 * layout reads. Screens publish their top bar actions through appLocal, which writes into
 * topBarActions until the route changes and the actions are reset.
 */
package com.cylaria.ui.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.cylaria.R
import com.cylaria.auth.AuthViewModel
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.common.displays.FpsCounter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.nav.AdvancedItem
import app.nav.AiChatItem
import app.nav.HelpItem
import app.nav.NavItem
import app.nav.PermissionsItem
import app.nav.SettingsItem
import app.nav.TasksItem
import routing.initialScreenFor
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenConfig
import app.nav.screens.TokenRoot
import system.networkTypeOf

// Lets screens hand their top bar actions up to the app shell
val appLocal: ProvidableCompositionLocal<(@Composable () -> Unit) -> Unit> = staticCompositionLocalOf { {} }

/**
 * The currentScreen argument only seeds the remembered route state on first composition; later
 * recompositions with a different value do not reset the route, since remember has no keys here.
 */
@Composable
fun CylariaApp(
   currentScreen: NavItem,
   toolHandler: ToolHandler,
   uri: Uri?,
) {
   val authViewModel: AuthViewModel = viewModel()
   authViewModel.uiState.collectAsState()
   LaunchedEffect(uri) {
      // Hands an incoming deep link to the auth flow
      uri?.let { authViewModel.handleDeepLink(it) }
   }
   val navController = rememberNavController()
   val drawerState = rememberDrawerState(DrawerValue.Closed)
   val coroutineScope = rememberCoroutineScope()
   val context: Context = LocalContext.current
   val currentRouteNavItem: MutableState<NavItem> = remember { mutableStateOf(currentScreen) }
   val currentRoute: MutableState<ResourceLabel> = remember { mutableStateOf(initialScreenFor(currentScreen)) }
   // Starts empty, so the BackHandler below stays disabled until a navigation pushes something.
   val backStack: SnapshotStateList<ResourceLabel> = remember { mutableStateListOf() }
   val canGoBack: MutableState<Boolean> = remember { mutableStateOf(false) }
   val topBarActions: MutableState<@Composable () -> Unit> = remember { mutableStateOf({}) }
   LaunchedEffect(currentRoute.value) {
      // A new route starts without the previous screen's actions
      TopBarActionsUpdater(currentRoute, topBarActions).run()
   }
   // When this handler is disabled (empty stack, or the token root is showing) the back press is
   // left to other handlers or the activity, so system back can leave the shell from the token
   // root.
   BackHandler(enabled = backStack.isNotEmpty() && currentRoute.value !is TokenRoot) {
      goBack(backStack, canGoBack, currentRoute, currentRouteNavItem)
   }
   // Only routes with a parent show a back button, which matches the routes navigateTo pushes the
   // previous screen for.
   val showBackButton = currentRoute.value.parent != null
   val isResizingSidebar: MutableState<Boolean> = remember { mutableStateOf(false) }
   val isSidebarExpanded: MutableState<Boolean> = remember { mutableStateOf(true) }
   val sidebarWidth = remember { mutableStateOf(280.dp) }
   val collapsedRailWidth = 64.dp
   val screenWidthDp: Int = LocalConfiguration.current.screenWidthDp
   // For example, a 411 dp wide screen is not wide, while an 800 dp tablet width is.
   val isWideScreen: Boolean = screenWidthDp >= 600

   val navGroups: List<NavGroup> = listOf(
      NavGroup(R.string.nav_group_ai_features, arrayListOf(AiChatItem.INSTANCE, TasksItem.INSTANCE)),
      NavGroup(R.string.nav_group_system, arrayListOf(AdvancedItem.INSTANCE, PermissionsItem.INSTANCE, SettingsItem.INSTANCE, HelpItem.INSTANCE))
   )
   // Flattens the groups in order into one list of six items: the two AI items followed by the
   // four system items.
   val drawerItems: ArrayList<NavItem> = ArrayList(navGroups.flatMap { it.items.filterIsInstance<NavItem>() })
   // Both network values are read synchronously at first composition so the UI has a value before
   // the polling effect first runs.
   val isNetworkAvailable: MutableState<Boolean> = remember { mutableStateOf(isNetworkConnected(context)) }
   val networkType: MutableState<String> = remember { mutableStateOf(networkTypeOf(context)) }
   // Polls both network values every 10 s while the shell is shown.
   LaunchedEffect(Unit) {
      NetworkStatusMonitor(context, isNetworkAvailable, networkType).run()
   }
   // Remembered so the manager is looked up once rather than on every recomposition.
   val displayPreferences: DisplayPreferencesManager = remember { DisplayPreferencesManager.get(context) }
   val compactMode: Boolean = displayPreferences.compactMode.collectAsState(false).value
   val showFpsCounter: Boolean = displayPreferences.showFpsCounter.collectAsState(false).value
   val mcpRepository: McpRepository = remember { McpRepository(context) }
   LaunchedEffect(Unit) {
      // Started inside the effect's scope, so initialization is cancelled if CylariaApp leaves the
      // composition.
      launch(Dispatchers.IO) {
         // Loads the MCP setup on Dispatchers.IO in the background
         mcpRepository.initialize()
      }
   }
   // For example, a 400 dp wide screen caps the drawer at 300 dp.
   val drawerMaxWidth = (screenWidthDp * 0.75).dp
   // The theme draws the stored background image or video under the shell; black only without one.
   val backgroundSet: Boolean = remember { PreferencesManager.getInstance(context).dataStore.data.map { it[PreferencesManager.useBackgroundImage] == true && it[PreferencesManager.backgroundImageUri] != null } }.collectAsState(false).value
   // The background flag starts as false, so the first frames are black until the preference flow
   // emits; the mapped flow is remembered so recomposition does not create a new one.
   Box(modifier = Modifier.fillMaxSize().background(if (backgroundSet) Color.Transparent else Color.Black)) {
      // Any screen reading appLocal replaces the whole action slot; the LaunchedEffect on the
      // route clears it again on the next route change.
      CompositionLocalProvider(appLocal provides { topBarActions.value = it }) {
         CylariaAppLayout(
            isWideScreen = isWideScreen,
            navGroups = navGroups,
            drawerItems = drawerItems,
            navController = navController,
            coroutineScope = coroutineScope,
            drawerState = drawerState,
            compactMode = compactMode,
            collapsedRailWidth = collapsedRailWidth,
            showBackButton = showBackButton,
            drawerMaxWidth = drawerMaxWidth,
            currentRoute = currentRoute,
            currentRouteNavItem = currentRouteNavItem,
            isSidebarExpanded = isSidebarExpanded,
            isResizingSidebar = isResizingSidebar,
            isNetworkAvailable = isNetworkAvailable,
            networkType = networkType,
            sidebarWidth = sidebarWidth,
            backStack = backStack,
            canGoBack = canGoBack,
            topBarActions = topBarActions
         )
      }
      // Drawn after the layout inside the Box, so the counter sits on top of the shell in the
      // top-right corner.
      if (showFpsCounter) {
         FpsCounter(Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 4.dp))
      }
   }
}

/**
 * Returns true only when the active network reports internet capability and uses Wi-Fi, cellular
 * or Ethernet transport; no active network, missing capabilities or any other transport gives
 * false.
 */
private fun isNetworkConnected(context: Context): Boolean {
   val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
   val activeNetwork = manager.activeNetwork ?: return false
   val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
   return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
      (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
         capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
         capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
}

/**
 * Does nothing on an empty stack; otherwise it pops the most recent route, makes it current and
 * sets canGoBack, the reverse of navigateTo, which clears that flag.
 */
fun goBack(
   backStack: SnapshotStateList<ResourceLabel>,
   canGoBack: MutableState<Boolean>,
   currentRoute: MutableState<ResourceLabel>,
   currentRouteNavItem: MutableState<NavItem>
) {
   if (!backStack.isEmpty()) {
      canGoBack.value = true
      val previous: ResourceLabel = backStack.removeAt(backStack.lastIndex)
      currentRoute.value = previous
      // A route whose icon is null leaves the previously highlighted nav item selected.
      val parent: NavItem? = previous.icon
      if (parent != null) {
         currentRouteNavItem.value = parent
      }
   }
}

/**
 * Moving to the route already shown is a no-op, so repeated taps neither push duplicates nor reset
 * the stack.
 */
fun navigateTo(
   backStack: SnapshotStateList<ResourceLabel>,
   currentRoute: MutableState<ResourceLabel>,
   canGoBack: MutableState<Boolean>,
   currentRouteNavItem: MutableState<NavItem>,
   target: ResourceLabel,
   clearStack: Boolean
) {
   if (target != currentRoute.value) {
      canGoBack.value = false
      if (clearStack) {
         backStack.clear()
      } else if (target.parent != null) {
         // A target with a parent is a sub-screen showing a back button, so the screen it was
         // opened from is pushed and back returns there.
         backStack.add(currentRoute.value)
      } else {
         // Only the token root survives a move between top-level screens
         if (!backStack.isEmpty()) {
            // Trace: stack [TokenRoot, A], current sub-screen B, target top-level C. The root is
            // found, the stack is cleared, and since B is not the token root the root is pushed
            // back, giving [TokenRoot]; back from C then lands on the token root.
            val root: ResourceLabel? = backStack.firstOrNull { it is TokenRoot }
            backStack.clear()
            if (root != null && currentRoute.value !is TokenRoot) {
               backStack.add(root)
            }
         }

         if (currentRoute.value is TokenRoot) {
            backStack.add(currentRoute.value)
         }
      }

      // The route changes after the stack is updated, so the pushed entry is the screen being
      // left, not the target.
      currentRoute.value = target
      val parent: NavItem? = target.icon
      if (parent != null) {
         currentRouteNavItem.value = parent
      }
   }
}

/**
 * Convenience entry point that moves the shared state to TokenConfig from anywhere the four state
 * holders are available.
 */
fun navigateToTokenConfig(
   backStack: SnapshotStateList<ResourceLabel>,
   currentRoute: MutableState<ResourceLabel>,
   canGoBack: MutableState<Boolean>,
   currentRouteNavItem: MutableState<NavItem>
) {
   // Never clears the stack; the usual parent and token root rules decide what gets pushed.
   navigateTo(backStack, currentRoute, canGoBack, currentRouteNavItem, TokenConfig, false)
}
