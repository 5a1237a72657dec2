/*
 * Turns an integer kind into the content drawn inside a button or, for kind 6, into a full-size
 * loading overlay. A caller builds one instance with a Context and a kind, then calls it like a
 * composable function. On each composition, invoke reads kind and emits exactly one branch. Labels
 * are looked up through the held Context: most come from the app's string resources and two come
 * from the platform's. Kinds 18 and 23, and any value with no branch of its own, put an icon and a
 * spacer before the text.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.cylaria.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.filled.FormatClear

/**
 * kind is only compared against 0 to 23, so negative numbers and anything from 24 up all fall to
 * the clear-font branch. A new label therefore needs its own branch ahead of else.
 */
class ButtonLabelRenderer(
    val context: Context,
    val kind: Int
) {

    /**
     * Drawn inside a button's content (kind 6: an AnimatedVisibility's content, which it fills
     * with its overlay).
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            // Kinds 0, 3, 5, 12, 15, 16, 19 and 22 all show the same app cancel string, so editing
            // that one resource relabels every one of them.
            0 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            1 -> {
                val string = context.getString(R.string.dont_save)

                Text(string)
            }
            2 -> {
                // This string comes from android.R rather than the app's resources, so editing the
                // app's cancel string leaves this label unchanged.
                val string = context.getString(android.R.string.cancel)

                Text(string)
            }
            3 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            4 -> {
                // The platform OK string is the only OK label this renderer uses; no app resource
                // supplies one.
                val string = context.getString(android.R.string.ok)

                Text(string)
            }
            5 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            6 -> {
                // Unlike the button kinds, this branch is drawn in an AnimatedVisibility's
                // content rather than a button. The box, column, indicator and text are all drawn.
                // Fills the available space with the color scheme's p color at 0.8 alpha. That is
                // 80 percent opaque, so 20 percent of whatever lies beneath still shows through.
                val background = Modifier.fillMaxSize().background(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
                    RectangleShape
                )

                // Outer box node
                Box(background, contentAlignment = Alignment.Center) {
                    // Inner column node holding the indicator and the loading text
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // No progress value is passed, so the indicator spins indefinitely, and
                        // the column's spacedBy puts 12 dp between it and the text below.
                        CircularProgressIndicator()
                        val string = context.getString(R.string.loading_data_please_wait)

                        // onSurface is the scheme's content colour for surface, so the text stays
                        // readable against the translucent surface backdrop.
                        Text(
                            string,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            7 -> {
                val string = context.getString(R.string.cancel_selection)

                Text(string)
            }
            8 -> {
                // Kinds 8 and 10 share this label, just as kinds 13 and 21 share the delete
                // string.
                val string = context.getString(R.string.select_all_current_list)

                Text(string)
            }
            9 -> {
                val string = context.getString(R.string.clear_selection)

                Text(string)
            }
            10 -> {
                val string = context.getString(R.string.select_all_current_list)

                Text(string)
            }
            11 -> {
                val string = context.getString(R.string.clear_all)

                Text(string)
            }
            12 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            13 -> {
                val string = context.getString(R.string.delete)

                Text(string)
            }
            14 -> {
                val string = context.getString(R.string.go_clear)

                Text(string)
            }
            15 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            16 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            17 -> {
                val string = context.getString(R.string.clear)

                Text(string)
            }
            18 -> {
                // A null contentDescription leaves the icon unannounced by accessibility services,
                // so the following text carries the meaning. This icon keeps Icon's default size,
                // unlike the 18 dp icons in kind 23 and the else branch.
                Icon(Icons.Filled.Delete, null)
                // The icon, spacer and text are emitted as siblings, so they sit side by side only
                // when the caller's layout is a row, such as a Material button's content.
                Spacer(Modifier.width(6.dp))

                val string = context.getString(R.string.delete_current_character_card)

                Text(string)
            }
            19 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            20 -> {
                val string = context.getString(R.string.create)

                Text(string)
            }
            21 -> {
                val string = context.getString(R.string.delete)

                Text(string)
            }
            22 -> {
                val string = context.getString(R.string.cancel)

                Text(string)
            }
            23 -> {
                val icon = Icons.Filled.FontDownload
                // This is the bare Modifier companion, used as the starting point for both the
                // icon's 18 dp size and the spacer's 4 dp width; it carries no other settings.
                val modifier = Modifier
                Icon(icon, null, modifier.size(18.dp))

                Spacer(modifier.width(4.dp))

                val string = context.getString(R.string.select_font_file)

                Text(string)
            }
            else -> {
                // Uses the same layout as kind 23 (an 18 dp icon, a 4 dp gap, then the text), with
                // a different icon and string.
                val icon = Icons.Filled.FormatClear
                val modifier = Modifier
                Icon(icon, null, modifier.size(18.dp))

                Spacer(modifier.width(4.dp))

                val string = context.getString(R.string.clear_font)

                Text(string)
            }
        }
    }
}
