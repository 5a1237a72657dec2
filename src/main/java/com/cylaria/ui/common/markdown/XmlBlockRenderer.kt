package com.cylaria.ui.common.markdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.cylaria.R

internal class XmlBlockRenderer : MarkdownItemRenderer {
    override fun render(
        changed: Int,
        color: Long,
        composer: Composer,
        modifier: Modifier,
        xmlContent: String,
    ) {
        val block: @Composable () -> Unit = {
            val content = stringResource(R.string.xml_block)
            val spacing = 4f
            // The block is described by the "XML block" label; its text stays a node of its own.
            Surface(
                modifier = modifier.fillMaxWidth().padding(vertical = spacing.dp).semantics { contentDescription = content },
                shape = RoundedCornerShape(spacing.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.1f),
                content = { ExpandAnimationEffect(color, xmlContent).invoke(androidx.compose.runtime.currentComposer, 0) },
            )
        }
        // A composable lambda is compiled to a (Composer, Int) function, so it runs on the given composer.
        @Suppress("UNCHECKED_CAST")
        (block as (Composer, Int) -> Unit)(composer, changed)
    }
}
