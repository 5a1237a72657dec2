/*
 * Supplies composable content for a card or a button from one icon and label, chosen by mode; the
 * lambda argument is ignored. Mode 0 draws only a 36dp icon tinted with the theme's primary color,
 * centered in a box that fills its parent. Any other mode emits icon, spacer and text as siblings
 * using Material button icon size and spacing, so their arrangement comes from the layout that
 * hosts the lambda.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class ButtonContent(
    // 按钮图标
    val icon: ImageVector,
    // 文本
    val text: String,
    // 0：卡片内容；其余：按钮内容
    val mode: Int
) : @Composable (Any?) -> Unit {

    @Composable
    override fun invoke(scopeArg: Any?) {
        when (mode) {
            0 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = icon,
                        contentDescription = text,
                        modifier = Modifier.size(36.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            else -> {
                // The label doubles as the icon's content description in both modes.
                Icon(
                    imageVector = icon,
                    contentDescription = text,
                    modifier = Modifier.size(ButtonDefaults.IconSize)
                )

                Spacer(
                    modifier = Modifier.size(ButtonDefaults.IconSpacing)
                )

                Text(text)
            }
        }
    }
}
