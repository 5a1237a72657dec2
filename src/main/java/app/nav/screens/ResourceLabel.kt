package app.nav.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.nav.NavItem;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import navigation.NavController;
import resources.StringResources;

public abstract class ResourceLabel {
    public final ResourceLabel parent;
    public final NavItem icon;
    public final Integer labelResId;

    public ResourceLabel(ResourceLabel parent, NavItem icon, Integer labelResId) {
        this.parent = parent;
        this.icon = icon;
        this.labelResId = labelResId;
    }

    // Arguments whose bit is set in defaultsMask are replaced by null
    public ResourceLabel(ResourceLabel parent, NavItem icon, Integer labelResId, int defaultsMask) {
        // Bit 1 clears parent, 2 clears icon, 4 clears labelResId; a mask of 5 keeps only icon.
        // Higher bits have no effect.
        this((defaultsMask & 1) != 0 ? null : parent,
             (defaultsMask & 2) != 0 ? null : icon,
             (defaultsMask & 4) != 0 ? null : labelResId);
    }

    public abstract void render(final NavController layoutState,
                                final UnaryFunction onClick,
                                final UnaryFunction onLongClick,
                                final NullaryFunction content,
                                final boolean enabled,
                                final UnaryFunction onFocus,
                                final UnaryFunction onHover,
                                final UnaryFunction onDispose,
                           Composer composer, int changed);

    /**
     * Returns "" rather than null when labelResId is null or the lookup yields null. The Composer
     * must be a ComposerImpl or the cast throws.
     */
    public final String resolveLabel(Composer c) {
        Number resId = labelResId; String s; ComposerImpl composer = (ComposerImpl) c;
        if (resId != null) {
            // Each branch opens with composer.Y, using its own constant, and closes with
            // composer.r(false).
            composer.Y(1074830345);
            s = StringResources.stringResource(resId.intValue(), composer);
            composer.r(false);
        } else {
            composer.Y(1074830344);
            s = null;
            composer.r(false);
        }
        return s != null ? s : "";
    }
}
