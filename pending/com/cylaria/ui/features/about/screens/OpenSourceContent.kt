package com.cylaria.ui.features.about.screens

import android.content.Context

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.functions.TaggedAction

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
        val handleClick = remember(library, context) { TaggedAction(5, library, context) }
        androidx.compose.material3.x_2.l(handleClick) { WebsiteLinkIcon() }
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
        modifier = androidx.compose.foundation.layout.a_2.o(Modifier, 8.dp, 6.dp),
        color = statusColor(run.status),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.o
    )
}

/**
 * Predicate that holds when both items equal the given values, in order.
 */
fun pairMatcher(first: ItemValue, second: ItemValue): (Item, Item) -> Boolean =
    { left, right -> left == first && right == second }
