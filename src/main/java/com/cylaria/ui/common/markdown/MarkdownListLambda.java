/*
 * Captures list rendering arguments so invoke can call MarkdownContent.renderList again with the
 * same items, markdown, attributes, colour, link callback, item renderer, renderer, modifier and
 * selectable flag. p2 is only checked to be an Integer.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class MarkdownListLambda implements BinaryFunction {
    public final List items;
    public final String markdown;
    public final Map attributes;
    public final long color;
    public final UnaryFunction onLink;
    public final MarkdownItemRenderer listener;
    public final MarkdownRenderer renderer;
    public final Modifier modifier;
    public final boolean selectable;

    public MarkdownListLambda(List list, String markdown, Map map, long color, UnaryFunction unaryFunction, MarkdownItemRenderer markdownItemRenderer, MarkdownRenderer markdownRenderer, Modifier modifier, boolean selectable, int n) {
        this.items = list;
        this.markdown = markdown;
        this.attributes = map;
        this.color = color;
        this.onLink = unaryFunction;
        this.listener = markdownItemRenderer;
        this.renderer = markdownRenderer;
        this.modifier = modifier;
        this.selectable = selectable;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Always passes updateChangedFlags(1), whatever flags the caller had, because none are stored.
        int i3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments go in field order, with the composer and the rebuilt flags last. This is the
        // same order MarkdownBlockLambda uses for renderList.
        MarkdownContent.renderList(this.items, this.markdown, this.attributes, this.color, this.onLink, this.listener, this.renderer, this.modifier, this.selectable, composer, i3);
        return Unit.INSTANCE;
    }
}
