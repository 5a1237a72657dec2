/*
 * Replays a ComponentCatalog.CatalogBody call when invoked with a Composer, returning Unit. The
 * call receives the captured label, enabled flag, three UnaryFunction callbacks, label map and
 * y_2. Every kind makes the same call, so kind does not change the result. The ComponentCatalog
 * handed to the constructor is not stored, and CatalogBody receives null in its place.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import androidx.room.y_2;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import java.util.Map;

import kotlin.Unit;

public final class GenUiRenderLambda implements BinaryFunction {
    public final Map labels;
    public final y_2 style;
    public final UnaryFunction tertiary;
    public final UnaryFunction secondary;
    public final UnaryFunction primary;
    public final String label;
    public final boolean enabled;
    public final int changed;
    public final int kind;

    /**
     * changed is stored and later has bit 0 set before it goes through d_2.T. The catalog argument
     * is dropped.
     */
    public GenUiRenderLambda(String label, boolean enabled, UnaryFunction primary, UnaryFunction secondary, UnaryFunction tertiary, Map labels, y_2 style, ComponentCatalog catalog, int changed, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.labels = labels;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer; the cast is done once before the switch and shared by all
        // branches.
        int flags;
        Composer composer = (Composer) p1;
        switch (this.kind) {
            // The default, 0 and 1 branches make the same call with the same arguments; they
            // differ only in whether the flags pass through a local.
            default: {
                ((Integer) p2).getClass();
                ComponentCatalog.CatalogBody(this.label, this.enabled, this.primary, this.secondary, this.tertiary, this.labels, this.style, null, composer, d_2.T(this.changed | 1));
                break;
            }
            case 0: {
                ((Integer) p2).getClass();
                flags = d_2.T(this.changed | 1);
                ComponentCatalog.CatalogBody(this.label, this.enabled, this.primary, this.secondary, this.tertiary, this.labels, this.style, null, composer, flags);
                break;
            }
            case 1: {
                ((Integer) p2).getClass();
                flags = d_2.T(this.changed | 1);
                ComponentCatalog.CatalogBody(this.label, this.enabled, this.primary, this.secondary, this.tertiary, this.labels, this.style, null, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
