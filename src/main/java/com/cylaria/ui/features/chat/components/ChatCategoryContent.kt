/*
 * Small composables for the chat category screen: a settings icon scaled by a State value, a line
 * asking to confirm a category's deletion, and a scrolling monospace text block. Each reads its
 * State parameter's value during composition, so a change to that state recomposes the composable
 * that read it.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * 设置选项图标，按给定比例缩放
 */
@Composable
fun ChatSettingsIcon(scale: State<Float>) {
    // The scale modifier draws the 22dp icon larger or smaller without changing its laid-out size,
    // so a scale of 1.2 does not push neighbouring items aside.
    Icon(
        imageVector = Icons.Outlined.Tune,
        contentDescription = stringResource(R.string.settings_options),
        modifier = Modifier.size(22.dp).scale(scale.value),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * 删除分类的确认文字
 */
@Composable
fun ConfirmDeleteCategoryText(categoryName: State<String>) {
    Text(stringResource(R.string.confirm_delete_category, categoryName.value))
}

/**
 * 可滚动的等宽文本内容
 */
@Composable
fun ScrollableTextContent(content: State<String?>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The content must be non-null whenever this composes, because the non-null assertion
        // throws NullPointerException on null.
        Text(
            text = content.value!!,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
