/*
 * Contract for block renderers: parse takes a markdown string and a parent list and returns an
 * ArrayList, and render draws one RangeGroup with its layout, link and expansion settings.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import callbacks.UnaryFunction;

import java.util.ArrayList;
import java.util.List;

public interface MarkdownRenderer {
    void render(RangeGroup block, List context, String visitor, boolean title, boolean url, Modifier modifier, long maxHeight, UnaryFunction onLinkClick, MarkdownItemRenderer linkStyle, boolean expanded, Composer composer, int startIndex, int changedFlags);

    ArrayList parse(String markdown, List parent);
}
