/*
 * Renders a rounded card with a header and one clickable row for each option, showing only the
 * first string of each pair. Every row keeps a remembered TextStateAction built from its label and
 * the shared selection and visibility states, and a tap invokes it. The caller owns both states,
 * so any change the action makes shows up outside this composable.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.chat.components.TextStateAction

/** Card with a titled list of endpoint options; each row is clickable. */
@Composable
fun ApiSettingsContentLambda(options: List<Pair<String, String>>, selection: MutableState<String>, visibility: MutableState<Boolean>) {
    val colorScheme = MaterialTheme.colorScheme
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.api_endpoint),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The second string of each pair is never read, so two options with the same label
            // look the same and get the same action.
            for ((label, _) in options) {
                // Because the remember is keyed on the selection state and the label, the action
                // is rebuilt only when one of them changes, not on every recomposition; the number
                // 6 is passed through unchanged.
                val item = remember(selection, label) { TextStateAction(label, selection, visibility, 6) }
                // The clip comes before clickable so the ripple follows the 8dp corners, and the
                // padding comes after it so the whole padded area responds to taps.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).clickable(onClick = { item.invoke() }).padding(horizontal = 8.dp, vertical = 10.dp),
                ) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
