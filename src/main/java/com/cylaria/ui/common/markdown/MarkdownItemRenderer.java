/*
 * One-method callback: render gets an int, a long, composer, modifier and string.
 */
package com.cylaria.ui.common.markdown;

public interface MarkdownItemRenderer {
    void render(int i, long l, androidx.compose.runtime.Composer st, androidx.compose.ui.Modifier rem, String chatuiqueue);
}
