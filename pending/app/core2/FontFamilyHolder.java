package app.core2;

import text.TextMeasurer;
import unit.Density;
import unit.LayoutDirection;
import vector.ImageVector;

public abstract class FontFamilyHolder implements androidx.core.view.w0_2 {

    public static ImageVector cache;

    /**
     * Returns a TextMeasurer kept in the composer slot. It is rebuilt only when the font resolver,
     * density or layout direction differs from the previous composition.
     */
    public static final TextMeasurer rememberTypefaceState(androidx.compose.runtime.m composer) {
        androidx.compose.ui.text.font.r_2 resolverFactory = (androidx.compose.ui.text.font.r_2)
                ((androidx.compose.runtime.q_2) composer).l(androidx.compose.ui.platform.n1_2.i);

        Density density = (Density) ((androidx.compose.runtime.q_2) composer).l(androidx.compose.ui.platform.n1_2.f);
        LayoutDirection layoutDirection = (LayoutDirection) ((androidx.compose.runtime.q_2) composer).l(androidx.compose.ui.platform.n1_2.l);

        androidx.compose.runtime.q_2 composer2 = (androidx.compose.runtime.q_2) composer;
        // Uses | instead of || so every check runs each time, even after an earlier one has
        // already reported a change.
        boolean changed = composer2.g(resolverFactory)
                | composer2.g(density)
                | composer2.g(layoutDirection)
                | composer2.e(8);

        // Reuse the stored instance unless one of its inputs changed.
        Object rememberedState = composer2.O();
        // A slot still holding l_2.a is treated as empty and gets a new instance.
        if (changed || rememberedState == androidx.compose.runtime.l_2.a) {
            rememberedState = new TextMeasurer(resolverFactory, density, layoutDirection);
            composer2.i0(rememberedState);
        }
        return (TextMeasurer) rememberedState;
    }

    /**
     * Empty bodies, so subclasses override only the callbacks they need.
     */
    @Override // androidx.core.view.w0_2
    public void a() {
    }

    @Override // androidx.core.view.w0_2
    public void b() {
    }
}
