/*
 * Renders one of three Compose layouts, with the layout fixed by the public constructor used. Each
 * secondary constructor packs its arguments into the shared fields state, subtitle, content, extra
 * and color in its own order and sets caseNumber to 0, 1 or 2. invoke then casts those fields back
 * to the types that constructor stored there, so reordering constructor arguments means changing
 * the matching casts in invoke.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenRoot
import com.cylaria.ui.features.chat.components.RemovableChip

/**
 * Shared implementation of several composable content lambdas, selected by [caseNumber].
 */
class GenUiContent2 private constructor(
    val state: Any?,
    val subtitle: String?,
    val content: Any?,
    val extra: Any?,
    val color: Color,
    val caseNumber: Int = 0
) : @Composable () -> Unit {

    /**
     * Case 0: title goes to state, fraction to content and percent to extra; title may be any type
     * because it is rendered through GenUiRenderer2.valueToText.
     */
    constructor(
        title: Any?,
        subtitle: String?,
        fraction: String,
        percent: String,
        color: Color
    ) : this(title, subtitle, fraction, percent, color, 0)

    /**
     * Case 1: the icon is stored in state and the text in subtitle, swapping their argument
     * positions; onClick goes to content and onRemoveClick to extra.
     */
    constructor(
        text: String,
        imageVector: ImageVector,
        tint: Color,
        onClick: () -> Unit,
        onRemoveClick: () -> Unit
    ) : this(imageVector, text, onClick, onRemoveClick, tint, 1)

    /**
     * Case 2: display goes to state, navItem to content and the observed value State to extra.
     */
    constructor(
        display: ResourceLabel,
        navItem: NavItem,
        color: Color,
        subtitle: String,
        value: State<String?>
    ) : this(display, subtitle, navItem, value, color, 2)

    @Composable
    override operator fun invoke() {

        // Any caseNumber other than 0 or 1 falls to the label-row branch.
        when(caseNumber) {
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // SpaceBetween pushes the fraction text to the left edge and the percent text
                    // to the right edge.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = content as String,
                            color = MaterialTheme.colorScheme.s,
                            style = MaterialTheme.typography.l,
                        )
                        Text(
                            text = extra as String,
                            color = color,
                            style = MaterialTheme.typography.h,
                        )
                    }
                    // The title is formatted through valueToText, so non-string titles still
                    // render as text.
                    Text(
                        text = GenUiRenderer2.valueToText(state),
                        style = MaterialTheme.typography.e,
                        fontWeight = FontWeight.SemiBold,
                    )
                    subtitle?.let {
                        // A blank subtitle such as "  " draws nothing, the same as null.
                        if (it.isBlank()) return@let
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.s,
                            style = MaterialTheme.typography.l,
                        )
                    }
                }
            }
            1 -> {
                val color1 = color
                // These casts restore the types the second constructor stored: text, icon, tint,
                // then the click and remove callbacks.
                RemovableChip(subtitle as String, state as ImageVector, color1, content as () -> Unit, extra as () -> Unit)
            }
            else -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val display = this.state as ResourceLabel
                    // Reading valueState.value inside this composable subscribes to the State, so
                    // a new value recomposes the row.
                    val valueState = this.extra as State<String?>

                    // Prefer the stored value for tokens, then the label, then the nav item title
                    val labelText =
                        if (display is TokenRoot && !valueState.value.isNullOrEmpty()) {
                            // A TokenRoot whose stored value is "abc" shows "abc"; a null or empty
                            // value falls through to the resolved label.
                            valueState.value!!
                        } else if (!display.resolveLabel().isBlank()) {
                            // An empty or whitespace-only label falls through to the nav item's
                            // string resource.
                            display.resolveLabel()
                        } else {
                            stringResource((this.content as NavItem).titleRes)
                        }

                    Text(
                        text = labelText,
                        fontWeight = FontWeight.Z,
                        color = this.color,
                        fontSize = 14.sp,
                    )

                    // The safe cast gives null for labels that are not tokens, so only tokens get
                    // the subtitle suffix.
                    val token = this.state as? TokenRoot

                    val subtitle = this.subtitle
                    if (token != null && subtitle != null && subtitle.isNotBlank()) {
                        // The subtitle shows as "- text" at 80% of the row color's alpha, cut to
                        // one line with an ellipsis.
                        Text(
                            text = "- $subtitle",
                            color = this.color.copy(alpha = 0.8f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.l,
                        )
                    }
                }
            }
        }
    }
}
