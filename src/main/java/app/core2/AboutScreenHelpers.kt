/*
 * Supplies Compose pieces for a settings-style screen, namely a scaled card surface, a bold title,
 * a section heading with an optional accent bar and padded column and panel containers, together
 * with a loader for a font file and a parser for HTTP response status lines. Containers take a
 * content lambda and place it inside a Surface, Box or Column, with MaterialTheme giving the
 * colours and typography. parseStatusLine stands apart from the UI: it checks the protocol prefix,
 * then the three-digit code, then an optional message, and raises ProtocolException at the first
 * part that does not fit.
 */
@file:JvmName("AboutScreenHelpers")

package app.core2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.ui.theme.ColorPalette as AppColors
import okhttp3.internal.http.StatusLine
import okhttp3.Protocol
import settings.SettingsDimens
import java.io.File
import java.net.ProtocolException

@OptIn(ExperimentalTextApi::class)
fun loadVariableFont(file: File): Font {
    val weight = FontWeight.Normal
    // Variation axes: 'wght' from the weight, 'ital' for the upright style
    val variationSettings = FontVariation.Settings(weight, FontStyle.Normal)
    // The same weight and style go both to the Font and to its variation settings, so font
    // matching and the variable axes agree.
    return Font(file, weight, FontStyle.Normal, variationSettings)
}

@Composable
fun AnimatedCard(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }

    val scale by animateFloatAsState(
        targetValue = 1f,
        animationSpec = tween(150),
        label = "card_scale"
    )

    // Scaling comes before clipping, so the rounded 20 dp corners scale with the card; the Surface
    // gets the same shape for its own background and shadow.
    Surface(
        modifier = modifier
            .scale(scale)
            .clip(RoundedCornerShape(20.dp))
            .then(Modifier)
            .then(Modifier),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
        tonalElevation = 2.dp,
        shadowElevation = 4.dp,
        content = content
    )
}

@Composable
fun SystemSettingsTitle(modifier: Modifier = Modifier, fontSize: Float) {
    // Explicit arguments override the displayLarge style, and line height follows the size, so a
    // fontSize of 48 gives 40 sp lines.
    Text(
        text = "System Settings",
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-1).sp,
        lineHeight = (fontSize - 8).sp,
        style = MaterialTheme.typography.displayLarge
    )
}

@Composable
fun Section(
    title: String,
    modifier: Modifier = Modifier,
    showTopDivider: Boolean = true,
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 4 dp bar and its 12 dp gap appear only when showTopDivider is true; otherwise
            // the title starts at the row's left edge.
            if (showTopDivider) {
                Box(
                    modifier = Modifier
                        .width(4.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color(AppColors.outline.toULong()))
                )

                Spacer(Modifier.width(12.dp))
            }

            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineLarge
            )
        }
    }
}

@Composable
fun ContentColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The outer Box paints the background over the full area, and the inner Column adds the
    // padding, so the padded margins are painted too.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = SettingsDimens.HorizontalPadding,
                    vertical = SettingsDimens.VerticalPadding
                )
        ) {
            content()
        }
    }
}

// Parses an "HTTP/1.x" or "ICY" response status line.
fun parseStatusLine(statusLine: String): StatusLine {
    val codeStart: Int
    val protocol: Protocol
    // "HTTP/1." is seven characters, so index 7 holds the minor version and index 8 must be a
    // space; "HTTP/1.1 200 OK" gives HTTP_1_1, code 200 and message "OK".
    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') {
     throw ProtocolException("Unexpected status line: $statusLine")
        }
        codeStart = 9
        protocol = when (statusLine[7]) {
            '0' -> Protocol.HTTP_1_0
            '1' -> Protocol.HTTP_1_1
    else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
    } else if (statusLine.startsWith("ICY ")) {
        // An "ICY " line is treated as HTTP/1.0, with the code starting right after the
        // four-character prefix.
        protocol = Protocol.HTTP_1_0
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // At least three characters must follow the prefix for the code, so "ICY 20" is rejected.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    val code: Int
    // A non-numeric code is rethrown as ProtocolException, so callers see a single failure type
    // for every malformed line.
    try {
        code = statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // A line ending right after the code yields an empty message, as in "HTTP/1.0 404"; otherwise
    // a space must follow, so "HTTP/1.1 200OK" is rejected.
    val message = if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        statusLine.substring(codeStart + 4)
    } else {
        ""
    }

    return StatusLine(protocol, code, message)
}

/** A card of the About page: [content] on a rounded surface in the surface-variant colour. */
@Composable
fun ContentCard(modifier: Modifier, content: @Composable () -> Unit) {
    Surface(modifier = modifier, shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        // The padding sits inside the Surface, so the surface-variant colour also fills the 12 dp
        // margin around the content.
        Column(modifier = Modifier.padding(12.dp)) { content() }
    }
}

/** A panel of the About page: [content] in a padded column. */
@Composable
fun ContentPanel(modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) { content() }
}
