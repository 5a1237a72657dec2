package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import app.support.SmoothProgressBar
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * One class serves two lambdas, picked by kind: 0 draws the startup card body, 1 re-runs
 * PluginDetailsCard with the stored values.
 */
class StartupScreenContent2 private constructor(
    private val kind: Int,
    private val progress: Float,
    private val title: String,
    private val count: Int,
    private val total: Int,
    private val items: List<PluginInfo>,
    private val onBack: () -> Unit,
    private val onSkip: () -> Unit,
    private val onItemClick: (String) -> Unit
) {

    /**
     * This constructor takes count and total before title, swaps them into the private order, and
     * sets kind 0, which draws the full body below.
     */
    constructor(
        progress: Float,
        count: Int,
        total: Int,
        title: String,
        items: List<PluginInfo>,
        onBack: () -> Unit,
        onSkip: () -> Unit,
        onItemClick: (String) -> Unit
    ) : this(0, progress, title, count, total, items, onBack, onSkip, onItemClick)

    // Restart variant: re-runs PluginDetailsCard when its scope is invalidated.
    constructor(
        progress: Float,
        title: String,
        count: Int,
        total: Int,
        items: List<PluginInfo>,
        onBack: () -> Unit,
        onSkip: () -> Unit,
        onItemClick: (String) -> Unit,
        changed: Int
    ) : this(1, progress, title, count, total, items, onBack, onSkip, onItemClick)

    /**
     * Kind 0 builds the whole layout inline. Any other kind hands the same values to
     * PluginDetailsCard.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val companion = Modifier
                val large = 16f
                val small = 8f
                // The box spans the full width, with 16dp of horizontal padding and 8dp of
                // vertical padding around all three children.
                val boxModifier = companion.fillMaxWidth(1.0f).padding(horizontal = large.dp, vertical = small.dp)
                Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
                    // The back button uses the same top-start alignment as the Box and no
                    // padding, so it sits in the corner.
                    val iconModifier = companion.align(Alignment.TopStart).padding(0.dp)
                    // onBack is passed directly as the click handler, so a tap calls it with no
                    // extra work.
                    IconButton(onClick = onBack, modifier = iconModifier) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.app_content_navigate_back))
                    }
                    val skipText = stringResource(R.string.plugin_skip)
                    val skipStyle = MaterialTheme.typography.labelLarge
                    val skipColor = MaterialTheme.colorScheme.primary
                    // The skip link sits at the top-end with 8dp of padding, opposite the back
                    // button on the same top edge.
                    val skipModifier = companion.align(Alignment.TopEnd).padding(small.dp)
                    // The skip callback is kept across passes and rebuilt only when onSkip changes.
                    val skipAction = onSkip
                    val skipClick = remember(skipAction) { { skipAction() } }
                    Text(
                        skipText,
                        modifier = skipModifier.clickable(onClick = skipClick),
                        color = skipColor,
                        style = skipStyle
                    )
                    // The column is a direct child of the box, so it starts at the box's top-start
                    // like the back button. It adds 16dp of padding on every side.
                    val columnModifier = companion.fillMaxWidth(1.0f).padding(large.dp)
                    Column(modifier = columnModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                        val appName = stringResource(R.string.plugin_app_name)
                        val appNameStyle = MaterialTheme.typography.headlineLarge
                        val bold = FontWeight.Bold
                        Text(appName, color = MaterialTheme.colorScheme.primary, fontSize = 32.sp, fontWeight = bold, style = appNameStyle)
                        // The progress bar's modifier comes from BrainHelpers.spacedFillMaxWidth,
                        // which is given the 16f spacing and a full-width fraction of 1.0.
                        val progressModifier = BrainHelpers.spacedFillMaxWidth(companion, large, companion, 1.0f)
                        val trackColor = MaterialTheme.colorScheme.surfaceVariant
                        val indicatorColor = MaterialTheme.colorScheme.primary
                        // The bar receives the current progress along with the theme's
                        // surfaceVariant track color and primary indicator color.
                        SmoothProgressBar(progress, progressModifier, small.dp, trackColor, indicatorColor, 20, 50, 0.0f)
                        Spacer(companion.height(small.dp))
                        val titleStyle = MaterialTheme.typography.bodyMedium
                        val titleColor = MaterialTheme.colorScheme.onSurface
                        val centered = TextAlign.Center
                        Text(title, color = titleColor, textAlign = centered, style = titleStyle)
                        Spacer(companion.height(4.dp))
                        // The status string fills the plugin_status resource with count and then
                        // total, in that order. For example, count 3 and total 10 supply those two
                        // arguments.
                        val status = stringResource(R.string.plugin_status, count, total)
                        val statusStyle = MaterialTheme.typography.bodySmall
                        Text(status, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = statusStyle)
                        Spacer(companion.height(large.dp))
                        val list = items
                        // The list section appears only when items is non-empty.
                        if (!list.isEmpty()) {
                            val loadingTitle = stringResource(R.string.plugin_loading_status_title)
                            val loadingTitleStyle = MaterialTheme.typography.titleMedium
                            Text(loadingTitle, color = MaterialTheme.colorScheme.onSurface, fontWeight = bold, style = loadingTitleStyle)
                            val spaced = BrainHelpers.spacedFillMaxWidth(companion, small, companion, 1.0f)
                            // A weight with fill set to false lets the list take only the
                            // remaining column height it actually needs, never forced larger.
                            // heightIn then caps it at 200dp, so a long plugin list scrolls inside
                            // that limit.
                            val listModifier = spaced.weight(1.0f, false).heightIn(max = 200.dp)
                            val itemClick = onItemClick
                            LazyColumn(modifier = listModifier) {
                                // Each row gets its own click lambda that passes that plugin's id
                                // to onItemClick. For example, tapping a row whose id is "x" calls
                                // onItemClick("x").
                                items(list) { plugin ->
                                    PluginStatusRow(plugin, Modifier.fillMaxWidth(), onClick = { itemClick(plugin.id) })
                                }
                            }
                        }
                        val copyright = BrainHelpers.spacedString(companion, large, R.string.about_copyright)
                        val copyrightStyle = MaterialTheme.typography.bodySmall
                        Text(copyright, color = MaterialTheme.colorScheme.onSurfaceVariant, style = copyrightStyle)
                    }
                }
            }
            else -> {
                // onBack is passed in the position that StartupContentTransition fills with
                // onClick, so both call sites wire the card the same way.
                PluginDetailsCard(progress, title, count, total, items, onBack, onSkip, onItemClick)
            }
        }
    }
}
