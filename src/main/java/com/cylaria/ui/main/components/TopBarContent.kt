package com.cylaria.ui.main.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenRoot
import kotlinx.coroutines.CoroutineScope

/**
 * Chooses the top bar color and builds the title and navigation icon blocks for it.
 */
class TopBarContent(
    val isLoading: Boolean,
    val useCustomColor: Boolean,
    val customColor: Int?,
    val containerColor: Color,
    val modifier: @Composable () -> Unit,
    val uiState: ResourceLabel,
    val onAction: NavItem,
    val title: String,
    val typography: State<String?>,
    val isExpanded: Boolean,
    val onBackClick: () -> Unit,
    val showNavigation: Boolean,
    val onMenuClick: () -> Unit,
    val scope: CoroutineScope,
    val drawerState: DrawerState,
    val isScrollable: Boolean,
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Precedence is loading first, then a custom color, then the theme's primary color.
        val barColor: Color = if (this.isLoading) {
            Color.Transparent
        } else if (this.useCustomColor && this.customColor != null) {
            Color(this.customColor)
        } else {
            MaterialTheme.colorScheme.primary
        }
        // Derived from barColor, so it follows whichever of the three branches was taken: a bar
        // in the surface color is lifted to the scrolled elevation.
        val scrolledColor = if (barColor == MaterialTheme.colorScheme.surface) {
            MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)
        } else {
            barColor
        }
        // The field named containerColor is used as the content color. It fills three slots of
        // the bar colors and is passed on to the title and the navigation icon.
        val contentColor = this.containerColor
        val barColors = TopAppBarDefaults.topAppBarColors(
            containerColor = barColor,
            scrolledContainerColor = scrolledColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor,
        )
        TopAppBar(
            title = { TitleContent(this.uiState, this.onAction, contentColor, this.title, this.typography) },
            // Values are passed by position and change name here: isExpanded becomes isEnabled,
            // onBackClick becomes onClick, showNavigation becomes isSelected, onMenuClick becomes
            // onLongClick, and isScrollable becomes isCollapsed.
            navigationIcon = {
                NavigationIconButton(this.isExpanded, this.onBackClick, this.showNavigation, this.onMenuClick, this.scope, this.drawerState, contentColor, this.isScrollable)()
            },
            actions = { this@TopBarContent.modifier() },
            colors = barColors,
        )
    }
}

/**
 * The bar's title: the stored value for the chat route, then the route's label, then the nav
 * item's title. Only the chat route gets the subtitle, e.g. "abc" is shown as "- abc".
 */
@Composable
private fun TitleContent(
    display: ResourceLabel,
    navItem: NavItem,
    color: Color,
    subtitle: String,
    valueState: State<String?>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val labelText =
            if (display is TokenRoot && !valueState.value.isNullOrEmpty()) {
                valueState.value!!
            } else if (!display.resolveLabel().isBlank()) {
                display.resolveLabel()
            } else {
                stringResource(navItem.titleRes)
            }
        Text(
            text = labelText,
            fontWeight = FontWeight.SemiBold,
            color = color,
            fontSize = 14.sp,
        )
        if (display is TokenRoot && subtitle.isNotBlank()) {
            Text(
                text = "- $subtitle",
                color = color.copy(alpha = 0.8f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
