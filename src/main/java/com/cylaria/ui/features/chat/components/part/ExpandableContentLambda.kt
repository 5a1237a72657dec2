/*
 * Wraps one of two composable UI bodies in a callable object that takes a Composer and a
 * change-flags value, so it can be invoked as a plain two-argument function. Kind 0 forwards its
 * stored values to ToolExecutionResultCard. Kind 1 draws a row with a title, a body and a Switch.
 * Each public constructor fixes the kind and stores its arguments, and invoke casts its untyped
 * arguments before choosing the branch by kind.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The constructor is private, so kind is only ever 0 or 1, set by the two public constructors
 * below.
 */
class ExpandableContentLambda private constructor(
    val kind: Int,
    val title: String,
    val body: String,
    val expanded: Boolean,
    val content: Function<Unit>,
    val highlighted: Boolean,
) : (Any?, Any?) -> Unit {

    /**
     * Builds kind 0, whose content is a no-argument callback that is handed on to
     * ToolExecutionResultCard.
     */
    constructor(
        title: String,
        body: String,
        expanded: Boolean,
        content: () -> Unit,
        highlighted: Boolean,
        changed: Int,
    ) : this(0, title, body, expanded, content, highlighted)

    /**
     * Builds kind 1, whose content receives the Switch's new checked value; its parameters come in
     * a different order from the kind-0 constructor.
     */
    constructor(
        expanded: Boolean,
        content: (Boolean) -> Unit,
        highlighted: Boolean,
        title: String,
        body: String,
    ) : this(1, title, body, expanded, content, highlighted)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        // Both casts throw ClassCastException if the caller passes anything other than a Composer
        // and an Int.
        composer as Composer
        changed as Int
        // Any kind other than 0 takes the Switch-row branch.
        when (kind) {
            0 -> {
                val card: @Composable () -> Unit = {
                    ToolExecutionResultCard(
                        title,
                        body,
                        expanded,
                        content as () -> Unit,
                        highlighted,
                    )
                }
                // composable lambdas take the composer and change flags when invoked as plain functions
                (card as (Composer, Int) -> Unit)(composer, 1)
            }

            else -> {
                // Copies the properties into locals, so the lambda below captures plain values
                // rather than this.
                val expanded = this.expanded
                val content = this.content
                val highlighted = this.highlighted
                val title = this.title
                val body = this.body
                // highlighted both brightens the title colour and enables the Switch, so a row
                // that is not highlighted shows a dimmed title and a disabled toggle.
                val rowContent: @Composable () -> Unit = {
                    val colors = MaterialTheme.colorScheme
                    val typography = MaterialTheme.typography
                    val headerColor =
                        if (highlighted) colors.onSurface else colors.onSurfaceVariant
                    Row(
                        Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text column takes the width that the Switch leaves free, which keeps
                        // the Switch at the right edge.
                        Column(Modifier.weight(1f, true)) {
                            Text(
                                text = title,
                                color = headerColor,
                                fontWeight = FontWeight.SemiBold,
                                style = typography.bodyMedium
                            )
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = body,
                                color = colors.onSurfaceVariant,
                                style = typography.bodySmall
                            )
                        }
                        // The Switch shows expanded as its checked state and reports toggles
                        // through content. Because expanded is a val, a toggle only shows once the
                        // caller builds a new object with the updated value.
                        Switch(
                            expanded,
                            content as (Boolean) -> Unit,
                            enabled = highlighted
                        )
                    }
                }
                (rowContent as (Composer, Int) -> Unit)(composer, changed)
            }
        }
    }
}
