/*
 * Lays out the main screen in one of two ways: DrawerScaffold slides a modal sidebar over content
 * that shifts right, while AnimatedSidebar keeps a permanent sidebar whose width animates between
 * expanded and collapsed. Both pass the same DrawerState, scope and navigation callbacks to
 * Sidebar and MainContent. In DrawerScaffold, the drawer's current value drives spring offsets for
 * the content and the sidebar. Horizontal swipes call open or close on that DrawerState, and a
 * scrim closes it on tap. In AnimatedSidebar, drawerOpen picks the target widths, and the content
 * is placed at the animated sidebar width.
 */
package com.cylaria.ui.main.layout

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.cylaria.ui.main.components.MainContent
import com.cylaria.ui.main.components.Sidebar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import androidx.navigation.NavController

/** Drawer content shown until the sidebar has been built. */
val ContentLambda: @Composable () -> Unit = {}

/**
 * Modal variant, where `selected` reaches MainContent as canGoBack and `expanded` reaches it as
 * isNavigatingBack.
 */
@Composable
fun DrawerScaffold(
    currentScreen: ResourceLabel,
    selectedItem: NavItem,
    visible: Boolean,
    items: List<*>,
    isConnected: Boolean,
    networkType: String,
    drawerWidth: Dp,
    navController: NavController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    enabled: Boolean,
    onScreenChange: (ResourceLabel) -> Unit,
    onNavItemChange: (NavItem) -> Unit,
    navigateToTokenConfig: () -> Unit,
    selected: Boolean,
    onGoBack: () -> Unit,
    expanded: Boolean,
    content: @Composable () -> Unit,
) {
    // Keyed on currentValue, so both offsets move only when the DrawerState reports a new value,
    // and sharing one transition keeps them in step.
    val drawerTransition = updateTransition(drawerState.currentValue, label = "drawer_transition")
    // Pushes the main content to the right while the drawer is open
    val contentOffset by drawerTransition.animateDp(
        transitionSpec = {
            if (targetState == DrawerValue.Open) {
                // A damping ratio of 0.75 lets the opening slide overshoot slightly, while the
                // closing spring at 1f settles without bounce.
                spring(dampingRatio = 0.75f, stiffness = 1000f)
            } else {
                spring(dampingRatio = 1f, stiffness = 1000f)
            }
        },
    ) { value -> if (value == DrawerValue.Open) drawerWidth else 0.dp }
    // True while opening (target Open) and still true during closing (current Open). It drives the
    // swipe direction, the elevation and the scrim.
    val isDrawerVisible =
        drawerState.targetValue == DrawerValue.Open || drawerState.currentValue == DrawerValue.Open
    // Slides the sidebar in from the left edge
    val sidebarOffset by drawerTransition.animateDp(
        transitionSpec = {
            if (targetState == DrawerValue.Open) {
                // Same springs as the content offset, so with drawerWidth 280dp the sidebar goes
                // from -280 to 0 while the content goes from 0 to 280, keeping the sidebar's right
                // edge on the content's left edge.
                spring(dampingRatio = 0.75f, stiffness = 1000f)
            } else {
                spring(dampingRatio = 1f, stiffness = 1000f)
            }
        },
    ) { value -> if (value == DrawerValue.Open) 0.dp else -drawerWidth }
    // Zero elevation when hidden, so no shadow shows at the left screen edge.
    val sidebarElevation by animateDpAsState(
        targetValue = if (isDrawerVisible) 3.dp else 0.dp,
        animationSpec = spring(stiffness = 200f),
        label = "sidebarElevation",
    )
    animateFloatAsState(
        targetValue = if (isDrawerVisible) 1f else 0.8f,
        animationSpec = spring(stiffness = 200f),
        label = "drawerContentAlpha",
    )
    // Running totals for the current gesture, reset by the horizontal draggable's start and stop
    // callbacks.
    var dragOffsetX by remember { mutableStateOf(0f) }
    var dragOffsetY by remember { mutableStateOf(0f) }
    val dragInProgress = remember { mutableStateOf(false) }
    // Starts as the empty ContentLambda, so the drawer is blank until the effect below first runs.
    var drawerContent by remember { mutableStateOf<@Composable () -> Unit>(ContentLambda) }

    // Rebuilds the sidebar lambda only when these keys change. Scope, drawerState and the
    // callbacks are captured from the composition in which it last ran.
    LaunchedEffect(items, currentScreen, selectedItem, isConnected, networkType) {
        drawerContent = {
            Sidebar(
                true,
                items,
                currentScreen,
                selectedItem,
                isConnected,
                networkType,
                scope,
                drawerState,
                onScreenChange,
                onNavItemChange,
            )
        }
    }

    // Compares accumulated sideways travel with vertical travel. For example, X = +30 and Y = 10
    // with the drawer hidden opens it, and X = -30 with it visible closes it. The call is
    // relaunched on every delta while the condition holds.
    val horizontalDragState = rememberDraggableState { delta ->
        dragOffsetX += delta
        // Swipes that move more sideways than up or down open or close the drawer
        if (abs(dragOffsetX) > abs(dragOffsetY)) {
            if (!isDrawerVisible && dragOffsetX > 0f) {
                scope.launch { drawerState.open() }
            } else if (isDrawerVisible && dragOffsetX < 0f) {
                scope.launch { drawerState.close() }
            }
        }
    }
    // Only accumulates. Its own start and stop callbacks leave it untouched, so it is cleared by
    // the horizontal gesture's callbacks.
    val verticalDragState = rememberDraggableState { delta -> dragOffsetY += delta }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .draggable(
                state = horizontalDragState,
                orientation = Orientation.Horizontal,
                onDragStarted = {
                    dragOffsetX = 0f
                    dragOffsetY = 0f
                },
                onDragStopped = {
                    dragOffsetX = 0f
                    dragOffsetY = 0f
                },
            )
            .draggable(
                state = verticalDragState,
                orientation = Orientation.Vertical,
                onDragStarted = {},
                onDragStopped = {},
            ),
    ) {
        // Translation in graphicsLayer moves the drawing without relayout, so the content keeps
        // its full width while shifted.
        Box(modifier = Modifier.fillMaxSize().graphicsLayer { translationX = contentOffset.toPx() }) {
            // The two false flags and the empty lambda take the places that AnimatedSidebar fills
            // with true, drawerOpen and onToggleSidebar.
            MainContent(
                currentScreen,
                selectedItem,
                false,
                false,
                visible,
                navController,
                scope,
                drawerState,
                enabled,
                onScreenChange,
                onNavItemChange,
                {},
                navigateToTokenConfig,
                canGoBack = selected,
                onGoBack = onGoBack,
                isNavigatingBack = expanded,
                content = content,
            )
        }
        // zIndex 2 places the sidebar above the content (default 0) and the scrim (0.5). Only the
        // right corners are rounded, because the left side sits at the screen edge.
        Surface(
            modifier = Modifier
                .width(drawerWidth)
                .fillMaxHeight()
                .graphicsLayer { translationX = sidebarOffset.toPx() }
                .zIndex(2f),
            shape = MaterialTheme.shapes.medium.copy(
                topStart = CornerSize(0.dp),
                topEnd = CornerSize(16.dp),
                bottomEnd = CornerSize(16.dp),
                bottomStart = CornerSize(0.dp),
            ),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = sidebarElevation,
        ) {
            drawerContent()
        }
        // The scrim exists only while the drawer is visible. It starts at drawerWidth so it never
        // covers the sidebar, and it has no ripple indication.
        if (isDrawerVisible) {
            // Scrim beside the open drawer; tapping it closes the drawer
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(x = drawerWidth)
                    .zIndex(0.5f)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        scope.launch { drawerState.close() }
                    },
            )
        }
    }
}

/**
 * Permanent variant, where drawerOpen chooses the sidebar width and is passed on to both Sidebar
 * and MainContent.
 */
@Composable
fun AnimatedSidebar(
    currentScreen: ResourceLabel,
    selectedItem: NavItem,
    drawerOpen: Boolean,
    visible: Boolean,
    items: List<*>,
    secondaryItems: ArrayList<*>,
    isConnected: Boolean,
    networkType: String,
    navController: NavController,
    scope: CoroutineScope,
    drawerState: DrawerState,
    enabled: Boolean,
    expandedWidth: Dp,
    collapsedWidth: Dp,
    onScreenChange: (ResourceLabel) -> Unit,
    onNavItemChange: (NavItem) -> Unit,
    onToggleSidebar: () -> Unit,
    navigateToTokenConfig: () -> Unit,
    selected: Boolean,
    onGoBack: () -> Unit,
    expanded: Boolean,
    content: @Composable () -> Unit,
) {
    // Uses the same 280 ms tween as contentWidth, so the sidebar and the content resize together.
    val sidebarWidth by animateDpAsState(
        targetValue = if (drawerOpen) expandedWidth else collapsedWidth,
        animationSpec = tween(durationMillis = 280),
        label = "sidebarWidth",
    )
    Box(modifier = Modifier.fillMaxSize()) {
        // The content fills the rest of the screen beside the sidebar
        val contentTarget = if (drawerOpen) {
            // With screenWidthDp 400 and expandedWidth 240, the target is 400 - 240 + 1 = 161dp.
            // Because the box is offset by the sidebar width, its right edge lands 1dp past the
            // screen width.
            LocalConfiguration.current.screenWidthDp.dp - expandedWidth + 1.dp
        } else {
            LocalConfiguration.current.screenWidthDp.dp - collapsedWidth + 1.dp
        }
        // Animates toward the width left by the target sidebar width, while the offset below
        // follows the animated sidebar width.
        val contentWidth by animateDpAsState(
            targetValue = contentTarget,
            animationSpec = tween(durationMillis = 280),
            label = "contentWidth",
        )
        // zIndex 2 keeps the sidebar and its 4dp shadow above the content box at 1.
        Surface(
            modifier = Modifier.width(sidebarWidth).fillMaxHeight().zIndex(2f),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 4.dp,
        ) {
            // Unlike the modal variant, this passes drawerOpen instead of a fixed true, and also
            // passes secondaryItems.
            Sidebar(
                drawerOpen,
                items,
                currentScreen,
                selectedItem,
                isConnected,
                networkType,
                scope,
                drawerState,
                onScreenChange,
                onNavItemChange,
                secondaryItems,
            )
        }
        Box(
            modifier = Modifier
                .width(contentWidth)
                .fillMaxHeight()
                .offset(x = sidebarWidth)
                .zIndex(1f),
        ) {
            // Passes true and drawerOpen where DrawerScaffold passes false and false, and forwards
            // onToggleSidebar.
            MainContent(
                currentScreen,
                selectedItem,
                true,
                drawerOpen,
                visible,
                navController,
                scope,
                drawerState,
                enabled,
                onScreenChange,
                onNavItemChange,
                onToggleSidebar,
                navigateToTokenConfig,
                onItemSelect = {},
                canGoBack = selected,
                onGoBack = onGoBack,
                isNavigatingBack = expanded,
                content = content,
            )
        }
    }
}
