package com.cylaria.ui.common.markdown;

/**
 * Callback interface passed through MarkdownTextComposable to MarkdownText.Text.
 */
public interface MarkdownItemRenderer {
    void render(int i, long l, androidx.compose.runtime.m st, androidx.compose.ui.r_2 rem, String chatuiqueue);
}
