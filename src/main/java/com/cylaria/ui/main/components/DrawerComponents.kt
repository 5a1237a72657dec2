package com.cylaria.ui.main.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import com.cylaria.R
import com.cylaria.ui.main.NavGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routing.initialScreenFor

/** The drawer's list: the app header with the network state, then each group of items. */
object DrawerComponents {

    @Composable
    fun drawerContent(
        navGroups: List<NavGroup>,
        currentScreen: ResourceLabel,
        selectedItem: NavItem,
        isNetworkAvailable: Boolean,
        networkType: String,
        scope: CoroutineScope,
        drawerState: DrawerState,
        onSelect: (ResourceLabel, NavItem) -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Text(
                text = if (isNetworkAvailable) {
                    stringResource(R.string.nav_network_online, networkType)
                } else {
                    stringResource(R.string.nav_network_offline)
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            )
            navGroups.forEach { group ->
                Spacer(Modifier.height(12.dp))
                HorizontalDivider()
                Text(
                    text = stringResource(group.titleResId),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
                group.items.forEach { entry ->
                    val item = entry as NavItem
                    NavigationDrawerItem(
                        icon = { Icon(item.icon, contentDescription = null) },
                        label = { Text(stringResource(item.titleRes)) },
                        selected = item == selectedItem,
                        onClick = {
                            // The drawer closes while the chosen screen opens.
                            scope.launch { drawerState.close() }
                            onSelect(initialScreenFor(item), item)
                        },
                    )
                }
            }
        }
    }
}

/** The two forms of the side panel on wide screens: the full list, or a rail of icons. */
object MainComponents {

    @Composable
    fun sidebar(
        items: List<*>,
        label: ResourceLabel,
        navItem: NavItem,
        isConnected: Boolean,
        networkType: String,
        scope: CoroutineScope,
        drawerState: DrawerState,
        onSelect: (ResourceLabel, NavItem) -> Unit,
    ) {
        @Suppress("UNCHECKED_CAST")
        DrawerComponents.drawerContent(
            items as List<NavGroup>, label, navItem, isConnected, networkType, scope, drawerState, onSelect,
        )
    }

    @Composable
    fun gridContent(
        gridItems: List<*>,
        navItem: NavItem,
        isConnected: Boolean,
        onSelect: (ResourceLabel, NavItem) -> Unit,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            gridItems.forEach { entry ->
                val item = entry as NavItem
                IconButton(onClick = { onSelect(initialScreenFor(item), item) }) {
                    Icon(
                        item.icon,
                        contentDescription = stringResource(item.titleRes),
                        tint = if (item == navItem) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                    )
                }
            }
        }
    }

    /** A card of [title] over [subtitle]; a tap runs [onClick]. Re-run by the Markdown action lambda (its other variants). */
    @JvmStatic
    @Composable
    fun Card(title: String, subtitle: String, onClick: () -> Unit) {
        androidx.compose.material3.Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /** [text] as a small tag; re-run by the Markdown icon lambda (variant 3). */
    @JvmStatic
    fun Tag(changed: Int, composer: Composer, modifier: Modifier, text: String) {
        runOn(composer, changed) {
            androidx.compose.material3.Surface(modifier, shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.secondaryContainer) {
                Text(text, Modifier.padding(horizontal = 6.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall)
            }
        }
    }

    /** [text] on a panel; re-run by the Markdown icon lambda (its other variants). */
    @JvmStatic
    fun Panel(changed: Int, composer: Composer, modifier: Modifier, text: String) {
        runOn(composer, changed) {
            androidx.compose.material3.Surface(modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surfaceVariant) {
                Text(text, Modifier.padding(12.dp))
            }
        }
    }

    /** Runs [content] on [composer], for the members whose Java restart lambdas pass the composer before their arguments. */
    @Suppress("UNCHECKED_CAST")
    private fun runOn(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}

/**
 * The side panel: the full list while [expanded], otherwise the icon rail built from
 * [secondaryItems].
 */
@Composable
fun Sidebar(
    expanded: Boolean,
    items: List<*>,
    currentScreen: ResourceLabel,
    selectedItem: NavItem,
    isConnected: Boolean,
    networkType: String,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onScreenChange: (ResourceLabel) -> Unit,
    onNavItemChange: (NavItem) -> Unit,
    secondaryItems: ArrayList<*> = ArrayList<Any>(),
) {
    com.cylaria.ui.main.layout.AdaptiveContentLambda(
        expanded, items, currentScreen, selectedItem, isConnected, networkType, scope, drawerState,
        onScreenChange, onNavItemChange, secondaryItems,
    )()
}
