package com.cylaria.ui.features.about.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.cylaria.core.agentrun.AgentRun
import com.cylaria.ui.features.tasks.statusColor

import model.Item
import model.ItemValue

/**
 * Website button for an open source library, shown only when the library has a website.
 *
 * @param context Context handed to the click action
 * @param library Library whose website is opened
 */
@Composable
fun OpenSourceContent(
    context: Context,
    library: OpenSourceLibrary
) {
    // With an empty website nothing is composed, so no button and no click action exist for that
    // library.
    if (library.website.isNotEmpty()) {
        // The action is remembered per library and context, so it is rebuilt only when one of them
        // changes, not on every recomposition.
        val handleClick = remember(library, context) { { openWebsite(library, context) } }
        IconButton(handleClick) { WebsiteLinkIcon() }
    }
}

/**
 * Label text tinted with the color of the run's status, limited to two lines.
 */
@Composable
fun AgentRunStatusLabel(run: AgentRun, text: String) {
    // The colour follows run.status. Long text is cut to two lines with an ellipsis rather than
    // growing the row.
    Text(
        text = text,
        modifier = Modifier.padding(8.dp, 6.dp),
        color = statusColor(run.status),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Predicate that holds when both items equal the given values, in order.
 */
fun pairMatcher(first: ItemValue, second: ItemValue): (Item, Item) -> Boolean =
    { left, right -> left == first && right == second }

/** Opens the library's website in the browser; the context may be a non-Activity one. */
private fun openWebsite(library: OpenSourceLibrary, context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(library.website)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

@Composable
private fun WebsiteLinkIcon() {
    Icon(Icons.Filled.Language, contentDescription = "Website")
}
