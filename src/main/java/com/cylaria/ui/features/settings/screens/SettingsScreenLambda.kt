/*
 * Renders one of a fixed set of small settings UI pieces, chosen by an integer index and drawn as
 * a composable. The index is set once at construction, and invoke switches on it to show a text,
 * an icon, a row or the whole settings content. The private helpers below read a string resource
 * during composition and draw it. The one exception is ScreenContent, which hands off to
 * SettingsScreens.SettingsContent.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Task
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import com.cylaria.R
import com.cylaria.ui.features.settings.sections.TemperatureRecommendation

/**
 * Implementing the composable function type lets an instance be passed anywhere a composable
 * lambda slot is expected. Because index is a read-only val, an instance renders the same branch
 * on every recomposition.
 */
class SettingsScreenLambda(val index: Int) : @Composable () -> Unit {

    // The first argument is ignored; only the index selects the content.
    constructor(ignored: Int, index: Int) : this(index)

    @Composable
    override fun invoke() {
        // Cases run from 0 to 28. Any other value, negative or larger, falls through to the else
        // branch and shows "MCP server id". Some indexes draw identical content: 12 and 16 both
        // give the padded search icon, and 13 and 17 both give the padded clear icon.
        when (index) {
            0 -> Text(text = stringResource(R.string.settings_reset_confirmation))
            1 -> SearchToolsText()
            2 -> ExportImportTitle()
            3 -> Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
            4 -> AppearanceDescriptionText()
            5 -> AppearancePromptPlaceholderText()
            // Index 6 embeds the full settings content, not a single label.
            6 -> ScreenContent()
            7 -> ClearApiKeyPoolText()
            // The API-key edit icon uses 16.dp padding and the secondary tint, while the
            // custom-parameter edit icon at index 19 uses 20.dp and the primary tint.
            8 -> Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = stringResource(R.string.edit_api_key),
                modifier = Modifier.padding(16.dp),
                tint = MaterialTheme.colorScheme.secondary
            )
            // The error tint sets the delete action apart from the edit icon next to it. Index 20
            // uses the same pairing with 20.dp padding.
            9 -> Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = stringResource(R.string.delete_api_key),
                modifier = Modifier.padding(16.dp),
                tint = MaterialTheme.colorScheme.error
            )
            10 -> Text(text = stringResource(R.string.api_key))
            11 -> SearchProvidersText()
            12 -> Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = stringResource(R.string.search),
                modifier = Modifier.padding(18.dp)
            )
            13 -> Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = stringResource(R.string.clear),
                modifier = Modifier.padding(18.dp)
            )
            // A null contentDescription marks this arrow as decorative, so accessibility services
            // skip it. Index 23 draws the same arrow with a description.
            14 -> Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            15 -> SearchModelsText()
            16 -> Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = stringResource(R.string.search),
                modifier = Modifier.padding(18.dp)
            )
            17 -> Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = stringResource(R.string.clear),
                modifier = Modifier.padding(18.dp)
            )
            18 -> Text(text = stringResource(R.string.api_name_placeholder))
            19 -> Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = stringResource(R.string.edit_custom_parameter),
                modifier = Modifier.padding(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            20 -> Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = stringResource(R.string.delete_action),
                modifier = Modifier.padding(20.dp),
                tint = MaterialTheme.colorScheme.error
            )
            21 -> Text(text = stringResource(R.string.confirm_delete))
            22 -> TemperatureRecommendation()
            23 -> Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "Collapse"
            )
            // Lays out the task icon, a 4.dp gap and the label left to right, centered vertically
            // so the icon lines up with the text baseline area.
            24 -> Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No description is given because the text next to it already says what the row is
                // for.
                Icon(
                    imageVector = Icons.Outlined.Task,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.tertiary
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = "Respond to approval request")
            }
            25 -> Text(text = "Your response")
            26 -> Text(text = "Approve / reject / modify — your answer here will be the bot's next instruction")
            27 -> Text(text = "any unguessable string")
            28 -> Text(text = "Name")
            else -> Text(text = "MCP server id")
        }
    }
    @Composable
    private fun SearchToolsText() : Unit {
        val text = stringResource(R.string.search_tools)
        Text(text = text)
    }
    @Composable
    private fun ExportImportTitle() : Unit {
        Text(text = "Export & Import", fontWeight = FontWeight.Bold)
    }
    @Composable
    private fun AppearanceDescriptionText() : Unit {
        val text = stringResource(R.string.appearance_description_label)
        Text(text = text)
    }
    @Composable
    private fun AppearancePromptPlaceholderText() : Unit {
        val text = stringResource(R.string.appearance_prompt_placeholder)
        Text(text = text)
    }
    @Composable
    private fun ScreenContent() : Unit {
        SettingsScreens.SettingsContent()
    }
    @Composable
    private fun ClearApiKeyPoolText() : Unit {
        val text = stringResource(R.string.clear_api_key_pool)
        Text(text = text)
    }
    @Composable
    private fun SearchProvidersText() : Unit {
        val text = stringResource(R.string.search_providers)
        Text(text = text, fontSize = 14.sp)
    }
    @Composable
    private fun SearchModelsText() : Unit {
        val text = stringResource(R.string.search_models)
        Text(text = text, fontSize = 14.sp)
    }
}
