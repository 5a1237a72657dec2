/*
 * Adapts one of two composable calls to the two-argument callback shape. The constructor overload
 * used fixes kind, and invoke forwards the stored label, click callback and content function, with
 * the composer, to either MemoryComposablesKt.ProfileChip or AdvancedNavigation.renderContent.
 */
package com.cylaria.ui.features.memory.screens;

import app.settings.advanced.AdvancedNavigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class MemoryButtonContent2 implements BinaryFunction {
    public final int kind;
    public final String label;
    public final NullaryFunction onClick;
    public final UnaryFunction content;

    /**
     * The argument order is label, click callback, then content, and this overload always yields
     * kind 0.
     */
    public MemoryButtonContent2(String s, NullaryFunction nullaryFunction, UnaryFunction unaryFunction, int ignoredKind) {
        this.kind = 0;
        this.label = s;
        this.onClick = nullaryFunction;
        this.content = unaryFunction;
    }

    /**
     * Here the content function comes before the click callback, and this overload always yields
     * kind 1.
     */
    public MemoryButtonContent2(String s, UnaryFunction unaryFunction, NullaryFunction nullaryFunction, int ignoredKind) {
        this.kind = 1;
        this.label = s;
        this.content = unaryFunction;
        this.onClick = nullaryFunction;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (this.kind) {
            case 0: {
                MemoryComposablesKt.ProfileChip(d_2.T(49), (Composer)composer, this.label, this.onClick, this.content);
                return Unit.INSTANCE;
            }
            default: {
                AdvancedNavigation.renderContent(d_2.T(433), (Composer)composer, this.label, this.onClick, this.content);
                return Unit.INSTANCE;
            }
        }
    }
}
