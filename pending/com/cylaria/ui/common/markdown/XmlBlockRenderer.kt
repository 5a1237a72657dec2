package com.cylaria.ui.common.markdown

import androidx.compose.material3.ad
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q_2
import androidx.compose.ui.Modifier

import com.cylaria.R
import com.cylaria.api.chat.brain.IndexedStringLambda

internal class XmlBlockRenderer : MarkdownItemRenderer {
    override fun render(
        changed: Int,
        color: Long,
        composer: Composer,
        modifier: Modifier,
        xmlContent: String,
    ) {
        val composerImpl = composer as q_2
        composerImpl.a0(2038374303)
        // Collect which inputs changed since the last composition
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(xmlContent)) 4 else 2) or changed
        } else {
            changed
        }
        // Each input owns a bit pair: xmlContent 0x6 (4 or 2), modifier 0x30 (32 or 16), color
        // 0x180 (256 or 128). A pair already nonzero in changed is kept as given.
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composerImpl.f(color)) 256 else 128)
        }
        // 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01. A result of 146 needs 2, 16 and 128 set and
        // 0x01 clear. For example, 2|16|128 may skip, but a 4 for xmlContent leaves 144, so the
        // body runs.
        if (dirty and 0x93 == 146 && composerImpl.F()) {
            composerImpl.S()
        } else {
            val content = xi.c_2.c(R.string.xml_block, composerImpl)
            val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val spacing = 4f
            val paddedModifier = androidx.compose.foundation.layout.a_2.p(fullWidth, 0.0f, spacing, 1)
            val contentChanged = composerImpl.g(content)
            var semanticsBlock = composerImpl.O()
            // The semantics lambda is kept in the composer. It is rebuilt only when content
            // changed or the stored value is l_2.a.
            if (contentChanged || semanticsBlock == androidx.compose.runtime.l_2.a) {
                semanticsBlock = IndexedStringLambda(content, 16)
                composerImpl.i0(semanticsBlock)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsModifier = t1.m.b(paddedModifier, false, semanticsBlock as (Any?) -> Unit)
            val background = y0.w_2.c((composerImpl.l(v2.a) as t2_2).r, 0.1f)
            ad.a(
                semanticsModifier,
                z.e_2.a(spacing),
                background,
                0L,
                0.0f,
                0.0f,
                null,
                q0.c_2.c(452938020, composerImpl, ExpandAnimationEffect(color, xmlContent)),
                composerImpl,
                12582912,
                120
            )
        }
        // Register recomposition with the same arguments
        val scope = composerImpl.w()
        // w() may return null, and then no lambda is registered. The lambda captures the incoming
        // changed, not dirty.
        if (scope != null) {
            scope.d = RenderRecomposeLambda(this, xmlContent, modifier, color, changed, 0)
        }
    }
}
