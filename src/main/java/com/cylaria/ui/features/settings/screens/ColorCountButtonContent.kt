/*
 * Shows the color count as small 12sp text inside a button row, through a localized format string
 * that takes the count as its argument.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.cylaria.R

/** Conteúdo do botão que mostra a contagem de cores. */
class ColorCountButtonContent(
    private val count: Int,
    private val variant: Int
) {

    @Composable
    operator fun invoke(
        buttonScope: RowScope
    ) {
        // Both branches produce identical text, so variant currently has no effect on the output.
        when (variant) {
            0 -> Text(
                stringResource(R.string.color_count_suffix, count),
                fontSize = 12.sp
            )
            else -> Text(
                stringResource(R.string.color_count_suffix, count),
                fontSize = 12.sp
            )
        }
    }
}
