/*
 * Renders one fixed UI fragment for the settings, speech-services, theme and dashboard screens,
 * chosen by an integer index given at construction. Calling the instance as a composable runs a
 * single `when`, which emits either plain text, a spacer, an icon-and-label pair or a small
 * laid-out block. Two private helpers supply the fragments for indices 24 and 25. Two vector icons
 * are built on first use and stored in shared caches, so later renders of any instance reuse them.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import appicons.AddIcon
import appicons.BarChartIconCache
import appicons.EmptyRecordsIcon
import appicons.InfoIcon
import appicons.TemplateButtonIcon
import com.cylaria.R
import coreicons.RemoveIconCache
import mediaicons.SpeakIcon
import resources.StringResources

/**
 * `screenIndex` is a read-only constructor value, so one instance renders the same branch on every
 * recomposition, and showing a different fragment takes a different instance.
 */
class SettingsScreenComposables(
    private val screenIndex: Int,
) {
    /**
     * Used only by index 24. `SpaceBetween` pushes the heading to the left edge and the smaller
     * hint text to the right edge of a full-width row, with both centred vertically.
     */
    @Composable
    private fun ModelDetailsHeader() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = StringResources.stringResource(R.string.settings_model_details),
                fontWeight = FontWeight.N0,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = StringResources.stringResource(R.string.settings_click_to_edit_pricing),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    /**
     * Used only by index 25. It shows a 48dp icon, a 16dp gap and a message, centred in a
     * full-width column with 32dp padding, and the icon tint and text share the `onSurfaceVariant`
     * colour.
     */
    @Composable
    private fun NoTokenRecordsContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = EmptyRecordsIcon.vector(),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = StringResources.stringResource(R.string.settings_no_token_records),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * The `operator` modifier lets an instance be called like a function, so
     * `SettingsScreenComposables(3)(scope)` renders the `common_cancel` text.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // Some indices render identical output: 0 and 11 both show `R.string.cancel`, 4 and 5 both
        // show `android.R.string.ok`, and 21 and 27 are both 96dp spacers. Any value outside
        // 0..28, negatives included, falls to the `else` branch.
        when (screenIndex) {
            0 -> Text(text = StringResources.stringResource(R.string.cancel))
            1 -> Spacer(modifier = Modifier.height(80.dp))
            2 -> Text(text = StringResources.stringResource(R.string.data_deletion_confirm_action))
            3 -> Text(text = StringResources.stringResource(R.string.common_cancel))
            4 -> Text(text = StringResources.stringResource(android.R.string.ok))
            5 -> Text(text = StringResources.stringResource(android.R.string.ok))
            // The icon, the 4dp spacer and the label are emitted with no `Row` of their own, so
            // their arrangement comes from whatever layout calls `invoke`.
            6 -> {
                Icon(imageVector = AddIcon.vector(), contentDescription = null)
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = StringResources.stringResource(R.string.speech_services_tts_cleaner_add))
            }
            // The label is emitted before the icon, so in a horizontal parent the icon trails the
            // text, unlike indices 6, 9 and 12.
            7 -> {
                Text(text = StringResources.stringResource(R.string.speech_services_tts_cleaner_template))
                Icon(imageVector = TemplateButtonIcon.vector(), contentDescription = null)
            }
            // Builds a padded panel: a header row with a 24dp primary-tinted icon and a title,
            // then a full-width column holding two `SpeechServicesInfoItem` calls fed the TTS and
            // STT resource strings.
            8 -> {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.padding(bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = InfoIcon.vector(),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = StringResources.stringResource(R.string.speech_services_info_title),
                            fontWeight = FontWeight.N0,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    Column(modifier = Modifier.fillMaxWidth()) {
                        SpeechServicesInfoItem(
                            StringResources.stringResource(R.string.speech_services_info_tts_title),
                            StringResources.stringResource(R.string.speech_services_info_tts_desc),
                        )
                        // The divider uses the outline colour at 20% alpha and 8dp vertical
                        // padding to separate the two info items.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f),
                        )
                        SpeechServicesInfoItem(
                            StringResources.stringResource(R.string.speech_services_info_stt_title),
                            StringResources.stringResource(R.string.speech_services_info_stt_desc),
                        )
                    }
                }
            }
            // Same icon-gap-label pattern as index 6, but the icon is fixed at 20dp and the gap is
            // 8dp.
            9 -> {
                Icon(
                    imageVector = SpeakIcon.vector(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = StringResources.stringResource(R.string.speech_services_test_tts))
            }
            10 -> Text(text = StringResources.stringResource(R.string.add))
            11 -> Text(text = StringResources.stringResource(R.string.cancel))
            // Uses the same `AddIcon` as index 6, sized down to 18dp, followed by a 4dp gap and a
            // label.
            12 -> {
                Icon(
                    imageVector = AddIcon.vector(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = StringResources.stringResource(R.string.tag_add))
            }
            13 -> Text(text = StringResources.stringResource(R.string.theme_save_colors))
            14 -> {
                // Lazily builds and caches the "Filled.Remove" vector
                val removeIcon = RemoveIconCache.cached ?: ImageVector.Builder(
                    name = "Filled.Remove",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                    autoMirror = false,
                ).apply {
                    // The path traces a 14-by-2 bar. It starts at (19,13), runs left to x=5, goes
                    // up 2 to y=11, runs right 14 back to x=19, then goes down 2 to y=13 before
                    // closing.
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(19f, 13f)
                        horizontalLineTo(5f)
                        verticalLineToRelative(-2f)
                        horizontalLineToRelative(14f)
                        verticalLineToRelative(2f)
                        close()
                    }
                }.build().also { RemoveIconCache.cached = it }

                // Unlike the decorative icons in this file, which pass a null
                // `contentDescription`, this icon carries a description string, so accessibility
                // services announce the decrease action.
                Icon(
                    imageVector = removeIcon,
                    contentDescription = StringResources.stringResource(R.string.avatar_corner_decrease),
                )
            }
            // Counterpart to index 14: it uses the shared `AddIcon` with its own description
            // string and no size override.
            15 -> Icon(
                imageVector = AddIcon.vector(),
                contentDescription = StringResources.stringResource(R.string.avatar_corner_increase),
            )
            16 -> Text(text = StringResources.stringResource(R.string.theme_reset))
            17 -> {
                Text(
                    text = StringResources.stringResource(R.string.dashboard_title),
                    modifier = Modifier.padding(top = 8.dp),
                    fontWeight = FontWeight.N0,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
            18 -> {
                Text(
                    text = StringResources.stringResource(R.string.dashboard_model_breakdown),
                    fontWeight = FontWeight.N0,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Empty-dashboard placeholder with the same 32dp padding, 48dp icon and 16dp gap as
            // `NoTokenRecordsContent`, plus a second, smaller hint line.
            19 -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Lazily builds and caches the "Filled.BarChart" vector
                    val barChartIcon = BarChartIconCache.cached ?: ImageVector.Builder(
                        name = "Filled.BarChart",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24f,
                        viewportHeight = 24f,
                        autoMirror = false,
                    ).apply {
                        // Three 4-wide bars, all ending at y=20. The first spans x 4–8 from y=9,
                        // giving a height of 11, and the next spans x 16–20 from y=13, giving a
                        // height of 7.
                        path(fill = SolidColor(Color.Black)) {
                            moveTo(4f, 9f)
                            horizontalLineToRelative(4f)
                            verticalLineToRelative(11f)
                            horizontalLineToRelative(-4f)
                            close()
                        }
                        path(fill = SolidColor(Color.Black)) {
                            moveTo(16f, 13f)
                            horizontalLineToRelative(4f)
                            verticalLineToRelative(7f)
                            horizontalLineToRelative(-4f)
                            close()
                        }
                        // The middle bar spans x 10–14 from y=4 to y=20, a height of 16, which
                        // makes it the tallest of the three.
                        path(fill = SolidColor(Color.Black)) {
                            moveTo(10f, 4f)
                            horizontalLineToRelative(4f)
                            verticalLineToRelative(16f)
                            horizontalLineToRelative(-4f)
                            close()
                        }
                    }.build().also { BarChartIconCache.cached = it }

                    // The black path fill is replaced by the `onSurfaceVariant` tint. Because the
                    // cache is written only when it is null, every later render reuses the same
                    // vector object.
                    Icon(
                        imageVector = barChartIcon,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = StringResources.stringResource(R.string.dashboard_no_data),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Only this hint line sets `TextAlign.Center`, so if it wraps onto several
                    // lines each line stays centred under the icon.
                    Text(
                        text = StringResources.stringResource(R.string.dashboard_no_data_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // A full-width card whose whole body comes from
            // `SettingsScreenLambdas.emptyDashboardCardContent`. Index 26 repeats this shape with
            // `emptyTokenCardContent`.
            20 -> Card(
                modifier = Modifier.fillMaxWidth(),
                content = SettingsScreenLambdas.emptyDashboardCardContent,
            )
            21 -> Spacer(modifier = Modifier.height(96.dp))
            // Indices 22 and 23 pass fixed literal text directly, rather than looking it up
            // through `StringResources` as the other labels do.
            22 -> Text(text = "OK")
            23 -> Text(text = "Cancel")
            // Indices 24 and 25 delegate to the private helpers defined above.
            24 -> ModelDetailsHeader()
            25 -> NoTokenRecordsContent()
            26 -> Card(
                modifier = Modifier.fillMaxWidth(),
                content = SettingsScreenLambdas.emptyTokenCardContent,
            )
            27 -> Spacer(modifier = Modifier.height(96.dp))
            // The `else` branch shows `R.string.settings_cancel` for any index not matched above.
            28 -> Text(text = StringResources.stringResource(R.string.settings_save))
            else -> Text(text = StringResources.stringResource(R.string.settings_cancel))
        }
    }
}
