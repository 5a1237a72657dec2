package com.cylaria.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.features.about.screens.AboutScreenSingletons
import com.cylaria.ui.features.packages.screens.PackagesContent

/**
 * Composable content lambdas that render [text]; [kind] selects which layout is drawn.
 */
class PanelContent(@JvmField val text: String, @JvmField val kind: Int) : @Composable (Any?) -> Unit {

    // The scope type depends on kind: a lazy item scope for 3, 18, 21, 23 and 28; a row scope for
    // 4 to 11, 13, 26 and the fallback; a column scope for the rest. Only kind 13 reads it.
    @Composable
    override fun invoke(scope: Any?) {
        when (kind) {

        0 -> {
            // Kinds 0 and 1 differ only in the colour (red here, green there). Their 12f modifier
            // and size 14 should change together.
            val color = Color.Red.copy(alpha = 0.9f)
            val modifier = Modifier.padding(12.dp)
            val fontSize = 14.sp
            Text(text, modifier, color, fontSize = fontSize)
        }

        1 -> {
            val color = Color.Green.copy(alpha = 0.9f)
            val modifier = Modifier.padding(12.dp)
            val fontSize = 14.sp
            Text(text, modifier, color, fontSize = fontSize)
        }

        2 -> {
            val modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)
            // baseStyle and fontSize come from the same theme slot, so the line height below
            // scales with that style.
            val baseStyle = MaterialTheme.typography.bodySmall
            val fontSize = baseStyle.fontSize
            // Line height is 1.2 times the font size, in the same unit. For example, 14 sp gives
            // 16.8 sp and 1.5 em gives 1.8 em.
            val lineHeight = fontSize * 1.2
            // codeStyle starts from baseStyle, so anything not passed here still follows the
            // theme. Only the monospace family and lineHeight are supplied.
            val codeStyle = baseStyle.copy(fontFamily = FontFamily.Monospace, lineHeight = lineHeight)
            val color = MaterialTheme.colorScheme.onSurfaceVariant
            Text(text, modifier, color, style = codeStyle)
        }

        // Column of an 80f icon, the app name, and a version line that takes text as its format
        // argument.
        3 -> {
            val modifier = Modifier
            val rowModifier = modifier.fillMaxWidth()
            // spacing goes both to the column's padding and to spacedStringResource.
            // Changing it moves both.
            val spacing = 10f
            val columnModifier = rowModifier.padding(vertical = spacing.dp)
            Column(columnModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                val iconModifier = modifier.size(80.dp)
                val shape = CircleShape
                Surface(iconModifier, shape, MaterialTheme.colorScheme.surfaceVariant, tonalElevation = 1.dp,
                    content = AboutScreenSingletons.headerIcon)
                val title = BrainHelpers.spacedStringResource(modifier, spacing, R.string.app_name)
                val titleStyle = MaterialTheme.typography.titleLarge
                Text(title, fontWeight = FontWeight.SemiBold, style = titleStyle)
                // text is the only format argument for about_version, so that resource must take
                // exactly one argument.
                val version = stringResource(R.string.about_version, text)
                val versionStyle = MaterialTheme.typography.bodySmall
                val versionColor = MaterialTheme.colorScheme.onSurfaceVariant
                Text(version, modifier.padding(top = 2.dp), versionColor, style = versionStyle)
            }
        }

        // Button labels
        4, 5, 6, 7, 8, 9, 10, 11 -> {
            // Same call as the fallback branch. Kinds 4 to 11 differ only in the text the caller
            // supplies.
            Text(text)
        }

        12 -> {
            // A workspace_path_label label, a 4f spacer, then text in the onSurface colour, all in
            // one column.
            val columnModifier = Modifier.padding(16.dp)
            Column(columnModifier) {
                val label = stringResource(R.string.workspace_path_label)
                val labelStyle = MaterialTheme.typography.labelMedium
                Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = labelStyle)
                Spacer(Modifier.height(4.dp))
                val pathStyle = MaterialTheme.typography.bodySmall
                val pathColor = MaterialTheme.colorScheme.onSurface
                Text(text, color = pathColor, style = pathStyle)
            }
        }

        13 -> {
            // Unlike the other branches, this one reads its (row) scope.
            val modifier = with(scope as RowScope) { Modifier.weight(1f, true) }
            Text(text, modifier)
            Icon(Icons.Filled.ArrowDropDown, "Select Profile")
        }

        14 -> {
            val modifier = Modifier.padding(12.dp)
            val style = MaterialTheme.typography.bodySmall
            Text(text, modifier, style = style)
        }

        15 -> {
            val columnModifier = Modifier.padding(16.dp)
            Column(columnModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                // The "Filled.Apps" vector.
                val icon = Icons.Filled.Apps
                val iconModifier = Modifier.size(32.dp)
                Icon(icon, null, iconModifier, MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f))
                Spacer(Modifier.height(8.dp))
                val style = MaterialTheme.typography.bodyMedium
                val color = MaterialTheme.colorScheme.onSurfaceVariant
                Text(text, color = color, style = style)
            }
        }

        // Row with the default_option label. The extra 14f icon is added when text is
        // blank.
        16 -> {
            val rowModifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
            Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.default_option))
                // A blank text marks the default option with an extra icon.
                if (text.isBlank()) {
                    Spacer(Modifier.width(6.dp))
                    Icon(Icons.Filled.Check, null, Modifier.size(14.dp))
                }
            }
        }

        // Kind 17 and renderIconCaption (kind 22) are call-for-call the same: 16f, the error icon
        // tinted onErrorContainer, an 8f spacer, and text. Edit them together.
        17 -> {
            val rowModifier = Modifier.padding(16.dp)
            Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
                val icon = Icons.Filled.Error
                Icon(icon, null, tint = MaterialTheme.colorScheme.onErrorContainer)
                Spacer(Modifier.width(8.dp))
                val color = MaterialTheme.colorScheme.onErrorContainer
                val style = MaterialTheme.typography.bodyMedium
                Text(text, color = color, style = style)
            }
        }

        18 -> {
            val modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            // The content is a new PanelContent with kind 19, and text is passed through
            // unchanged.
            Card(
                modifier,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                ),
            ) {
                PanelContent(text, 19)(this)
            }
        }

        19 -> renderPluginsEmptyState()

        // Kind 20 matches renderBodyText (kind 25) call for call, so a change to one belongs in
        // both.
        20 -> {
            val modifier = Modifier.padding(16.dp)
            val color = MaterialTheme.colorScheme.onErrorContainer
            val style = MaterialTheme.typography.bodyMedium
            Text(text, modifier, color, style = style)
        }

        21 -> renderStickyHeader()

        22 -> renderIconCaption()

        23 -> {
            val modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            // Same wrapper as kind 18. Only the inner kind (24, the skills empty state) differs.
            Card(
                modifier,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                ),
            ) {
                PanelContent(text, 24)(this)
            }
        }

        24 -> renderSkillsEmptyState()

        25 -> renderBodyText()

        26 -> renderOperationInProgress()

        27 -> renderCaption()

        28 -> renderItemText()

        else -> {
            // Any kind not matched above, including negatives and values over 28, renders plain
            // text like kinds 4 to 11.
            Text(text)
        }
        }
    }

    /**
     * Mirror of renderSkillsEmptyState. Only the title resources differ, so layout
     * changes belong in both.
     */
    @Composable
    private fun renderPluginsEmptyState() {
        val modifier = Modifier
        val columnModifier = modifier.fillMaxWidth().padding(32.dp)
        Column(columnModifier, Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
            // A non-blank text is the search query, so the panel reports no matches.
            val icon = if (!text.isBlank()) Icons.Filled.SearchOff else Icons.Filled.Extension
            val iconModifier = modifier.size(48.dp)
            Icon(icon, null, iconModifier, MaterialTheme.colorScheme.onSurfaceVariant)
            val titleRes = if (!text.isBlank()) R.string.no_matching_plugins_found else R.string.no_mcp_plugins_available
            val title = stringResource(titleRes)
            val titleStyle = MaterialTheme.typography.titleMedium
            Text(title, color = MaterialTheme.colorScheme.onSurfaceVariant, style = titleStyle)
            // These hint resources are shared with the skills panel.
            val hintRes = if (!text.isBlank()) R.string.try_changing_keywords else R.string.refresh_or_try_again_later
            val hint = stringResource(hintRes)
            val hintStyle = MaterialTheme.typography.bodyMedium
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f), style = hintStyle)
        }
    }

    /**
     * Sticky header row: a 24f badge whose content is PackagesContent(text, 1), followed by text
     * in semi-bold. text therefore appears twice, once in the badge and once as the header.
     */
    @Composable
    private fun renderStickyHeader() {
        val modifier = Modifier
        val rowModifier = modifier.fillMaxWidth().padding(vertical = 4.dp)
        Row(rowModifier, Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            val badgeModifier = modifier.size(24.dp)
            val badgeShape = CircleShape
            Surface(
                badgeModifier,
                badgeShape,
                MaterialTheme.colorScheme.primaryContainer,
            ) {
                PackagesContent(text, 1)(null)
            }
            val headerStyle = MaterialTheme.typography.labelMedium
            val headerFontWeight = FontWeight.SemiBold
            Text(text, color = MaterialTheme.colorScheme.onSurface, fontWeight = headerFontWeight, style = headerStyle)
        }
    }

    @Composable
    private fun renderIconCaption() {
        val padding = 16f
        val modifier = Modifier
        val rowModifier = modifier.padding(padding.dp)
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            val icon = Icons.Filled.Error
            Icon(icon, null, tint = MaterialTheme.colorScheme.onErrorContainer)
            Spacer(modifier.width(8.dp))
            val color = MaterialTheme.colorScheme.onErrorContainer
            val style = MaterialTheme.typography.bodyMedium
            Text(text, color = color, style = style)
        }
    }

    @Composable
    private fun renderSkillsEmptyState() {
        val modifier = Modifier
        val columnModifier = modifier.fillMaxWidth().padding(32.dp)
        Column(columnModifier, Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
            // A non-blank text is the search query, so the panel reports no matches.
            val icon = if (!text.isBlank()) Icons.Filled.SearchOff else Icons.Filled.Extension
            val iconModifier = modifier.size(48.dp)
            Icon(icon, null, iconModifier, MaterialTheme.colorScheme.onSurfaceVariant)
            val titleRes = if (!text.isBlank()) R.string.no_matching_skills_found else R.string.no_skills_available
            val title = stringResource(titleRes)
            val titleStyle = MaterialTheme.typography.titleMedium
            Text(title, color = MaterialTheme.colorScheme.onSurfaceVariant, style = titleStyle)
            val hintRes = if (!text.isBlank()) R.string.try_changing_keywords else R.string.refresh_or_try_again_later
            val hint = stringResource(hintRes)
            val hintStyle = MaterialTheme.typography.bodyMedium
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f), style = hintStyle)
        }
    }

    @Composable
    private fun renderBodyText() {
        val modifier = Modifier.padding(16.dp)
        val color = MaterialTheme.colorScheme.onErrorContainer
        val style = MaterialTheme.typography.bodyMedium
        Text(text, modifier, color, style = style)
    }

    /**
     * text is the sole format argument of mcp_operation_in_progress, and scope is not read.
     */
    @Composable
    private fun renderOperationInProgress() {
        Text(stringResource(R.string.mcp_operation_in_progress, text))
    }

    /**
     * Kind 27 takes the same style and color slots as the code text in kind 2, but uses 8f and no
     * line-height override.
     */
    @Composable
    private fun renderCaption() {
        val style = MaterialTheme.typography.bodySmall
        val modifier = Modifier.padding(8.dp)
        val color = MaterialTheme.colorScheme.onSurfaceVariant
        Text(text, modifier, color, style = style)
    }

    /**
     * Item text in a lazy scope: the titleMedium style in bold, and a modifier setting 16f above
     * and 8f below.
     */
    @Composable
    private fun renderItemText() {
        val style = MaterialTheme.typography.titleMedium
        val fontWeight = FontWeight.Bold
        val modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
        Text(text, modifier, fontWeight = fontWeight, style = style)
    }
}
