package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun TextLabel(padding: Float, highlighted: Boolean, text: String, fontSize: TextUnit) {
    // Horizontal padding is half the vertical one: a padding of 8 gives 4dp left and right and 8dp
    // top and bottom.
    Box(modifier = Modifier.padding(horizontal = (padding * 0.5f).dp, vertical = (padding * 1f).dp), contentAlignment = androidx.compose.ui.b_2.e) {
        // maxLines = 1 keeps the label to a single line.
        Text(
            text = text,
            color = if (highlighted) y0.w_2.f else DependentsAction.defaultColor,
            fontSize = fontSize,
            fontWeight = androidx.compose.ui.text.font.f0.Y,
            fontFamily = androidx.compose.ui.text.font.s_2.d,
            maxLines = 1,
        )
    }
}
