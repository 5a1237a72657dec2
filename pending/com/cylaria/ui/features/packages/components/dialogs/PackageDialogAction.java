/*
 * Wraps PackageActionButtons as a composable lambda for one plugin, together with the enabled flag
 * and the two unary callbacks. The four-argument constructor yields variant 0, which honours
 * skipping and passes changed flags of 0. The five-argument constructor yields variant 1, which
 * calls through with d_2.T(1) and reads the incoming flags without using them.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.mcp.PluginMetadata;

import app.ui.install.PackageActionButtons;

import kotlin.Unit;

public final class PackageDialogAction implements BinaryFunction {
    /** 0 renders as a skippable slot, 1 renders with updated changed flags. */
    public final int variant;
    public final PluginMetadata plugin;
    public final boolean enabled;
    public final UnaryFunction onSelect;
    public final UnaryFunction onToggle;

    public PackageDialogAction(PluginMetadata plugin, boolean enabled, UnaryFunction onSelect, UnaryFunction onToggle) {
        this.variant = 0;
        this.plugin = plugin;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // This skips to the group end only when the low two bits of changed are 2 and the
                // composer is skipping. Changed 0 or 1 always renders the buttons.
                if ((changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    PackageActionButtons.PackageActionButtons(this.plugin, this.enabled, this.onSelect, this.onToggle, composer, 0);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Variant 1 reaches this branch. It never consults getSkipping or calls skipToGroupEnd
            // itself, so any skipping is left to PackageActionButtons.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PackageActionButtons.PackageActionButtons(this.plugin, this.enabled, this.onSelect, this.onToggle, composer, androidx.compose.runtime.d_2.T(1));
                return Unit.INSTANCE;
            }
        }
    }

    public PackageDialogAction(PluginMetadata plugin, boolean enabled, UnaryFunction onSelect, UnaryFunction onToggle, int unused) {
        this.variant = 1;
        this.plugin = plugin;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
    }
}
