/*
 * Draws a horizontal toolbar of pill-shaped buttons followed by a settings icon, and forwards each
 * click to one of the callbacks passed to the constructor. All sizes derive from spacing, so a
 * single number scales the padding, the gaps, the divider and the icon together. The loading flag
 * switches the button set. When it is false, two buttons and a divider sit at the left; when it is
 * true, two extra buttons appear after the third button at the right. The third button and the
 * settings icon appear in both states.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.cylaria.R

class SettingsActionsContent(
    val spacing: Float,
    val loading: Boolean,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val onThirdAction: () -> Unit,
    val onFourthAction: () -> Unit,
    val highlightLast: Boolean,
    val onFifthAction: () -> Unit,
    val context: Context,
    val onSettingsClick: () -> Unit,
    val color: TextUnit,
) {

    @Composable
    fun Content() {
        // Worked example: with spacing 16 the row gets 16dp side padding, 8dp top and bottom
        // padding and 8dp gaps between children. The divider is then 24dp tall and the icon 40dp
        // square.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.dp, vertical = (0.5f * spacing).dp),
            horizontalArrangement = Arrangement.spacedBy((0.5f * spacing).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!loading) {
                Surface(
                    modifier = Modifier.clickable { onFirstAction() },
                    shape = RoundedCornerShape(20.dp),
                    color = TerminalColors.buttonBackground,
                    content = { TerminalHintContent(spacing.dp, color, context).Content() },
                )
                Surface(
                    modifier = Modifier.clickable { onSecondAction() },
                    shape = RoundedCornerShape(20.dp),
                    color = TerminalColors.buttonBackground,
                    content = { KeyLabelContent(color, spacing.dp).invoke() },
                )
                // A 1dp wide bar in the divider colour separates the left-hand buttons from the
                // rest, and it exists only when loading is false.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height((1.5f * spacing).dp)
                        .background(TerminalColors.divider),
                )
            }
            // Weight 1f absorbs all leftover width, so every item after it is pushed against the
            // right edge in either loading state.
            Spacer(modifier = Modifier.weight(1f))
            // Argument order differs from the first button, so a different
            // TerminalHintContent constructor (the environment-setup hint) is used here.
            Surface(
                modifier = Modifier.clickable { onThirdAction() },
                shape = RoundedCornerShape(20.dp),
                color = TerminalColors.buttonBackground,
                content = { TerminalHintContent(spacing.dp, context, color).Content() },
            )
            if (loading) {
                // This is the only button whose background depends on highlightLast; it switches
                // to the active colour when that flag is true.
                Surface(
                    modifier = Modifier.clickable { onFourthAction() },
                    shape = RoundedCornerShape(20.dp),
                    color = if (highlightLast) TerminalColors.activeButtonBackground
                    else TerminalColors.buttonBackground,
                    content = { KeyLabelContent(color, spacing.dp, 3).invoke() },
                )
                Surface(
                    modifier = Modifier.clickable { onFifthAction() },
                    shape = RoundedCornerShape(20.dp),
                    color = TerminalColors.buttonBackground,
                    content = { KeyLabelContent(color, spacing.dp, 4).invoke() },
                )
            }
            // clickable comes before padding and size in the chain, so the touch area covers the
            // start padding as well as the icon. The content description is read from resources
            // through the passed context.
            Icon(
                imageVector = Icons.Filled.Settings,
                contentDescription = context.getString(R.string.settings),
                modifier = Modifier
                    .clickable { onSettingsClick() }
                    .padding(start = spacing.dp)
                    .size((spacing * 2.5f).dp),
                tint = TerminalColors.iconTint,
            )
        }
    }
}
