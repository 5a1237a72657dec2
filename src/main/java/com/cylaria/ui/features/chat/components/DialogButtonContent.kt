package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.cylaria.R

/**
 * The label of one button of the cursor style's history dialog, chosen by [variant]: 24 the
 * button that hands the message on, 25 the one that opens the permission dialog, any other
 * the closing one. Its caller invokes it in the button's row with the composer and a 0 flag;
 * the composer and flag choose nothing here.
 */
class DialogButtonContent(private val context: Context, private val variant: Int) {
    @Composable
    operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        Text(
            context.getString(
                when (variant) {
                    24 -> R.string.open_link
                    25 -> R.string.nav_permissions
                    else -> R.string.close
                }
            )
        )
    }
}
