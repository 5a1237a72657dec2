/*
 * Renders one of several small composable pieces for badges, banners, pet sprites, confirm labels,
 * workspace tabs, plugin rows, share entries, feature tiles, image previews and token-usage cards.
 * Each instance pairs an index, which picks the body, with one captured value, which that body
 * casts to the type it expects. Indices 0 to 13 run inline in invoke, and 14 to 16 go to the
 * private card methods. No state is kept beyond what remember stores in the composition, so each
 * recomposition reads kind again. The private extension getters at the end give the usage cards
 * the property names they read.
 */
package com.cylaria.ui.features.agents.genui

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.cylaria.R
import com.cylaria.api.petdex.Pet
import com.cylaria.data.api.SharedPlugin
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.FeatureInfo
import com.cylaria.ui.features.chat.components.ChatBanner
import com.cylaria.ui.features.chat.components.ConfirmAction
import com.cylaria.ui.features.chat.components.SpriteViews
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceAction
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTab
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabState
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs
import com.cylaria.ui.features.packages.screens.PackageScreens
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdas
import com.cylaria.ui.features.settings.screens.UsageStats
import catalog.HeaderEntry
import catalog.NoticeEntry
import com.cylaria.ui.features.settings.screens.ModelUsage
import app.chat.UsageSummary

/**
 * Three-argument lambda bodies selected by [index]; [kind] is the value each body captured.
 */
class GenUiLambda2(
    @JvmField val index: Int,
    @JvmField val kind: Any?,
) {

    /** Card content listing the token usage of a single model. */
    @Composable
    private fun modelUsageCard() {
        // kind must be a ModelUsage here, and the cast throws ClassCastException for any other
        // value, so the caller has to pair index 14 with a ModelUsage.
        val modelUsage = kind as ModelUsage
        // The 16f float is converted with .dp, giving the same 16 dp inset on all four sides of
        // the card column.
        val padding = 16f
        val modifier = Modifier
        Column(modifier.padding(padding.dp)) {
            val model = modelUsage.model
            val cachedInput = modelUsage.cachedInputTokens
            Text(model, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // With three children, SpaceBetween puts input at the left edge, output in the middle
            // and requests at the right edge. The Start, CenterHorizontally and End alignments of
            // the inner columns match that placement for their label and value lines.
            Row(
                modifier.padding(top = 8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text("Input Tokens", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    val inputText = UsageStats.formatTokens(modelUsage.inputTokens)
                    Text(inputText, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Output Tokens", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    Text(UsageStats.formatTokens(modelUsage.outputTokens), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text("Requests", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    // The request count is printed with plain toString in bold, while the two
                    // token counts go through UsageStats.formatTokens with medium weight.
                    Text(modelUsage.requestCount.toString(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                }
            }
            // The cached-input line and its 4 spacer appear only for a positive cachedInput; zero
            // or a negative value shows nothing.
            if (cachedInput > 0) {
                Spacer(modifier.height(4.dp))
                // The fixed English prefix is joined to the formatted count, so the line reads
                // "Cached input: " followed by whatever formatTokens returns.
                val cachedText = "Cached input: " + UsageStats.formatTokens(cachedInput)
                Text(cachedText, color = MaterialTheme.colorScheme.tertiary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /** Card content summing up token usage over all requests. */
    @Composable
    private fun usageSummaryCard() {
        // The summary fields are read once into locals, so both rows below use the values read at
        // the start of this composition.
        val summary = kind as UsageSummary
        val padding = 16f
        val modifier = Modifier
        Column(modifier.padding(padding.dp)) {
            val title = stringResource(R.string.dashboard_summary)
            Text(title, color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)
            val spaceBetween = Arrangement.SpaceBetween
            val centerVertically = Alignment.CenterVertically
            val inputTokens = summary.inputTokens
            val cachedTokens = summary.cachedTokens
            val outputTokens = summary.outputTokens
            val centerAlignment = Alignment.CenterHorizontally
            // Each of the three StatItems gets weight 1 with fill, so the row is split into equal
            // thirds however long each value is.
            Row(modifier.padding(top = 12.dp).fillMaxWidth(), horizontalArrangement = spaceBetween, verticalAlignment = centerVertically) {
                // Cached tokens are left out of the total, which is input plus output. For input
                // 1200 and output 300, the value passed to formatTokens is 1500.
                val totalText = UsageStats.formatTokens(inputTokens + outputTokens)
                UsageStats.StatItem("Total Tokens", totalText, Modifier.weight(1.0f, true))
                val requestsText = summary.requestCount.toString()
                val requestsModifier = Modifier.weight(1.0f, true)
                UsageStats.StatItem("Requests", requestsText, requestsModifier, centerAlignment)
                // This Input cell reads summary.inputTokens again rather than using the local, and
                // gets the same totalInput value through the extension getter.
                UsageStats.StatItem("Input", UsageStats.formatTokens(summary.inputTokens),
                    Modifier.weight(1.0f, true), Alignment.End)
            }
            // When cachedTokens is zero or negative, Output is the only weighted child, so it
            // takes the full row width instead of half.
            Row(modifier.padding(top = 8.dp).fillMaxWidth(), horizontalArrangement = spaceBetween, verticalAlignment = centerVertically) {
                UsageStats.StatItem("Output", UsageStats.formatTokens(outputTokens), Modifier.weight(1.0f, true))
                if (cachedTokens > 0) {
                    UsageStats.StatItem("Cached", UsageStats.formatTokens(cachedTokens), Modifier.weight(1.0f, true),
                        centerAlignment)
                }
            }
        }
    }

    /** Card content showing the card a configuration is bound to. */
    @Composable
    private fun boundCardContent() {
        // kind must be a CharacterCard; any other value throws ClassCastException at this cast.
        val boundCard = kind as CharacterCard
        val modifier = Modifier
        // fillMaxWidth comes before padding, so the 16 dp inset lies inside the full-width row.
        Row(modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Link, null, modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(modifier.width(12.dp))
            Column {
                val label = stringResource(R.string.waifu_config_bound_to_card)
                // The label uses the name's onPrimaryContainer color at 70 percent alpha, which
                // sets it apart as secondary to the card name beneath it.
                Text(label, color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelMedium)
                val cardName = boundCard.name
                Text(cardName, color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    /**
     * Dispatches on index and renders the matching body, and each body casts kind to its own type,
     * so a mismatch throws ClassCastException during composition. Because the when has no else, an
     * index with no branch, such as a negative one or one above 16, emits nothing.
     */
    @Composable
    operator fun invoke(p0: Any?) {
        when (index) {
            0 -> {
                // Only the List type is checked by this cast. The element types are not, so each
                // item is inspected at runtime below.
                val items = kind as List<*>
                for (item in items) {
                    // Items are either plain strings or maps with positional "args" or "text"/"level" keys.
                    val (text, level) = if (item is Map<*, *>) {
                        // A positional args list takes precedence, so args ["Beta", "warning"]
                        // gives the text Beta and the level warning. If args is absent, is not a
                        // list, or is too short, getOrNull yields null and the text or level key
                        // fills in. For example, {"text": "New"} gives New with the level neutral.
                        val args = item["args"] as? List<*>
                        // Non-string values are turned into text with toString, so the number 5
                        // under text becomes "5". A null or absent value becomes the empty string.
                        val text = (args?.getOrNull(0) ?: item["text"])?.toString() ?: ""
                        val level = (args?.getOrNull(1) ?: item["level"])?.toString() ?: "neutral"
                        Pair(text, level)
                    } else if (item is String) {
                        Pair(item, "neutral")
                    } else {
                        Pair("", "neutral")
                    }
                    // Items whose text comes out empty produce no badge. This covers elements
                    // that are neither maps nor strings, maps with no text, and empty strings.
                    if (text.length > 0) {
                        BadgeBlock(text, level)
                    }
                }
            }
            1 -> {
                val banner = kind as ChatBanner
                val modifier = Modifier
                // The background is the surface color at half alpha across the full width. The
                // inner Text repeats fillMaxWidth, so its padding sits inside that band.
                Box(modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface.copy(alpha = 0.5f), RectangleShape)) {
                    val text = banner.text
                    val textColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f)
                    Text(text, modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), color = textColor,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
            2 -> {
                val pet = kind as Pet
                val modifier = Modifier
                Column(modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    SpriteViews.AnimatedSprite(pet.sprite, 64f, "idle", 200)
                    Spacer(modifier.height(4.dp))
                    val name = pet.name
                    // Name and description are each limited to one line with an ellipsis, so long
                    // values keep the cell at a fixed text height.
                    Text(name, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1,
                        style = MaterialTheme.typography.labelSmall)
                    val description = pet.description
                    Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.labelSmall)
                }
            }
            3 -> {
                // The label is chosen from the enum's ordinal rather than by comparing constants,
                // so the order in which ConfirmAction declares its constants decides which label
                // shows.
                val action = kind as ConfirmAction
                val ordinal = action.ordinal
                val labelRes: Int
                // Ordinal 0 shows the rollback label and ordinal 1 the edit-and-resend label.
                // Any other ordinal throws, so a new
                // ConfirmAction constant needs its own branch here.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    labelRes = R.string.confirm_edit_and_resend_confirm
                } else {
                    labelRes = R.string.confirm_rollback_confirm
                }
                // Only the resolved string is emitted here, with no styling or click handling
                // attached.
                Text(stringResource(labelRes))
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val launcher = kind as ActivityResultLauncher<Uri?>
                // The add tab is built anew on every composition, while the click handler below is
                // remembered.
                val addTab = WorkspaceTab("+", "", Icons.Filled.Add)
                // A new click handler is built only when launcher changes. Otherwise the stored
                // instance is passed to TabButton again.
                val onClick = remember(launcher) { { launcher.launch(null) } }
                // A click calls launch with a null input, so the launcher starts without an
                // initial Uri.
                WorkspaceTabs.TabButton(addTab, false, onClick)
            }
            5 -> {
                val tabState = kind as WorkspaceTabState
                val icon = Icons.Filled.Folder
                val modifier = Modifier
                // The icon, spacer and title are emitted straight into the caller's layout with no
                // Row around them, so how they line up depends on the container that invokes this
                // body.
                Icon(icon, null, modifier.size(20.dp))
                Spacer(modifier.width(8.dp))
                val title = tabState.tab.title
                Text(title, style = MaterialTheme.typography.titleMedium)
            }
            6 -> {
                val workspaceAction = kind as WorkspaceAction
                val icon = Icons.Filled.PlayArrow
                val modifier = Modifier
                // This follows the tab-state body, with the PlayArrow icon and the action's label
                // in place of the folder icon and tab title.
                Icon(icon, null, modifier.size(20.dp))
                Spacer(modifier.width(8.dp))
                val label = workspaceAction.label
                Text(label, style = MaterialTheme.typography.titleMedium)
            }
            8 -> {
                val plugin = kind as PluginMetadata
                val modifier = Modifier
                val weight = 1.0f
                val spacing = 10f
                // The 10f spacing serves both as the vertical padding and as the gap between the
                // text column and the trailing Surface.
                Row(
                    modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = spacing.dp),
                    horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The text column takes weight 1 with fill, so the trailing Surface keeps its
                    // own size and the column gets the rest of the row.
                    Column(Modifier.weight(weight, true)) {
                        val name = plugin.name
                        Text(name, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1,
                            style = MaterialTheme.typography.titleSmall)
                        // isBlank also matches whitespace-only descriptions, which then get
                        // neither the spacer nor the text.
                        if (!plugin.description.isBlank()) {
                            Spacer(modifier.height(4.dp))
                            // Long descriptions are cut to 100 characters.
                            val description = plugin.description.take(100)
                                .plus(if (plugin.description.length > 100) "..." else "")
                            // A 150-character description becomes its first 100 characters plus
                            // "...", 103 characters in all. maxLines 2 with an ellipsis can
                            // shorten it further on a narrow row.
                            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.bodySmall)
                        }
                        // This spacer comes before the button row whether or not a description was
                        // shown.
                        Spacer(modifier.height(4.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            // These click handlers are not keyed on plugin. SkillLambdas(13) is created
                            // once, and later runs reuse that
                            // stored instance whatever plugin this body holds.
                            val firstClick = remember { SkillLambdas(13) }
                            val buttonSize = 22f
                            // Only the button's height is constrained here, to 22 dp. Its width is
                            // left to IconButton.
                            IconButton(firstClick, modifier.height(buttonSize.dp)) {
                                Icon(Icons.Filled.Download, null)
                            }
                            // The second button exists only when plugin.link has some non-whitespace text.
                            if (!plugin.link.isBlank()) {
                                val secondOnClick = remember { SkillLambdas(13) }
                                IconButton(secondOnClick, modifier.height(buttonSize.dp)) {
                                    Icon(Icons.Filled.OpenInNew, null)
                                }
                            }
                        }
                    }
                    // The Surface is clipped to a circle on the secondary container color, and its
                    // content comes from PackageScreens.surfaceContent.
                    Surface(shape = CircleShape, color = MaterialTheme.colorScheme.secondaryContainer,
                        content = PackageScreens.surfaceContent)
                }
            }
            9 -> {
                val entry = kind as HeaderEntry
                // The header and notice bodies each forward a single field to a PackageScreens row
                // composable and add no layout of their own.
                PackageScreens.HeaderRow(entry.title)
            }
            10 -> {
                val entry = kind as NoticeEntry
                PackageScreens.NoticeRow(entry.message)
            }
            11 -> {
                val shared = kind as SharedPlugin
                val spacing = 12f
                val modifier = Modifier
                Row(modifier.padding(spacing.dp), horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                    verticalAlignment = Alignment.Top) {
                    // rememberAsyncImagePainter loads avatarUrl asynchronously, so early frames
                    // can show the painter before the image has arrived.
                    val avatar = rememberAsyncImagePainter(shared.sharer.avatarUrl)
                    val avatarDescription = stringResource(R.string.mcp_plugin_shared_by)
                    // clip(CircleShape) comes before background, so the surfaceVariant fill is
                    // circular too and shows behind an avatar that is still loading or
                    // transparent.
                    Image(avatar, avatarDescription,
                        modifier.size(40.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
                        contentScale = ContentScale.Crop)
                    // The text column beside the 40 avatar gets weight 1.0 with fill set.
                    Column(Modifier.weight(1.0f, true), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // SpaceBetween puts the sharer name at the start of the header line and
                        // the formatted share time at its end.
                        Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically) {
                            val sharerName = shared.sharer.name
                            Text(sharerName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                            val sharedAt = PackageScreens.formatSharedAt(shared.sharedAt)
                            Text(sharedAt, color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall)
                        }
                        // The note has no maxLines, so a long note wraps onto as many lines as it
                        // needs.
                        Text(shared.note, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            12 -> {
                val feature = kind as FeatureInfo
                val padding = 12f
                val modifier = Modifier
                Column(modifier.padding(padding.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    val icon = feature.icon
                    // The icon value is rendered as headline-sized text through Text, not through
                    // Icon or an image.
                    Text(icon, style = MaterialTheme.typography.headlineLarge)
                    Spacer(modifier.height(8.dp))
                    val title = feature.title
                    Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    val description = feature.description
                    // Only the description is capped, at two lines. It sets no overflow, so Text's
                    // default clipping applies instead of an ellipsis.
                    Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 2,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
            13 -> {
                val uri = kind as Uri
                // ContentScale.Fit scales the whole image into the full width without cropping,
                // and the emoji_preview string serves as its content description.
                AsyncImage(uri, stringResource(R.string.emoji_preview), Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
            }
            // Bodies 14 to 16 live in private methods.
            14 -> modelUsageCard()
            15 -> usageSummaryCard()
            16 -> boundCardContent()
        }
    }
}

// The cards above read these under other names than their classes give them.
private val PluginMetadata.link: String get() = repoUrl
/**
 * These getters only rename. Each returns its field unchanged, so the model card shows the raw
 * cachedInput, input, output and requests values through formatTokens or toString.
 */
private val ModelUsage.cachedInputTokens: Int get() = cachedInput
private val ModelUsage.inputTokens: Int get() = input
private val ModelUsage.outputTokens: Int get() = output
private val ModelUsage.requestCount: Int get() = requests
/**
 * The summary getters read the total fields, so the Total Tokens cell adds totalInput to
 * totalOutput, and the Cached cell depends on totalCached being positive.
 */
private val UsageSummary.inputTokens: Int get() = totalInput
private val UsageSummary.cachedTokens: Int get() = totalCached
private val UsageSummary.outputTokens: Int get() = totalOutput
